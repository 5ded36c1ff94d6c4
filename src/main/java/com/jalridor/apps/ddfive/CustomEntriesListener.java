/*
 * Loads the custom entries through the activity's database helper, then opens ItemListActivity to
 * show them.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class CustomEntriesListener implements View.OnClickListener {
    final CustomEntryScreenActivity activity;

    CustomEntriesListener(CustomEntryScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The load must run before the list activity starts, because that activity shows whatever
        // was loaded.
        activity.dbHelper.LoadCustomEntries();
        Intent intent = new Intent();
        intent.setClass(activity,
                ItemListActivity.class);
        activity.startActivity(intent);
    }
}
