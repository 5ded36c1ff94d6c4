/*
 * Toggles underline on the current text of HomebrewScreenActivity's rich editor each time the view
 * is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewUnderlineClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewUnderlineClickListener(HomebrewScreenActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.editor.setUnderline();
    }
}
