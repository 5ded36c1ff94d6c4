/*
 * Click handler that dismisses the dialog it was given; the adapter is held, but the click does
 * not touch it.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class ItemListDismissClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;

    ItemListDismissClickListener(ItemListAdapter ha, Dialog d) {
        adapter = ha;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
