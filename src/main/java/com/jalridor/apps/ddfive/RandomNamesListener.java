/*
 * Fills the random-names text field with generated names. The generator takes the two spinners'
 * selected positions and a count of 5.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class RandomNamesListener implements View.OnClickListener {
    final EncounterActivity encounterActivity;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    RandomNamesListener(EncounterActivity encounterActivity, Spinner firstSpinner, Spinner secondSpinner) {
        this.encounterActivity = encounterActivity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }

    @Override
    public void onClick(View view) {
        EditText editNames = encounterActivity.findViewById(R.id.editRandomNames);
        // Spinner positions, not their labels, are passed to the generator. If the spinner options
        // are reordered, the generated names change with them.
        editNames.setText(
                encounterActivity.randomNameGenerator.GetRandomNames(
                        firstSpinner.getSelectedItemPosition(),
                        secondSpinner.getSelectedItemPosition(),
                        5
                )
        );
    }
}
