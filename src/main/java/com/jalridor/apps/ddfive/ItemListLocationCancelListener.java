/*
 * Click handler for a dialog opened from ItemListAdapter; dismiss() closes it without calling any
 * cancel listener.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and does nothing else.
 */
class ItemListLocationCancelListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;
    ItemListLocationCancelListener(ItemListAdapter adapter, Dialog dialog){
        this.adapter = adapter;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
