/*
 * Click handler that calls undo on the rich editor held by the item list adapter, reading the
 * field from the adapter on each click.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class UndoAdapterClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    UndoAdapterClickListener(final ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        this.adapter.richEditor.undo();
    }
}
