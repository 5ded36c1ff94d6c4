/*
 * Sets the item list adapter's rich editor to heading level 3 on each click, using the adapter's
 * current editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListHeadingThreeListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListHeadingThreeListener(ItemListAdapter tmpAdapter) {
        adapter = tmpAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.richEditor.setHeading(3);
    }

}
