/*
 * Turns the advanced spell search form into one database query and opens the results. The form's
 * views are captured once at construction. On each click the text box, four spinner choices and a
 * checked flag are read and handed to the screen's helper. The shared ItemContent.ITEMS list that
 * the helper fills then decides whether the list activity opens or a no-results notice is shown.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.ItemContent;

class AdvancedSearchClickListener implements View.OnClickListener {

	SearchSpellScreenActivity screen;
	EditText edit;
	Spinner spin;
	Spinner spin1;
	Spinner spin2;
	Spinner spin3;
	CheckedTextView chkTxtVw;

	AdvancedSearchClickListener(SearchSpellScreenActivity screen,
			EditText edit, Spinner spin, Spinner spin1, Spinner spin2,
			Spinner spin3, CheckedTextView chkTxtVw) {
		this.screen = screen;
		this.edit = edit;
		this.spin = spin;
		this.spin1 = spin1;
		this.spin2 = spin2;
		this.spin3 = spin3;
		this.chkTxtVw = chkTxtVw;
	}

	@Override
	public void onClick(View v) {
		String text = edit.getText().toString();
		String spinnerString = spin.getSelectedItem().toString();
		// A choice of All becomes an empty string, so the helper gets no value for that spinner;
		// for example All, Wizard, All, All sends "", "Wizard", "", "" and logs just Wizard.
		if (spinnerString.equals("All"))
			spinnerString = "";
		String spinnerString1 = spin1.getSelectedItem().toString();
		if (spinnerString1.equals("All"))
			spinnerString1 = "";
		String spinnerString2 = spin2.getSelectedItem().toString();
		if (spinnerString2.equals("All"))
			spinnerString2 = "";
		String spinnerString3 = spin3.getSelectedItem().toString();
		if (spinnerString3.equals("All"))
			spinnerString3 = "";
		Boolean checkBox = chkTxtVw.isChecked();
		Log.v("search", spinnerString + spinnerString1 + spinnerString2
				+ spinnerString3);
		screen.dbHelper.LoadSpellsAdvanced(text, spinnerString, spinnerString1,
				spinnerString2, spinnerString3, checkBox);
		// ITEMS is read only after the load call, so the load has to run first.
		if (ItemContent.ITEMS.size() > 0) {
			Intent myIntent = new Intent();
			myIntent.setClass(screen, ItemListActivity.class);
			screen.startActivity(myIntent);
		} else
			screen.dbHelper.showNoResults(screen);
	}
}
