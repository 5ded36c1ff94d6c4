/*
 * Opens the result list for the races whose ids are stored in the "Racelijst" preference. A click
 * has the activity's dbHelper load those "race" rows and then starts ItemListActivity.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class RaceListButtonListener implements View.OnClickListener{
    final SearchRaceScreenActivity activity;

    RaceListButtonListener(SearchRaceScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // If the preference is missing, the default empty string is what LoadItemsById receives.
        String raceList = mPrefs.getStringPref(activity, "Racelijst", "");
        activity.dbHelper.LoadItemsById(raceList, "race", "Race");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}
