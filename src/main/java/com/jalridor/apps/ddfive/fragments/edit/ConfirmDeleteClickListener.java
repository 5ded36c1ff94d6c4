/*
 * Positive button of the entry-delete confirmation. It removes the row view that was captured when
 * the dialog was built from that row's container, then closes the dialog. Only the view hierarchy
 * changes here.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

    final DeleteItemEntryClickListener owner;
    final ViewGroup container;
    final View view;

    ConfirmDeleteClickListener(DeleteItemEntryClickListener owner, ViewGroup container, View view) {
        this.owner = owner;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        container.removeView(view);
        dialog.dismiss();
    }
}
