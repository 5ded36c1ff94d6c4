/*
 * Forwards a click to the item detail fragment's editor as a center-align command. It keeps no
 * state, so every click sends the same call.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailAlignCenterListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailAlignCenterListener(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.editor.setAlignCenter();
    }
}
