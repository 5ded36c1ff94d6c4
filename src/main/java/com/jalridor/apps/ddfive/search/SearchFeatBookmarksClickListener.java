/*
 * On a tap, fetches the "Featlijst" preference string (empty when unset) and has the database
 * helper load those feats. It then always launches the item list, without an empty-result check.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class SearchFeatBookmarksClickListener implements View.OnClickListener {

    final SearchFeatScreenActivity activity;

    SearchFeatBookmarksClickListener(SearchFeatScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String list = mPrefs.getStringPref(activity,"Featlijst","");
        activity.dbHelper.LoadItemsById(list, "feat", "Feat");
        Intent showItems = new Intent();
        showItems.setClass(activity, ItemListActivity.class);
        activity.startActivity(showItems);
    }
}
