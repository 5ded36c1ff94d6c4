/*
 * Forwards a toolbar click to the homebrew screen's editor as a left-align command. It keeps no
 * state, so every click sends the same call.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewAlignLeftListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    HomebrewAlignLeftListener(HomebrewScreenActivity homebrewScreenActivity) {
        this.activity = homebrewScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.editor.setAlignLeft();
    }
}
