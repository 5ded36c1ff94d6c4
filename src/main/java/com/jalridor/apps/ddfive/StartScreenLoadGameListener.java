/*
 * Handles the dialog click by calling startGame with true and the activity's current gameState.
 * The activity is reached through the progress task it holds.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class StartScreenLoadGameListener implements DialogInterface.OnClickListener {
    final StartScreenActivity.ProgressTask host;

    StartScreenLoadGameListener(StartScreenActivity.ProgressTask pt) {
        host = pt;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        host.activity.startGame(true, host.activity.gameState);
    }
}
