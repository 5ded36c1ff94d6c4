/*
 * Shows the rounds layout and info text in the initiative dialog only while the spinner's
 * selection is not its first entry, and hides both otherwise.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class AddRoundsVisibilityListener implements AdapterView.OnItemSelectedListener {
    final InitiativeTracker tracker;
    final Dialog dialog;

    AddRoundsVisibilityListener(InitiativeTracker initiativeTracker, Dialog initDialog) {
        this.tracker = initiativeTracker;
        this.dialog = initDialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the first spinner entry and hides both views; any other position, e.g. 1
        // or 2, reveals them.
        if (i != 0) {
            dialog.findViewById(R.id.roundsLayout).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.infoText).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.roundsLayout).setVisibility(View.GONE);
            dialog.findViewById(R.id.infoText).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With nothing selected the views are hidden, as for position 0.
        dialog.findViewById(R.id.roundsLayout).setVisibility(View.GONE);
        dialog.findViewById(R.id.infoText).setVisibility(View.GONE);
    }
}
