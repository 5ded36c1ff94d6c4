/*
 * Toolbar click handler that switches the homebrew screen's rich text editor to right alignment.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewAlignRightListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewAlignRightListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.richEditor.setAlignRight();
    }
}
