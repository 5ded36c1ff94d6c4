/*
 * Closes the given dialog on click; nothing is written to the database or the adapter.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class ItemListRuleCancelListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;

    ItemListRuleCancelListener(ItemListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
