/*
 * Toolbar click handler that switches the item detail fragment's rich text editor to right
 * alignment.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailAlignRightListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    ItemDetailAlignRightListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.richEditor.setAlignRight();
    }
}
