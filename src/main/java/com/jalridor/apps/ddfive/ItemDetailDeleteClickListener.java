/*
 * Asks for confirmation before a delete from the item detail screen. A click builds an alert with
 * localized title, message and buttons. Yes goes to DeleteEntryClickListener and no to
 * DismissClickListener, and both receive this listener.
 */
package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.view.View;

class ItemDetailDeleteClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    ItemDetailDeleteClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // The fragment must be attached here, because getActivity returns null once it is
        // detached.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        builder.setTitle("Confirm");
        builder.setMessage(fragment.getString(R.string.areusure));

        builder.setPositiveButton(fragment.getString(R.string.yes), new DeleteEntryClickListener(this));

        builder.setNegativeButton(fragment.getString(R.string.no), new DismissClickListener(this));

        AlertDialog alert2 = builder.create();
        alert2.show();
    }
}
