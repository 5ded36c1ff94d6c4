/*
 * Forwards a click to the item detail fragment's editor as an indent command. Repeated clicks send
 * repeated indent calls.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailIndentListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailIndentListener(ItemDetailFragment itemDetailFragment) {
        this.fragment = itemDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.editor.setIndent();
    }
}
