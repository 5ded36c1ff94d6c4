/*
 * A multi-choice handler that ignores every tick and untick. Its onClick keeps nothing about which
 * entries are checked.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class InitiativeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final InitiativeTracker tracker;

    InitiativeMultiChoiceListener(InitiativeTracker i) {
        tracker = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    }
}
