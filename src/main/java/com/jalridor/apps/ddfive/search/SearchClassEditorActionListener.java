/*
 * Makes the keyboard's search key act like the given button: IME_ACTION_SEARCH runs the button's
 * click listener and the event is consumed.
 */
package com.jalridor.apps.ddfive.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SearchClassEditorActionListener implements TextView.OnEditorActionListener {

    final SearchClassScreenActivity activity;
    final Button button;

    SearchClassEditorActionListener(SearchClassScreenActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            button.callOnClick();
            handled = true;
        }
        // Any other action returns false, so the field's default handling still runs.
        return handled;
    }
}
