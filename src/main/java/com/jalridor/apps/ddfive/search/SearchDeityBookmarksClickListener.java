/*
 * On a tap, loads the entries listed in the "Deitylijst" preference string, which is empty if none
 * was saved, through the database helper. It then opens the item list without checking whether any
 * entry was found.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class SearchDeityBookmarksClickListener implements View.OnClickListener {

    final SearchDeityScreenActivity activity;

    SearchDeityBookmarksClickListener(SearchDeityScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String list = mPrefs.getStringPref(activity,"Deitylijst","");
        activity.dbHelper.LoadItemsById(list, "deity", "Deity");
        Intent showItems = new Intent();
        showItems.setClass(activity, ItemListActivity.class);
        activity.startActivity(showItems);
    }
}
