/*
 * Opens SearchDeityScreenActivity from the start screen. Nothing is loaded before the new screen
 * starts.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.search.SearchDeityScreenActivity;

class SearchDeityListener implements View.OnClickListener {
    final StartScreenActivity activity;

    SearchDeityListener(StartScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchDeityScreenActivity.class);
        activity.startActivity(intent);
    }
}
