/*
 * Redoes the last undone edit in the ItemListAdapter's rich editor when the button is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListRedoListener implements View.OnClickListener {

    final ItemListAdapter adapter;

    ItemListRedoListener(ItemListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.redo();
    }
}
