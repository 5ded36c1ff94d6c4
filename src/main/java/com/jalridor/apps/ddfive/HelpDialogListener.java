/*
 * Shows the DM help dialog from the start screen and logs a VIEW_ITEM analytics event for it. The
 * cancel and submit buttons get listeners holding this object and the dialog, so they can reach
 * the activity and dismiss the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

class HelpDialogListener implements View.OnClickListener {
    final StartScreenActivity activity;
    HelpDialogListener(StartScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        final Dialog d = new Dialog(activity, R.style.PrintDialogTheme);      //Setup dialog
        d.setContentView(R.layout.dmhelpdialog);
        // Back presses and outside touches won't dismiss it, which leaves closing to the button
        // handlers.
        d.setCancelable(false);

        d.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new HelpCancelListener(this, d));

        d.findViewById(R.id.ButtonSubmit).setOnClickListener(new HelpSubmitListener(this, d));
        d.show();                                                        //Show dialog
        // The event is logged right after show, once per click.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "DMHelp");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "dmhelpdialog");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "dialog");
        activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }
}
