/*
 * Reads the username and password typed into the login dialog. It passes them, with a new Api for
 * the activity, to a LoginThread started off the UI thread.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddfive.content.Api;

final class LoginSubmitListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    LoginSubmitListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        String username = ((EditText) dialog.findViewById(R.id.editTextUsername)).getText().toString();
        String pass = ((EditText) dialog.findViewById(R.id.editTextPassword)).getText().toString();
        final Api api = new Api(activity);
        // The thread receives this listener so it can reach the dialog and activity, and each tap
        // starts another thread.
        new LoginThread(this,api,username,pass).start();

    }
}
