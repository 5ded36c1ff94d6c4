/*
 * Toggles the item list editor's text color between green and black. The colored flag starts
 * false, so the first click sets green, the second black, and so on.
 */
package com.jalridor.apps.ddfive;

import android.graphics.Color;
import android.view.View;

class ItemListColorListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    private boolean colored;

    ItemListColorListener(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int color;
        if (this.colored) {
            color = Color.BLACK;
        } else {
            color = Color.GREEN;
        }
        this.adapter.editor.setTextColor(color);
        this.colored = !this.colored;
    }
}
