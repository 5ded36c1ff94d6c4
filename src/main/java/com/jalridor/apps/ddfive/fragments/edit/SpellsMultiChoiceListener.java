/*
 * Multi-choice callback for the spell picker. Its onClick takes no action when an entry is ticked
 * or unticked.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class SpellsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CharacterSpellsFragment fragment;

    SpellsMultiChoiceListener(CharacterSpellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton,
                        boolean isChecked) {

    }
}
