/*
 * Opens the result list for the monsters whose ids are stored in the "Monsterlijst" preference. A
 * click has the activity's dbHelper load those "monster" rows and then starts ItemListActivity to
 * show them.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class MonsterListButtonListener implements View.OnClickListener{
    final SearchMonsterScreenActivity activity;

    MonsterListButtonListener(SearchMonsterScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // If the preference is missing, the default empty string is what LoadItemsById receives.
        String monsterList = mPrefs.getStringPref(activity, "Monsterlijst", "");
        activity.dbHelper.LoadItemsById(monsterList, "monster", "Monster");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}
