/*
 * Confirm handler for the spell picker. For each checked index it adds a spell row built from the
 * same index of spellNames, spellIds and spellDetails. spellChecked and the other arrays must be
 * at least as long as spellNames.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class SpellsAddClickListener implements DialogInterface.OnClickListener {

    final CharacterSpellsFragment fragment;

    SpellsAddClickListener(CharacterSpellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (fragment.spellNames != null) {
            for (int i = 0; i < fragment.spellNames.length; i++) {
                if (fragment.spellChecked[i]) {
                    fragment.addSpellRow(fragment.spellNames[i], "", "" + fragment.spellIds[i], 0, 0, fragment.spellDetails[i], false);
                }
            }
        }
    }
}
