/*
 * Stores a new homebrew entry when the dialog's confirm button is pressed. It reads every spinner
 * held by the HomebrewSaveClickListener and the text fields and rich editor of that listener's
 * activity, passes them to the database's AddEntry with the tag "User", shows a toast and finishes
 * the activity.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.widget.Toast;

class AddEntryConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The click listener whose spinners and activity supply every saved value; they are read only
     * when the button is pressed, so the selections at that moment are what get stored.
     */
    final HomebrewSaveClickListener source;

    AddEntryConfirmListener(HomebrewSaveClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every argument is a plain string, so the compiler would not catch a swap; the order must
        // match AddEntry's parameter list or values land in the wrong fields.
        source.activity.database.AddEntry(
                source.categorySpinner.getSelectedItem().toString(),
                source.activity.nameText.getText().toString(),
                source.subtypeSpinner.getSelectedItem().toString(),
                source.levelSpinner.getSelectedItem().toString(),
                source.schoolSpinner.getSelectedItem().toString(),
                source.classSpinner.getSelectedItem().toString(),
                source.rangeSpinner.getSelectedItem().toString(),
                source.activity.infoText.getText().toString(),
                source.activity.noteText.getText().toString(),
                source.castingSpinner.getSelectedItem().toString(),
                source.durationSpinner.getSelectedItem().toString(),
                source.componentSpinner.getSelectedItem().toString(),
                source.sourceSpinner.getSelectedItem().toString(),
                source.activity.spellPowerText.getText().toString(),
                source.activity.editor.getHtml(),
                "User"
        );

        // The category name leads the message, e.g. "spell added to the database."
        Toast.makeText(source.activity, source.categorySpinner.getSelectedItem().toString() + " added to the database.", Toast.LENGTH_LONG).show();
        // Finishing the activity ends the editing screen once the entry has been stored.
        source.activity.finish();
    }
}
