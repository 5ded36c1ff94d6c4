/*
 * Handles the dialog click by calling startGame with false and the activity's current gameState.
 * The activity is reached through the progress task it holds.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class StartScreenNewGameListener implements DialogInterface.OnClickListener {
    final StartScreenActivity.ProgressTask host;

    StartScreenNewGameListener(StartScreenActivity.ProgressTask pt) {
        host = pt;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        host.activity.startGame(false, host.activity.gameState);
    }
}
