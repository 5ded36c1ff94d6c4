/*
 * Toggles the item detail editor's text background between two values. The highlighted flag starts
 * false, so the first click sets -256, the second sets 0, and so on alternately.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailHighlightListener implements View.OnClickListener {
    private boolean highlighted;
    final ItemDetailFragment fragment;

    ItemDetailHighlightListener(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i;
        if (this.highlighted) {
            i = 0;
        } else {
            i = -256;
        }
        this.fragment.editor.setTextBackgroundColor(i);
        this.highlighted = !this.highlighted;
    }
}
