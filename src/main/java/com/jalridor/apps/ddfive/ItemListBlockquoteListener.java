/*
 * Toolbar click handler that applies blockquote formatting in the item list adapter's rich text
 * editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListBlockquoteListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    ItemListBlockquoteListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.richEditor.setBlockquote();
    }
}
