/*
 * Opens the result list for the entries whose ids are stored in the "Powerlijst" preference. A
 * click has the activity's dbHelper load those "power" rows and then starts ItemListActivity.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class SpellListButtonListener implements View.OnClickListener{
    final SearchSpellScreenActivity activity;

    SpellListButtonListener(SearchSpellScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // If the preference is missing, the default empty string is what LoadItemsById receives.
        String powerList = mPrefs.getStringPref(activity, "Powerlijst", "");
        activity.dbHelper.LoadItemsById(powerList, "power", "Power");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}
