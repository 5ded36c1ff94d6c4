/*
 * Passes every click straight to the activity's onMonsterButtonClick with the clicked view, adding
 * no logic of its own.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class TableListClickListener implements View.OnClickListener {
    final TableListActivity activity;

    TableListClickListener(TableListActivity t) {
        activity = t;
    }

    @Override
    public void onClick(View v) {
        activity.onMonsterButtonClick(v);
    }
}
