/*
 * Formats the current text of HomebrewScreenActivity's rich editor as a level 1 heading when
 * clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewHeadingClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewHeadingClickListener(HomebrewScreenActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.editor.setHeading(1);
    }
}
