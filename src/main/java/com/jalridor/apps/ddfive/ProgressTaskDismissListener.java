/*
 * Button callback built with a ProgressTask; it dismisses the DialogInterface passed to onClick
 * rather than a stored dialog.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
class ProgressTaskDismissListener implements  DialogInterface.OnClickListener {
    final StartScreenActivity.ProgressTask host;

    ProgressTaskDismissListener(StartScreenActivity.ProgressTask host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
