package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses the given dialog and has no other effect.
 */
class ItemDetailDismissListener2 implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Dialog dialog;
    ItemDetailDismissListener2(ItemDetailFragment fragment, Dialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
