/*
 * Cancel button of the entry-delete confirmation. It only dismisses the dialog, so the row stays
 * in its container.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {

    final DeleteItemEntryClickListener owner;

    CancelDeleteClickListener(DeleteItemEntryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
