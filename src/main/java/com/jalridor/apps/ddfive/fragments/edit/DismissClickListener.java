/*
 * Negative button for a class-level delete dialog. It only dismisses the dialog, so the level row
 * is left unchanged.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final DeleteClassLevelClickListener owner;

    DismissClickListener(DeleteClassLevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
