/*
 * Confirm handler for the new initiative list dialog, which creates a list through the database
 * helper using the name typed in the text field. When the returned id is not -1, it makes the new
 * list the active one and registers it in the tracker's static listnames map. It also shows the
 * list's round number, toasts, sets the title, dismisses the dialog and reruns onResume. An id of
 * -1 only produces a toast naming the returned list.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.InitiativeList;

class NewInitiativeListListener implements DialogInterface.OnClickListener {
    final MySQLiteHelper dbHelper;
    final EditText nameInput;
    final InitiativeTracker tracker;

    NewInitiativeListListener(InitiativeTracker initiativeTracker, EditText editText, MySQLiteHelper mySQLiteHelper) {
        this.tracker = initiativeTracker;
        this.nameInput = editText;
        this.dbHelper = mySQLiteHelper;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        String listName = this.nameInput.getText().toString();
        InitiativeList newList = this.dbHelper.createNewInitiativeList(listName);
        if (newList.getId() != -1) {
            this.tracker.initiativeAdapter.LoadListName(newList);
            mPrefs.setIntPref(this.tracker, "initiativeListId", newList.getId());
            // The new key is the map size plus one; for example, with 3 lists it goes under key 4.
            // If the existing keys do not run from 1 without gaps, put replaces the entry already
            // at that key.
            int size = InitiativeTracker.listnames.size() + 1;
            InitiativeTracker.listnames.put(size, newList);
            // Reads the per-list round key for the new id, so this shows 0 unless a stored value
            // for that id already exists.
            this.tracker.roundNumberText.setText(String.valueOf(mPrefs.getIntPref(this.tracker, newList.getId() + "roundNumber", 0)));
            Toast.makeText(this.tracker, this.tracker.getString(R.string.new_list_ini) + " " + listName, Toast.LENGTH_SHORT).show();
            dialogInterface.dismiss();
            // Any exception while setting the title is ignored, so onResume below still runs.
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    ActionBar supportActionBar = this.tracker.getSupportActionBar();
                    // The generic title is set first, then overwritten with the list name for any
                    // id other than 1.
                    supportActionBar.setTitle(R.string.Initiative_tracker);
                    if (newList.getId() != 1) {
                        supportActionBar.setTitle(listName);
                    }
                }
            } catch (Exception unused) {
            }
            // onResume is called directly so the tracker's current list is the new one.
            this.tracker.onResume();
        } else {
            Toast.makeText(this.tracker, this.tracker.getString(R.string.new_list_ini) + " " + newList.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}
