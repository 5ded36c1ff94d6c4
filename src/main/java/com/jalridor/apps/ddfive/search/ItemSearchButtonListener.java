/*
 * Opens the result list for the items whose ids are stored in the "Itemlijst" preference. A click
 * reads that string, has the activity's dbHelper load the matching "item" rows, then starts
 * ItemListActivity.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class ItemSearchButtonListener implements View.OnClickListener{
    final SearchItemScreenActivity activity;

    ItemSearchButtonListener(SearchItemScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A missing preference yields the default empty string, and that empty string is still
        // passed on to LoadItemsById.
        String itemList = mPrefs.getStringPref(activity, "Itemlijst", "");
        activity.dbHelper.LoadItemsById(itemList, "item", "Item");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}
