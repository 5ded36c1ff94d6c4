/*
 * Dialog button handler that calls the activity's importThreadFunc with false, whichever button it
 * is attached to.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class StartScreenConfirmListener implements DialogInterface.OnClickListener {
    final StartScreenActivity activity;

    StartScreenConfirmListener(StartScreenActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.importThreadFunc(false);
    }
}
