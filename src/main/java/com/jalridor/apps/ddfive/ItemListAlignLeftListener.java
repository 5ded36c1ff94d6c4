/*
 * Forwards a click to the item list adapter's editor as a left-align command. It keeps no state,
 * so every click sends the same call.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListAlignLeftListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListAlignLeftListener(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.adapter.editor.setAlignLeft();
    }
}
