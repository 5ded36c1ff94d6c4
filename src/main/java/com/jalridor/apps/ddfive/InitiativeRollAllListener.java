/*
 * Rerolls initiative for every entry in the tracker and saves each new value to the database. It
 * then refreshes and resorts the list before closing the dialog.
 */
package com.jalridor.apps.ddfive;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.jalridor.apps.ddfive.modals.InitiativeItem;

import java.util.Random;

class InitiativeRollAllListener implements DialogInterface.OnClickListener {
	final InitiativeTracker tracker;

	InitiativeRollAllListener(InitiativeTracker enc) {
		tracker = enc;

	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		int i;
		int initv;

		Random rand = new Random();
		initv = rand.nextInt(20) + 1;

		for (i = 0; i < tracker.initiativeAdapter.getCount(); i++) {
			// Each entry gets its own roll from one shared Random. nextInt(20) + 1 runs from 1 to
			// 20, so a draw of 0 becomes 1 and a draw of 19 becomes 20.
			initv = rand.nextInt(20) + 1;
			((InitiativeItem) tracker.initiativeAdapter.getItem(i)).setInitiative(initv);
			// Saved at once, so the new order is still there when the tracker is reopened.
			ContentValues values = new ContentValues();
			values.put("initiative", initv);
			tracker.database.editInitiativeItem(values, tracker.initiativeAdapter.getItem(i).getId());
		}
		tracker.initiativeAdapter.notifyDataSetChanged();
		tracker.initiativeAdapter.sortAll();
		dialog.dismiss();

	}

}
