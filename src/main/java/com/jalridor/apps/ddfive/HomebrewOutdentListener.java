/*
 * Forwards a toolbar click to the homebrew screen's editor as an outdent command. Repeated clicks
 * send repeated outdent calls.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewOutdentListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    HomebrewOutdentListener(HomebrewScreenActivity homebrewScreenActivity) {
        this.activity = homebrewScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.editor.setOutdent();
    }
}
