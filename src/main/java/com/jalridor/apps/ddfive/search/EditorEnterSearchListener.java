/*
 * Routes the keyboard's search action to the given button's click handler and reports it handled;
 * any other editor action returns false and falls through to the default handling.
 */
package com.jalridor.apps.ddfive.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class EditorEnterSearchListener implements TextView.OnEditorActionListener {
	SearchSpellScreenActivity screen;
	Button searchButton;
	EditorEnterSearchListener(SearchSpellScreenActivity s, Button b) {
		screen=s;
		searchButton=b;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchButton.callOnClick();
			handled = true;
		}

		return handled;
	}
}
