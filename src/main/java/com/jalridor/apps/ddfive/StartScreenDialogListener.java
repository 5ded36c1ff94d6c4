/*
 * Dialog button handler with an empty onClick body, so the button it is attached to runs no action
 * of its own.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class StartScreenDialogListener implements DialogInterface.OnClickListener {
    final StartScreenActivity activity;

    StartScreenDialogListener(StartScreenActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
