/*
 * Cancel handler for the item detail print dialog. It only dismisses the dialog, although it also
 * keeps the fragment reference.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class ItemDetailPrintCancelListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Dialog dialog;
    ItemDetailPrintCancelListener(ItemDetailFragment fragment, Dialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
