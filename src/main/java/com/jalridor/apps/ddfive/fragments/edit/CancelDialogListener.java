/*
 * Negative-button handler for the entry row editor's confirm dialog; it only closes the dialog and
 * leaves the row unchanged.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final EntryRowEditor owner;

    CancelDialogListener(EntryRowEditor owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
