/*
 * Forwards a toolbar click to the homebrew screen's editor as a heading command with level 6. It
 * keeps no state of its own.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewHeading6Listener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    HomebrewHeading6Listener(HomebrewScreenActivity homebrewScreenActivity) {
        this.activity = homebrewScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.editor.setHeading(6);
    }
}
