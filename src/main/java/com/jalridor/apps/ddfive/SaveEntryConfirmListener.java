/*
 * Saves the homebrew form through the database's AddEntry when the dialog is confirmed. It works
 * like AddEntryConfirmListener but passes a caller-supplied label as the last argument instead of
 * "User". It also leaves the activity open, so the form keeps its values after saving.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.widget.Toast;

class SaveEntryConfirmListener implements DialogInterface.OnClickListener {
    final HomebrewSaveClickListener source;
    /**
     * Passed as AddEntry's final argument in place of the fixed "User" tag.
     */
    final String label;

    SaveEntryConfirmListener(HomebrewSaveClickListener source, String label) {
        this.source = source;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Argument order must match AddEntry's parameter list; all values are strings, so a swap
        // would not fail to compile.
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
                label
        );

        Toast.makeText(source.activity, source.categorySpinner.getSelectedItem().toString() + " saved.", Toast.LENGTH_LONG).show();
    }
}
