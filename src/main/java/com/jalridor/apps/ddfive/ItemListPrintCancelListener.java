/*
 * Cancel handler for the item list print dialog. It only dismisses the dialog, although it also
 * keeps the adapter reference.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class ItemListPrintCancelListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;
    ItemListPrintCancelListener(ItemListAdapter adapter, Dialog dialog) {
        this.adapter=adapter;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
