/*
 * Forwards a toolbar click to the homebrew screen's editor as an indent command. Repeated clicks
 * send repeated indent calls.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewIndentListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    HomebrewIndentListener(HomebrewScreenActivity homebrewScreenActivity) {
        this.activity = homebrewScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.editor.setIndent();
    }
}
