/*
 * Opens the result list with the spells whose ids are stored in the Spelllijst preference; an
 * unset preference passes an empty string to the helper. It opens the list without checking
 * whether anything was loaded, unlike the search listeners.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.mPrefs;

class SpellBookmarkClickListener implements View.OnClickListener {
	SearchSpellScreenActivity screen;

	SpellBookmarkClickListener(SearchSpellScreenActivity s) {
		screen = s;
	}

	@Override
	public void onClick(View arg0) {
		String pref = mPrefs.getStringPref(screen, "Spelllijst", "");
		screen.dbHelper.LoadItemsById(pref, "spell",  "Spell");
		Intent myIntent = new Intent();
		myIntent.setClass(screen, ItemListActivity.class);
		screen.startActivity(myIntent);
	}
}
