/*
 * Saves the homebrew form when its button is clicked. It requires a name, then either adds a new
 * row at once or, when the entry being edited carries a reference other than User, asks whether to
 * overwrite it or add a new one. The ten spinners supply the fixed-choice fields, and the activity
 * supplies the name, three detail fields and the editor's HTML. The overwrite listener is given
 * this object and the reference, the new-entry listener only this object.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

class HomebrewSaveClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    final Spinner categorySpinner;
    final Spinner subtypeSpinner;
    final Spinner levelSpinner;
    final Spinner schoolSpinner;
    final Spinner classSpinner;
    final Spinner rangeSpinner;
    final Spinner castingSpinner;
    final Spinner durationSpinner;
    final Spinner componentSpinner;
    final Spinner sourceSpinner;

    HomebrewSaveClickListener(HomebrewScreenActivity ha, Spinner cs, Spinner ss, Spinner ls, Spinner ss2, Spinner cs2, Spinner rs, Spinner cs3, Spinner ds, Spinner cs4, Spinner ss3) {
        activity = ha;
        categorySpinner = cs;
        subtypeSpinner = ss;
        levelSpinner = ls;
        schoolSpinner = ss2;
        classSpinner = cs2;
        rangeSpinner = rs;
        castingSpinner = cs3;
        durationSpinner = ds;
        componentSpinner = cs4;
        sourceSpinner = ss3;
    }

    @Override
    public void onClick(View v) {
        // An empty name stops the save before any database or dialog work.
        if (activity.nameInput.getText().toString().equals("")) {
            Toast.makeText(activity, "Fill in a name!", Toast.LENGTH_LONG).show();
            return;
        }

        // New entries, and entries whose reference is User, are saved as new rows without asking.
        String reference = "User";

        if (activity.currentItem != null) {
            if (activity.currentItem.allitems.containsKey("reference"))
                reference = activity.currentItem.allitems.get("reference");
        }
        if(!reference.equals("User")) {
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Overwrite?")
                    .setMessage("Would you like to overwrite the existing entry or to create a new one.")
                    .setPositiveButton("Overwrite", new SaveEntryConfirmListener(this, reference))
                    .setNegativeButton("New", new AddEntryConfirmListener(this)).show();


        }
        else {
            // Argument order matters: the positional list mixes spinner text and input fields,
            // ending with the HTML body and the User reference.
            activity.dbHelper.AddEntry(categorySpinner.getSelectedItem().toString(), activity.nameInput.getText().toString(), subtypeSpinner.getSelectedItem().toString(), levelSpinner.getSelectedItem().toString(), schoolSpinner.getSelectedItem().toString(), classSpinner.getSelectedItem().toString(), rangeSpinner.getSelectedItem().toString(), activity.firstDetailInput.getText().toString(), activity.secondDetailInput.getText().toString(), castingSpinner.getSelectedItem().toString(), durationSpinner.getSelectedItem().toString(), componentSpinner.getSelectedItem().toString(), sourceSpinner.getSelectedItem().toString(), activity.thirdDetailInput.getText().toString(), activity.editor.getHtml(), "User");
            Toast.makeText(activity,  categorySpinner.getSelectedItem().toString() + " added to the database.", Toast.LENGTH_LONG).show();
            // Only the name is cleared afterwards, so the other fields stay filled for the next
            // entry.
            activity.nameInput.setText("");
        }
    }


}
