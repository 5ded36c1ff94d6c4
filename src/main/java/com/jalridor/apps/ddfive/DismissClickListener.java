/*
 * Cancel button of the delete confirmation dialog. It only dismisses the dialog and leaves the
 * entry untouched; the stored owner is never read.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ItemDetailDeleteClickListener dialogOwner;

    DismissClickListener(ItemDetailDeleteClickListener dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
