/*
 * Cancels the given dialog when the view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class InitiativeCancelListener implements View.OnClickListener {

    final InitiativeAdapter adapter;
    final Dialog dialog;

    InitiativeCancelListener(InitiativeAdapter adapter, Dialog dialog)
    {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel, unlike dismiss, also fires any OnCancelListener set on the dialog.
        dialog.cancel();
    }
}
