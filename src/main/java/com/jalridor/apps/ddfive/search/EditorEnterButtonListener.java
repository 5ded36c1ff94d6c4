/*
 * Lets the keyboard's search action on a text field act like tapping the given search button, by
 * calling that button's click handler directly.
 */
package com.jalridor.apps.ddfive.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class EditorEnterButtonListener implements TextView.OnEditorActionListener {
	SearchSpellScreenActivity screen;
	Button searchButton;
	EditorEnterButtonListener(SearchSpellScreenActivity s, Button b) {
		screen=s;
		searchButton=b;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
	
		if (actionId == EditorInfo.IME_ACTION_SEARCH) { // enter keypush!
			// Returning true marks the action consumed; any other action id returns false so
			// default handling still runs.
			searchButton.callOnClick();
			handled = true;
		}  
		return handled;
	}
	
}
