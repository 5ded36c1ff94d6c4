/*
 * Lets the keyboard's search key start the monster search by forwarding it as a click on the given
 * button, so typing and tapping end in the same search listener.
 */
package com.jalridor.apps.ddfive.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class MonsterSearchEnterListener implements TextView.OnEditorActionListener{
    final SearchMonsterScreenActivity activity;
    final Button button;

    MonsterSearchEnterListener(SearchMonsterScreenActivity activity, Button button){
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH is consumed; for any other action the method returns false, so
        // the TextView keeps its default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            button.callOnClick();
            handled = true;
        }
        return handled;
    }
}
