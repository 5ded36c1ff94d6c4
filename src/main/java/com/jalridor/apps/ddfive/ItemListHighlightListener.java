/*
 * Toggles the item list editor's text background between two values. The highlighted flag starts
 * false, so the first click sets -256 and the next sets 0.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListHighlightListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    private boolean highlighted;

    ItemListHighlightListener(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i;
        if (this.highlighted) {
            i = 0;
        } else {
            i = -256;
        }
        this.adapter.editor.setTextBackgroundColor(i);
        this.highlighted = !this.highlighted;
    }
}
