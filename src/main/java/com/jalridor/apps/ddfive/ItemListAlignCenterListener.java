/*
 * Toolbar click handler that switches the item list adapter's rich text editor to center
 * alignment.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListAlignCenterListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    ItemListAlignCenterListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.richEditor.setAlignCenter();
    }
}
