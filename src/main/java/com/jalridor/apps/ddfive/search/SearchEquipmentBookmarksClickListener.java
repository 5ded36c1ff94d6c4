/*
 * On a tap, reads the equipment bookmarks stored under "Equipmentlijst" (defaulting to empty) and
 * has the database helper load them by id. It then always starts the item list, even when nothing
 * matched.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class SearchEquipmentBookmarksClickListener implements View.OnClickListener {

    final SearchEquipmentScreenActivity activity;

    SearchEquipmentBookmarksClickListener(SearchEquipmentScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String list = mPrefs.getStringPref(activity,"Equipmentlijst","");
        activity.dbHelper.LoadItemsById(list, "equipment", "Equipment");
        Intent showItems = new Intent();
        showItems.setClass(activity, ItemListActivity.class);
        activity.startActivity(showItems);
    }
}
