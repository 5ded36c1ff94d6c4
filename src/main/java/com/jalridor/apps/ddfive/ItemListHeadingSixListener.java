/*
 * Sets the item list adapter's rich editor to heading level 6 on each click, using its current
 * editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListHeadingSixListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListHeadingSixListener(ItemListAdapter tmpAdapter) {
        adapter = tmpAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.richEditor.setHeading(6);
    }
}
