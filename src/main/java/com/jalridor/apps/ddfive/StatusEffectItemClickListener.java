/*
 * Binds one StatusEffectItem to a click and passes that item to the adapter's
 * clickStatusEffectItem.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

import com.jalridor.apps.ddfive.modals.StatusEffectItem;

class StatusEffectItemClickListener implements View.OnClickListener {

    final InitiativeAdapter adapter;
    /**
     * Fixed at construction, so each status-effect row needs its own listener instance.
     */
    final StatusEffectItem item;

    StatusEffectItemClickListener(InitiativeAdapter adapter, StatusEffectItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.clickStatusEffectItem(item);
    }
}
