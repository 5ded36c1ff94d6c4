/*
 * Handles the feedback dialog's send button: it thanks the user, dismisses the dialog and starts a
 * FeedbackSender thread that reads the dialog's fields and posts them.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class FeedbackClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    FeedbackClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(context, context.getResources().getString(R.string.thanksfeedback), Toast.LENGTH_SHORT).show();
        // The dialog is dismissed, but FeedbackSender still reads its views later through this
        // listener's dialog field.
        dialog.dismiss();

        //send in separate thread to prevent gui-lock
        Thread thread = new Thread(null, new FeedbackSender(this));
        thread.start();
    }
}
