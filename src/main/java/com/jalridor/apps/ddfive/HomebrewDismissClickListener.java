/*
 * Click handler that dismisses the dialog passed in at construction whenever its view is clicked,
 * leaving the activity untouched.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class HomebrewDismissClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    final Dialog dialog;

    HomebrewDismissClickListener(HomebrewScreenActivity ha, Dialog d) {
        activity = ha;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
