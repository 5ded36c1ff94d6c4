/*
 * Click handler that moves the start screen straight to its next screen by calling openNextScreen,
 * with no ad step in between.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class StartScreenClickListener implements View.OnClickListener {
    final StartScreenActivity activity;

    StartScreenClickListener(StartScreenActivity startScreenActivity) {
        this.activity = startScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.openNextScreen();
    }
}
