/*
 * Rolls a d20 for the initiative dialog and writes the result into its initiative field.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.Random;

class RollInitiativeListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    final Dialog dialog;

    RollInitiativeListener(InitiativeTracker initiativeTracker, Dialog initDialog) {
        this.tracker = initiativeTracker;
        this.dialog = initDialog;
    }

    @Override
    public void onClick(View view) {
        Random rand = new Random();
        // nextInt(20) yields 0 to 19, so adding 1 gives a roll from 1 to 20.
        int n = rand.nextInt(20) + 1;
        EditText editIni = (EditText) dialog.findViewById(R.id.editTextINI);
        editIni.setText(String.valueOf(n));

    }
}
