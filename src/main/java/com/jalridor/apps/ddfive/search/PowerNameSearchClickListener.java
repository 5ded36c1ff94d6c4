/*
 * Runs a power search by name and two spinner filters, then opens the result list or shows the
 * no-results notice, depending on whether the shared ItemContent.ITEMS list is empty after the
 * load.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;

class PowerNameSearchClickListener implements View.OnClickListener {
	SearchSpellScreenActivity screen;
	Spinner spin;
	Spinner spin1;
	PowerNameSearchClickListener(SearchSpellScreenActivity s,Spinner sp, Spinner sp1) {
		screen =s;
		spin=sp;
		spin1=sp1;
	}
	@Override
	public void onClick(View v) {
		// The name field is looked up on the screen at each click, and the spinner texts are
		// passed exactly as shown, with no mapping of All.
		EditText edit = (EditText) screen.findViewById(R.id.editPsiName);
		String name = edit.getText().toString();
		String spinnerString = spin.getSelectedItem().toString();
		String spinnerString1 = spin1.getSelectedItem().toString();
		screen.dbHelper.loadPowersByName(name,spinnerString,spinnerString1);
		if (ItemContent.ITEMS.size() > 0) {
			Intent myIntent = new Intent();
			myIntent.setClass(screen, ItemListActivity.class);
			screen.startActivity(myIntent);
		} else
			screen.dbHelper.showNoResults(screen);		
	}
}
