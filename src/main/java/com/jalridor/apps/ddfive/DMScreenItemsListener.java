/*
 * Loads all equipment through the DM screen's database. It opens ItemListActivity only when the
 * shared static ItemContent.ITEMS list is non-empty, and otherwise asks the database to show its
 * no-results message.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.content.ItemContent;

class DMScreenItemsListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenItemsListener(DMScreenActivity dMScreenActivity) {
        this.activity = dMScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The check below reads the static ITEMS list, not a return value, so this load has to
        // come first.
        this.activity.database.LoadAllEquipment();
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this.activity, ItemListActivity.class);
            this.activity.startActivity(intent);
            return;
        }
        this.activity.database.showNoResults(this.activity);
    }
}
