/*
 * Loads all skills with a new database helper, stores that helper in the start screen's shared
 * dbHelper field, and then opens ItemListActivity to show them.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class SkillsButtonListener implements View.OnClickListener {
    final StartScreenActivity activity;

    SkillsButtonListener(StartScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dbHelper = new MySQLiteHelper(activity);
        // The load runs before the activity starts, so the list has its content when it opens.
        activity.dbHelper.LoadAllSkills();
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}
