package com.jalridor.apps.ddfive.content;

import android.app.AlertDialog;
import android.view.View;

/**
 * Long press on a line of the loot list: asks whether to take it off the room's loot.
 */
class LootLongClickListener implements View.OnLongClickListener {
    final ItemListAdapter holder;

    LootLongClickListener(ItemListAdapter holder) { this.holder = holder; }

    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(v.getContext())
                .setMessage("Remove " + holder.adapter.getChild(holder.groupPosition, holder.childPosition) + "?")
                .setPositiveButton("Remove", new RemoveItemListener(holder))
                .setNegativeButton("Cancel", new DialogCancelListener(holder))
                .show();
        return true;
    }
}
