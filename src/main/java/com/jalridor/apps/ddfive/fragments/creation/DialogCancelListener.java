/*
 * Cancels the dialog it was built with when its view is tapped.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final AbilityCreationFragment fragment;
    final Dialog dialog;

    DialogCancelListener(AbilityCreationFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog .cancel();
    }
}
