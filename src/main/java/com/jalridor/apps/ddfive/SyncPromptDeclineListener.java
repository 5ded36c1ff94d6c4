/*
 * Passes refusal of the sync prompt to the start screen by calling handleSyncPrompt with false.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class SyncPromptDeclineListener implements DialogInterface.OnClickListener {

    final StartScreenActivity activity;

    SyncPromptDeclineListener(StartScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        activity.handleSyncPrompt(false);
    }
}
