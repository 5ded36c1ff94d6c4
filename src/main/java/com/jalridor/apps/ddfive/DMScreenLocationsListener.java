/*
 * Loads locations through the DM screen's database, then opens ItemListActivity with an addbtn
 * extra of 0. It opens the list without checking whether anything was loaded.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DMScreenLocationsListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenLocationsListener(DMScreenActivity dMScreenActivity) {
        this.activity = dMScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.database.LoadLocations();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addbtn", 0);
        intent.putExtras(bundle);
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);
    }
}
