package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

/**
 * Closes the dialog and changes nothing else.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final DeleteEntryClickListener2 owner;

    DismissClickListener(DeleteEntryClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
