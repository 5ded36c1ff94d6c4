package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Select all" of the spell picker: ticks every entry and keeps the dialog open.
 */
class SelectAllSpellsListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;
    final AlertDialog dialog;

    SelectAllSpellsListener(CharacterSpellsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < fragment.spellChecked.length; i++) {
            fragment.spellChecked[i] = true;
            dialog.getListView().setItemChecked(i, true);
        }
    }
}
