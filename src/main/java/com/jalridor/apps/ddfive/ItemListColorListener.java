package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Alternates between two text colours. Because colored starts false, the first click uses the else
 * branch.
 */
class ItemListColorListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    private boolean colored;

    ItemListColorListener(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i;
        if (this.colored) {
            i = -16777216;
        } else {
            i = -16711936;
        }
        this.adapter.editor.setTextColor(i);
        this.colored = !this.colored;
    }
}
