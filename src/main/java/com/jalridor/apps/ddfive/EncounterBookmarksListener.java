/*
 * Rebuilds the shared item list from every bookmark list and opens it in bookmark mode. It builds
 * a fresh database helper, stores it in the activity in place of the old one, and fetches table
 * names, class types and list names through it. The three arrays are read by the same index, so
 * the first two must be at least as long as lists.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.HashMap;

class EncounterBookmarksListener implements View.OnClickListener {
    final EncounterActivity activity;

    EncounterBookmarksListener(EncounterActivity enc) {
        activity = enc;
    }

    @Override
    public void onClick(View view) {

        activity.mySQLiteHelper = new MySQLiteHelper(activity);

        String[] tableNames = activity.mySQLiteHelper.loadTableNames2();
        String[] classTypes = activity.mySQLiteHelper.loadStringClassTypes();
        String[] lists = activity.mySQLiteHelper.listOfLists();

        // Clearing happens once, before any list is loaded, not once per list.
        activity.mySQLiteHelper.ClearAllItems();

        for (int t = 0; t < lists.length; t++) {
            String bookmarks = mPrefs.getStringPref(activity,
                    lists[t], "");
            // A list with stored bookmarks first gets a header item with id "-1", labelled
            // "Bookmark", under its class type. An empty string adds no header, but it is still
            // passed to the loader.
            if (!bookmarks.equals("")) {
                ItemContent.addItem(new ItemContent.Item("-1", classTypes[t], "", new HashMap(), "Bookmark"));
            }
            activity.mySQLiteHelper.LoadItemsByIdClear(bookmarks,
                    tableNames[t], classTypes[t], true);

        }

        //open item list
        Intent itemlistIntent = new Intent();
        // The "bookmarks" extra of 1 tells the item list screen it is showing bookmarks.
        itemlistIntent.putExtra("bookmarks", 1);
        itemlistIntent.setClass(activity, ItemListActivity.class);
        activity.startActivity(itemlistIntent);
    }
}
