/*
 * Opens the table list screen from the spell search screen, with an intent that carries no extras.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.TableListActivity;

class TableListClickListener implements View.OnClickListener {
	SearchSpellScreenActivity screen;
	TableListClickListener(SearchSpellScreenActivity s) {
		screen=s;
	}
	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent();
		myIntent.setClass(screen, TableListActivity.class);
		screen.startActivity(myIntent);
	}
}
