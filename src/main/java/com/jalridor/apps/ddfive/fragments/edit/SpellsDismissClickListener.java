/*
 * Cancel button for the spell picker. It only dismisses the dialog, so no spell rows are added.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class SpellsDismissClickListener implements DialogInterface.OnClickListener {

    final CharacterSpellsFragment fragment;

    SpellsDismissClickListener(CharacterSpellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
