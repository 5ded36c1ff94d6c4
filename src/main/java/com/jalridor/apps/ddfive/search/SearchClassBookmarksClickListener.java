/*
 * On a tap, reads the class bookmark string saved under "Classlijst" (empty if none was stored)
 * and has the database helper load those entries. It always opens the item list and, unlike the
 * advanced search, never checks whether anything loaded.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class SearchClassBookmarksClickListener implements View.OnClickListener {

    final SearchClassScreenActivity activity;

    SearchClassBookmarksClickListener(SearchClassScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String list = mPrefs.getStringPref(activity,"Classlijst","");
        activity.dbHelper.LoadItemsById(list, "class", "Class");
        Intent showClasses = new Intent();
        showClasses.setClass(activity, ItemListActivity.class);
        activity.startActivity(showClasses);
    }
}
