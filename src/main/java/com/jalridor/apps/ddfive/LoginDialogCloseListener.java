/*
 * Dismisses the login dialog it was built with, without reading the entered username or password.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

final class LoginDialogCloseListener implements View.OnClickListener {

    final Dialog dialog;
    LoginDialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
