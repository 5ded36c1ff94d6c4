/*
 * Decline button for an ItemDetailFragment's delete dialog: it only dismisses the dialog, and the
 * stored fragment is never read.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class ItemDetailDeleteDeclineListener implements DialogInterface.OnClickListener {
    final ItemDetailFragment fragment;
    ItemDetailDeleteDeclineListener(ItemDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
