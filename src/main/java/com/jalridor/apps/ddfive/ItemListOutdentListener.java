/*
 * Forwards a click to the item list adapter's editor as an outdent command. It holds no state.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListOutdentListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListOutdentListener(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.adapter.editor.setOutdent();
    }
}
