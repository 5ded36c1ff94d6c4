/*
 * Click handler on the start screen that opens SearchMonsterScreenActivity with an explicit intent
 * carrying no extras. The start screen is not finished, so Back returns to it.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.search.SearchMonsterScreenActivity;

class OpenMonsterSearchListener implements View.OnClickListener {
	final StartScreenActivity activity;

	OpenMonsterSearchListener(final StartScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Intent searchSpell = new Intent();
		searchSpell.setClass(this.activity, SearchMonsterScreenActivity.class);
		this.activity.startActivity(searchSpell);
	}
}
