/*
 * Click listener that closes the Dialog given at construction whenever the clicked view is
 * pressed.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

final class ImagePopupCloseListener implements View.OnClickListener {
    final Dialog dialog;

    ImagePopupCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
