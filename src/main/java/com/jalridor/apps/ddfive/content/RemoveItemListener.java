/*
 * Confirm-button handler that deletes one child row from the list adapter's data and redraws the
 * list.
 */
package com.jalridor.apps.ddfive.content;

import android.content.DialogInterface;

import java.util.List;

class RemoveItemListener implements DialogInterface.OnClickListener {
    final ItemListAdapter holder;

    RemoveItemListener(ItemListAdapter holder) { this.holder = holder; }

    /**
     * The child list is looked up under the group item at groupPosition, and the entry at
     * childPosition is removed from it.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        ((List) holder.adapter.childItems.get(holder.adapter.groupItems.get(holder.groupPosition))).remove(holder.childPosition);
        // Tells the adapter its data changed, so the removed row disappears from the screen.
        holder.adapter.notifyDataSetChanged();
    }
}
