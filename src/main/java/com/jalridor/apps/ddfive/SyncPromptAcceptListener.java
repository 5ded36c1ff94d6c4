/*
 * Passes acceptance of the sync prompt to the start screen by calling handleSyncPrompt with true.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class SyncPromptAcceptListener implements DialogInterface.OnClickListener {

    final StartScreenActivity activity;

    SyncPromptAcceptListener(StartScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        activity.handleSyncPrompt(true);
    }
}
