/*
 * Toolbar click handler that switches the homebrew screen's rich text editor to center alignment.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewAlignCenterListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewAlignCenterListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.richEditor.setAlignCenter();
    }
}
