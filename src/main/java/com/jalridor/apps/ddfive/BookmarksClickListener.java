/*
 * Builds a bookmark list from saved preferences and opens the item list on it. For each list the
 * helper returns, it reads the stored ID string under that list's key. When that string is not
 * empty, it adds a "Bookmark" header item, then loads the matching rows. Finally it starts
 * ItemListActivity with the "bookmarks" extra set to 1.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.HashMap;

class BookmarksClickListener implements View.OnClickListener {
    final StartScreenActivity activity;

    BookmarksClickListener(StartScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.database = new MySQLiteHelper(this.activity);
        String[] names = this.activity.database.loadTableNames2();
        String[] types = this.activity.database.loadStringClassTypes();
        String[] array = this.activity.database.listOfLists();
        this.activity.database.ClearAllItems();
        // names and types are read at the same index as array, so both must be at least as long as
        // array and in the same order.
        for (int i = 0; i < array.length; i++) {
            String IDs = mPrefs.getStringPref(this.activity, array[i], "");
            if (!IDs.equals("")) {
                // The marker item has id "-1" and the list's type. Lists with no stored IDs get no
                // marker, but their load call below still runs.
                ItemContent.addItem(new ItemContent.Item("-1", types[i], "", new HashMap(), "Bookmark"));
            }
            this.activity.database.LoadItemsByIdClear(IDs, names[i], types[i], true);
        }
        Intent intent = new Intent();
        intent.putExtra("bookmarks", 1);
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);
    }
}
