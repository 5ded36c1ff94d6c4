/*
 * Loads the rules data through a fresh database helper and opens the item list screen with addbtn
 * set to 2.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class StartScreenRulesClickListener implements View.OnClickListener {
    final StartScreenActivity activity;

    StartScreenRulesClickListener(StartScreenActivity ha) {activity = ha;}

    @Override
    public void onClick(View view) {
        // Each click replaces the activity's dbHelper, and LoadRules runs before the list screen
        // starts.
        activity.dbHelper = new MySQLiteHelper(activity);
        activity.dbHelper.LoadRules();
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putInt("addbtn", 2);
        intent.putExtras(b);
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }

}
