/*
 * Row delete button for the initiative list: it removes the bound InitiativeItem from the database
 * by id, then from the adapter, and then refreshes the list.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.modals.InitiativeItem;

class DeleteInitiativeClickListener implements View.OnClickListener{
    final InitiativeAdapter adapter;
    final InitiativeItem item;
    DeleteInitiativeClickListener(InitiativeAdapter initiativeAdapter, InitiativeItem holderItem){
        this.adapter = initiativeAdapter;
        this.item = holderItem;
    }
    @Override
    public void onClick(final View v) {
        MySQLiteHelper database;
        // A new helper is built on each click from the adapter's activity; the database row is
        // deleted before the in-memory entry.
        database = new MySQLiteHelper(this.adapter.activity);
        database.deleteInitiativeItem(this.item.getId());
        this.adapter.remove(item);
        this.adapter.notifyDataSetChanged();
    }
}
