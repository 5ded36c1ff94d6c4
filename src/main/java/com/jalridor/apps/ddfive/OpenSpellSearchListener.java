/*
 * Click handler on the start screen that opens SearchSpellScreenActivity with an explicit intent
 * carrying no extras. The start screen is not finished, so Back returns to it.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.search.SearchSpellScreenActivity;

class OpenSpellSearchListener implements View.OnClickListener {
	final StartScreenActivity activity;

	OpenSpellSearchListener(final StartScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Intent searchSpell = new Intent();
		searchSpell.setClass(this.activity, SearchSpellScreenActivity.class);
		this.activity.startActivity(searchSpell);
	}
}
