/*
 * Loads the characters through the start screen's database, then opens ItemListActivity with
 * "addbtn" set to 1. The DM screen's stories listener sets the same key to 3.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class StartScreenLoadCharactersListener implements View.OnClickListener{
    final StartScreenActivity activity;
    StartScreenLoadCharactersListener(StartScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.database.LoadCharacters();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addbtn", 1);
        intent.putExtras(bundle);
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}
