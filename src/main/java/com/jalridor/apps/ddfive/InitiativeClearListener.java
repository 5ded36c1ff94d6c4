package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

/**
 * Empties the current initiative list, deletes it from the database and switches back to list 1.
 */
class InitiativeClearListener implements DialogInterface.OnClickListener {
	final InitiativeTracker tracker;
	final MySQLiteHelper helper;

	InitiativeClearListener(InitiativeTracker enc, MySQLiteHelper msql) {
		tracker = enc;
		helper = msql;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The rows go from the database too; list 1 itself is never deleted, so its rows would
		// otherwise come back when the tracker is reopened.
		for (int i = 0; i < tracker.initiativeAdapter.getCount(); i++)
			helper.deleteInitiativeItem(tracker.initiativeAdapter.getItem(i).getId());
		tracker.initiativeAdapter.clear();
		tracker.initiativeAdapter.notifyDataSetChanged();

		// List 1 keeps its place among the list names, while any other cleared list is removed
		// from them.
		if (tracker.currentList.getId() != 1)
			InitiativeTracker.listnames.remove(Integer.valueOf(tracker.currentList
					.getId()));

		helper.deleteInitiativeList(tracker.currentList.getId());
		Toast t = Toast.makeText(tracker, tracker
				.getString(R.string.ini_list)
				+ " "
				+ tracker.currentList.getName()
				+ " "
				+ tracker.getString(R.string.ini_list_empty), Toast.LENGTH_SHORT);
		t.show();

		// After deletion the stored current list always falls back to 1, and onResume reloads the
		// tracker from it.
		mPrefs.setIntPref(tracker,
				"initiativeListId", 1);
		tracker.onResume();

		// Shows the round count stored under the "1roundNumber" key, to match the switch to list
		// 1.
		tracker.roundNumberText.setText(String.valueOf(mPrefs.getIntPref(
				tracker, "1roundNumber", 0)));

		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = tracker.getSupportActionBar();
				actionBar.setTitle(R.string.Initiative_tracker);
				// currentList is list 1 again here, so the generic title stays.
				if (tracker.currentList.getId() != 1)
					actionBar.setTitle(tracker.currentList.getName());
			}
		} catch (Exception e) {
		}

		dialog.dismiss();

	}

}
