/*
 * Closes a start-screen dialog when its button is pressed, whichever button was pressed.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class StartScreenDismissListener implements DialogInterface.OnClickListener {
    final StartScreenActivity activity;

    StartScreenDismissListener(StartScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
