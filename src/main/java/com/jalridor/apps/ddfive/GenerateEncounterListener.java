/*
 * Generates an encounter from the text of three spinner selections, then opens ItemListActivity to
 * show the result.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

class GenerateEncounterListener implements View.OnClickListener {
    final EncounterActivity encounterActivity;
    final Spinner firstSpinner;
    final Spinner secondSpinner;
    final Spinner thirdSpinner;

    GenerateEncounterListener(EncounterActivity encounterActivity, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner) {
        this.encounterActivity = encounterActivity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
    }

    @Override
    public void onClick(View view) {
        // The selections are passed as their toString text, not their positions. The order is
        // first, second, third.
        this.encounterActivity.mySQLiteHelper.GenerateEncounter(
                firstSpinner.getSelectedItem().toString(),
                secondSpinner.getSelectedItem().toString(),
                thirdSpinner.getSelectedItem().toString()
        );

        Intent intent = new Intent();
        // This logs the intent before its target class is set.
        Log.d("encounters", String.valueOf(intent));
        intent.setClass(encounterActivity,
                ItemListActivity.class);
        encounterActivity.startActivity(intent);

    }
}
