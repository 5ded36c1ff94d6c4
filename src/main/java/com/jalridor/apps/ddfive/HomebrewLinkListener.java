/*
 * Click handler that asks the homebrew screen to show its link dialog, which the activity owns.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewLinkListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewLinkListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showLinkDialog();
    }
}
