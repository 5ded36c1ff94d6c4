/*
 * Loads every domain with a fresh database helper, opens ItemListActivity to show them, and then
 * closes the helper.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class DomainsButtonListener implements View.OnClickListener {
    final StartScreenActivity activity;

    DomainsButtonListener(StartScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new helper replaces the activity's shared dbHelper field.
        activity.dbHelper = new MySQLiteHelper(activity);
        activity.dbHelper.LoadAllDomains();

        Intent intent = new Intent();
        intent.setClass(activity,
                ItemListActivity.class);
        activity.startActivity(intent);
        // The helper is closed after the activity start has been requested, once the domain load
        // above has run.
        activity.dbHelper.close();
    }
}
