/*
 * Switches the initiative tracker to the list chosen in a spinner. It saves the list id as the
 * preferred list, loads the list's name into the adapter, makes it the current list, shows its
 * stored round number and toasts. It then sets the action bar title, dismisses the dialog and
 * reruns onResume to refresh the screen.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.modals.InitiativeList;

class InitiativeListSelectListener implements View.OnClickListener {
    final Dialog dialog;
    final Spinner listSpinner;
    final InitiativeTracker tracker;

    InitiativeListSelectListener(InitiativeTracker initiativeTracker, Spinner spinner, Dialog dialog) {
        this.tracker = initiativeTracker;
        this.listSpinner = spinner;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Expects the spinner to hold InitiativeList items and to have a selection; otherwise the
        // cast or the getId call fails.
        InitiativeList initiativeList = (InitiativeList) this.listSpinner.getSelectedItem();
        mPrefs.setIntPref(this.tracker, "initiativeListId", initiativeList.getId());
        this.tracker.initiativeAdapter.LoadListName(initiativeList);
        this.tracker.currentList = initiativeList;
        // Round numbers are stored per list under the list id followed by roundNumber, for example
        // "3roundNumber" for list 3. The value defaults to 0.
        this.tracker.roundNumberText.setText(String.valueOf(mPrefs.getIntPref(this.tracker, initiativeList.getId() + "roundNumber", 0)));
        Toast.makeText(this.tracker, this.tracker.getString(R.string.ini_list) + " " + initiativeList.getName() + " " + this.tracker.getString(R.string.ini_loaded), Toast.LENGTH_SHORT).show();
        // Any exception here, such as a missing action bar, is ignored so that dismissal and
        // refresh still run.
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                ActionBar supportActionBar = this.tracker.getSupportActionBar();
                // List id 1 shows the generic tracker title instead of its own name.
                if (initiativeList.getId() != 1) {
                    supportActionBar.setTitle(initiativeList.getName());
                } else {
                    supportActionBar.setTitle(R.string.Initiative_tracker);
                }
            }
        } catch (Exception unused) {
        }
        this.dialog.dismiss();
        this.tracker.onResume();
    }
}
