/*
 * Toolbar click handler that applies blockquote formatting in the item detail fragment's rich text
 * editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailBlockquoteListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    ItemDetailBlockquoteListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.richEditor.setBlockquote();
    }
}
