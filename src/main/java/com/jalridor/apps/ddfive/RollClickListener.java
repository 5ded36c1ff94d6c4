/*
 * Fills the dialog's editTextINI field with a d20 roll. nextInt(20) yields 0 to 19, and adding 1
 * gives 1 to 20, so a draw of 0 shows "1" and a draw of 19 shows "20".
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.Random;

class RollClickListener implements View.OnClickListener {
    final InitiativeEditClickListener parentListener;
    final Dialog dialog;

    RollClickListener(InitiativeEditClickListener initiativeEditClickListener, Dialog dialog) {
        parentListener = initiativeEditClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Random random = new Random();
        int i = random.nextInt(20);
        ((EditText) dialog.findViewById(R.id.editTextINI)).setText(String.valueOf(i + 1));
    }
}
