/*
 * Shows a monster popup for the clicked initiative entry, looked up by the entry's character id.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.modals.InitiativeItem;

class InitiativeMonsterPopupListener implements View.OnClickListener {

    final InitiativeAdapter adapter;
    final InitiativeItem item;

    InitiativeMonsterPopupListener(InitiativeAdapter adapter, InitiativeItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int id = item.getCharacter_id();
        MySQLiteHelper mdb;
        // A new helper is created on each click, with the adapter's activity as context.
        mdb = new MySQLiteHelper(adapter.activity);
        // The numeric id is turned into a string and paired with the "monster" type for the
        // lookup.
        mdb.showPopupById(adapter.activity, String.valueOf(id), "monster");
    }
}
