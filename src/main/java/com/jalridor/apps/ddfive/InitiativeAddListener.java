/*
 * Adds each monster ticked in the dialog to the current initiative list. For each one it rolls an
 * initiative, stores the row in the database, and then mirrors that row in the tracker's adapter.
 * The names, selected and int arrays share indices, and each must be at least as long as names.
 */
package com.jalridor.apps.ddfive;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.Random;

class InitiativeAddListener implements DialogInterface.OnClickListener {
	final InitiativeTracker tracker;
	final String[] names;
	final boolean[] selected;
	final int[] maxHp;
	final int[] currentHp;
	final int[] modifiers;
	final int[] armorClasses;
	final int[] characterIds;
	final MySQLiteHelper helper;

	InitiativeAddListener(InitiativeTracker enc, String[] monsternames,
			boolean[] selection, int[] maxhp, int[] currenthp,
			int[] cmodifiers, int[] armor, int[] characterId,
			MySQLiteHelper msql) {
		tracker = enc;
		names = monsternames;
		selected = selection;
		maxHp = maxhp;
		currentHp = currenthp;
		modifiers = cmodifiers;
		armorClasses = armor;
		characterIds = characterId;
		helper = msql;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		int tmp;
		long l;
		if (names != null) {
			for (int t = 0; t < names.length; t++) {
				if (selected[t]) {

					// nextInt(20) gives 0 to 19, so the roll runs from 1 to 20; for example, 13
					// becomes 14. The modifier is stored beside the roll, not added to it.
					int initv = new Random().nextInt(20) + 1;

					ContentValues initiativeItemValues = new ContentValues();
					// Store initiative item in DB
					initiativeItemValues.put("name", names[t]);
					initiativeItemValues.put("mhp", maxHp[t]);
					initiativeItemValues.put("chp", currentHp[t]);
					initiativeItemValues.put("modifier", modifiers[t]);
					initiativeItemValues.put("initiative", initv);
					initiativeItemValues.put("armor", armorClasses[t]);
					// The list id comes from the saved preference, falling back to 1 when none is
					// stored.
					initiativeItemValues.put("initiative_list_id", mPrefs.getIntPref(
							tracker, "initiativeListId", 1));
					initiativeItemValues.put("status_effect_id", 0);
					initiativeItemValues.put("character_id", characterIds[t]);
					l = helper.createNewInititativeItem(initiativeItemValues);

					// The row id returned by the helper is narrowed to int for the adapter, so an
					// id above Integer.MAX_VALUE would wrap.
					tmp = (int) l;

					tracker.initiativeAdapter.addItem(tmp, names[t], maxHp[t],
							currentHp[t], modifiers[t], initv, 0,
							armorClasses[t], characterIds[t], 0,
							tracker.currentList.getId(), 0, 0);

				}
			}

			// Sorting runs once, after every pick has been added. onResume is then called directly
			// so the tracker refreshes.
			tracker.initiativeAdapter.sortAll();
			tracker.onResume();

		}
	}

}
