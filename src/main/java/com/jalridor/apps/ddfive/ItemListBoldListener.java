/*
 * Applies bold formatting in the ItemListAdapter's rich editor when the button is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListBoldListener implements View.OnClickListener {

    final ItemListAdapter adapter;

    ItemListBoldListener(ItemListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setBold();
    }
}
