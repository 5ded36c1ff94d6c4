/*
 * Binds one InitiativeItem to a click and passes that item to the adapter's clickInitiativeItem.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

import com.jalridor.apps.ddfive.modals.InitiativeItem;

class InitiativeItemClickListener implements View.OnClickListener {

    final InitiativeAdapter adapter;
    /**
     * Fixed at construction, so each row needs its own listener instance.
     */
    final InitiativeItem item;

    InitiativeItemClickListener(InitiativeAdapter adapter, InitiativeItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.clickInitiativeItem(item);
    }
}
