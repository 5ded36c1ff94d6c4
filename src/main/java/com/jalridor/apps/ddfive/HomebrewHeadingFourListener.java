/*
 * Sets the homebrew screen's rich editor to heading level 4 on each click, using whatever editor
 * the activity holds at that time.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewHeadingFourListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    HomebrewHeadingFourListener(HomebrewScreenActivity enc) {
        activity = enc;

    }

    @Override
    public void onClick(View view) {
        activity.richEditor.setHeading(4);
    }

}
