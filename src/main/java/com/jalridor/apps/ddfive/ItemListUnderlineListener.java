package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Toolbar handler that applies underline through the adapter's rich editor.
 */
class ItemListUnderlineListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListUnderlineListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setUnderline();
    }
}
