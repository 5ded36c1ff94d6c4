package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Toolbar handler that applies heading level 1 through the adapter's rich editor.
 */
class ItemListHeadingListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListHeadingListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setHeading(1);
    }
}
