/*
 * Toggles strike-through on the current text of HomebrewScreenActivity's rich editor each time the
 * view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewStrikeThroughClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewStrikeThroughClickListener(HomebrewScreenActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.editor.setStrikeThrough();
    }
}
