package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog when any view it is attached to is clicked.
 */
final class DialogDismissListener5 implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener5(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
