/*
 * Applies superscript formatting in the ItemListAdapter's rich editor when the button is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemListSuperscriptListener implements View.OnClickListener {

    final ItemListAdapter adapter;

    ItemListSuperscriptListener(ItemListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setSuperscript();
    }
}
