package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

/**
 * When a user decides they want to cancel a modal edit dialog, remove the corresponding modal dialog.
 */
class ItemDetailCancelListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Dialog dialog;

    ItemDetailCancelListener(final ItemDetailFragment f, final Dialog d) {
        this.fragment = f;
        this.dialog = d;
    }

    /**
     * Only closes the dialog. Nothing entered into it is saved.
     */
    public void onClick(View c) {
        dialog.dismiss();
    }
}
