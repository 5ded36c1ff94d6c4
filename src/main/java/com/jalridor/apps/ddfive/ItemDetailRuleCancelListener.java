/*
 * Closes the given dialog on click and writes nothing to the database.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class ItemDetailRuleCancelListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Dialog dialog;

    ItemDetailRuleCancelListener(ItemDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
