/*
 * Closes the link dialog when its cancel button is clicked.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class ItemDetailLinkCancelListener implements View.OnClickListener {

    final ItemDetailFragment fragment;
    final Dialog dialog;

    ItemDetailLinkCancelListener(ItemDetailFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss is used, not cancel, so any OnCancelListener on the dialog does not run.
        dialog.dismiss();
    }
}
