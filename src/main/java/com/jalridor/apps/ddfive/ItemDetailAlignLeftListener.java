/*
 * Forwards a click to the item detail fragment's editor as a left-align command. It keeps no
 * state, so every click sends the same call.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailAlignLeftListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailAlignLeftListener(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.editor.setAlignLeft();
    }
}
