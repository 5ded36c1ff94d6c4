/*
 * Sets the homebrew screen's rich editor to heading level 2 on each click, using whatever editor
 * the activity holds at that time.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewHeadingTwoListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    HomebrewHeadingTwoListener(HomebrewScreenActivity enc) {
        activity = enc;
    }

    @Override
    public void onClick(View view) {
        activity.richEditor.setHeading(2);
    }
}
