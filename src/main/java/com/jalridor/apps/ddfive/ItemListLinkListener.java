/*
 * Click handler that asks the item list adapter to show its link dialog.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListLinkListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    ItemListLinkListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        adapter.showLinkDialog();
    }
}
