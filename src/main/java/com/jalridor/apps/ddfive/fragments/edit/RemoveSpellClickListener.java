/*
 * Builds a delete confirmation for one spell row. The clicked view's parent is taken as the row
 * and the row's parent as the list. Both go to RemoveViewDialogListener for the positive button,
 * while RemoveSpellCancelListener only closes the dialog.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.jalridor.apps.ddfive.R;

/**
 * Remove button of a spell row. Asks first; the row is the button's parent.
 */
class RemoveSpellClickListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;

    RemoveSpellClickListener(CharacterSpellsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button must be a direct child of the row, or the wrong view is handed to the dialog.
        View row = (View) v.getParent();
        ViewGroup spellList = (ViewGroup) row.getParent();
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this entry?")
                .setIcon(R.drawable.ic_del)
                .setPositiveButton("Delete", new RemoveViewDialogListener(this, spellList, row))
                .setNegativeButton("cancel", new RemoveSpellCancelListener(this))
                .create()
                .show();
    }
}
