/*
 * Dismisses the power row editor's dialog without changing any row.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class CloseDialogListener implements  DialogInterface.OnClickListener {
    final PowerRowEditor owner;
    CloseDialogListener(PowerRowEditor owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
