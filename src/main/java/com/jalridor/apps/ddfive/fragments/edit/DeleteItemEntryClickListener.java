/*
 * Delete button handler for an item row. The clicked view's parent is taken as the row, and the
 * row's parent as its container. It then shows a confirmation dialog whose Delete button removes
 * that row and whose cancel button only closes the dialog.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.jalridor.apps.ddfive.R;

class DeleteItemEntryClickListener implements View.OnClickListener {

    final CharacterItemsFragment fragment;

    DeleteItemEntryClickListener(CharacterItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View vv = (View) v.getParent();
        ViewGroup container = ((ViewGroup) vv.getParent());
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this entry?")
                .setIcon(R.drawable.ic_del)
                .setPositiveButton("Delete", new ConfirmDeleteClickListener(this, container, vv))
                .setNegativeButton("cancel", new CancelDeleteClickListener(this))
                .create()
                .show();

    }
}
