/*
 * Responds to spinner selections in the initiative edit dialog. Any entry except the first shows
 * the rounds input and its info text; the first entry, or no selection at all, hides both.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class EditRoundsVisibilityListener implements AdapterView.OnItemSelectedListener {
    final InitiativeEditClickListener owner;
    final Dialog dialog;

    EditRoundsVisibilityListener(InitiativeEditClickListener ctx, Dialog dialog) {
        owner = ctx;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only position 0 hides the views. GONE, unlike INVISIBLE, also removes the space they
        // take in the layout.
        if (position != 0) {
            dialog.findViewById(R.id.roundsLayout).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.infoText).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.roundsLayout).setVisibility(View.GONE);
            dialog.findViewById(R.id.infoText).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing the selection hides the views the same way position 0 does.
        dialog.findViewById(R.id.roundsLayout).setVisibility(View.GONE);
        dialog.findViewById(R.id.infoText).setVisibility(View.GONE);
    }
}
