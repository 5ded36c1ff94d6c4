/*
 * Button listener that closes the single dialog given to its constructor when the clicked view is
 * tapped.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

final class CustomTextDialogCloseListener implements View.OnClickListener {
    final Dialog dialog;

    CustomTextDialogCloseListener(Dialog dismissDialog) {
        dialog = dismissDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
