/*
 * Lets the keyboard's search key stand in for the given button: only IME_ACTION_SEARCH triggers
 * its click listener and returns true. Any other action returns false so default processing
 * continues.
 */
package com.jalridor.apps.ddfive.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SearchEquipmentEditorActionListener implements TextView.OnEditorActionListener {

    final SearchEquipmentScreenActivity activity;
    final Button button;

    SearchEquipmentEditorActionListener(SearchEquipmentScreenActivity activity, Button button) {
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
        return handled;
    }
}
