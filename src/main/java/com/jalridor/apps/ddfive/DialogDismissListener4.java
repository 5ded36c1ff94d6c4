package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that dismisses the dialog it was constructed with.
 */
final class DialogDismissListener4 implements View.OnClickListener {

    final Dialog dialog;
    DialogDismissListener4(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
