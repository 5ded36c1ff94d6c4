package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete button of a house rule, story or location: asks first, then DeleteEntryDialogListener
 * deletes it from its own table.
 */
class ItemDetailDeleteEntryListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailDeleteEntryListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Confirm");
        builder.setMessage(fragment.getString(R.string.areusure));
        builder.setPositiveButton(fragment.getString(R.string.yes), new DeleteEntryDialogListener(fragment));
        builder.setNegativeButton(fragment.getString(R.string.no), new ItemDetailDeleteDeclineListener(fragment));
        builder.create().show();
    }
}
