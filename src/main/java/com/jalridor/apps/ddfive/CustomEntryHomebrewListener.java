/*
 * Opens the homebrew screen with an explicit intent naming HomebrewScreenActivity. The intent
 * carries no extras, so that screen gets no data from here.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class CustomEntryHomebrewListener implements View.OnClickListener {
    final CustomEntryScreenActivity activity;

    CustomEntryHomebrewListener(CustomEntryScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //start activity to display homebrew content
        Intent homebrewIntent = new Intent();
        homebrewIntent.setClass(activity, HomebrewScreenActivity.class);
        activity.startActivity(homebrewIntent);
    }
}
