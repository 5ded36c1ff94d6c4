/*
 * Handles the keyboard's search action on the start screen. A query of three or more characters
 * starts a background SearchThread behind a "Searching..." progress dialog, while a shorter one
 * only gets a toast.
 */
package com.jalridor.apps.ddfive;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class StartScreenSearchEditorListener implements TextView.OnEditorActionListener {
    final StartScreenActivity activity;

    StartScreenSearchEditorListener(StartScreenActivity act) {
        activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = v.getText().toString();
            if (query.length() >= 3) {
                ProgressDialog dialog = ProgressDialog.show(activity, "", "Searching...");
                new SearchThread(this, query, dialog).start();
            } else {
                Toast.makeText(activity, "Your search string should be at least 3 characters!", Toast.LENGTH_LONG).show();
            }
            // Returning true marks the search action as handled, even when the query was too
            // short. Any other action returns false, so its default handling still runs.
            return true;
        }
        return false;
    }
}
