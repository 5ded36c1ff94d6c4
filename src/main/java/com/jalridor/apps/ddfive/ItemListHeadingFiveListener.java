/*
 * Sets the item list adapter's rich editor to heading level 5 on each click, using its current
 * editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListHeadingFiveListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListHeadingFiveListener(ItemListAdapter enc) {
        adapter = enc;
    }

    @Override
    public void onClick(View view) {
        adapter.richEditor.setHeading(5);
    }
}
