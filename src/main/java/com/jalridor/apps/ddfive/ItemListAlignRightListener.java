/*
 * Toolbar click handler that switches the item list adapter's rich text editor to right alignment.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListAlignRightListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    ItemListAlignRightListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.richEditor.setAlignRight();
    }
}
