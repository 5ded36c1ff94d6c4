/*
 * Calls importFromUri(true) on the start screen when the dialog button it is set on is pressed.
 * The button index is not checked.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final StartScreenActivity activity;

    ConfirmClickListener(StartScreenActivity startScreenActivity) {
        activity = startScreenActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.importFromUri(true);
    }
}
