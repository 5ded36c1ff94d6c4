/*
 * Positive button that adds one spell row named item, with "-1" as its id. A source of "Custom" is
 * passed as "-2"; any other source is passed on unchanged.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class SpellAddClickListener implements DialogInterface.OnClickListener {

    final CharacterSpellsFragment fragment;
    final String source;
    final String item;

    SpellAddClickListener(CharacterSpellsFragment fragment, String source, String item) {
        this.fragment = fragment;
        this.source = source;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (source.equals("Custom")) {
            fragment.addSpellRow(item, "", "-1", 0, 0, "-2", false);
        } else {
            fragment.addSpellRow(item, "", "-1", 0, 0, source, false);
        }
    }
}
