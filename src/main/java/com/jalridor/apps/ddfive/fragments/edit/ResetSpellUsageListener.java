/*
 * Handles the reset-usage button by showing an informational dialog and setting the used counter
 * to 0 in each LinearLayout row of the spell list.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalridor.apps.ddfive.R;

 class ResetSpellUsageListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;

    ResetSpellUsageListener(CharacterSpellsFragment characterSpellsFragment) {
        fragment = characterSpellsFragment;
    }

    public void onClick(View v) {
        String message = "You are well rested and are ready for a full day of spell casting!";
        // The dialog has no buttons, and the reset below runs at once without waiting for it to
        // close.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Daily usage reset")
                .setMessage(message)
                .create().show();
        fragment.spellList = fragment.rootView.findViewById(R.id.expandablelayout);
        for (
                int i = 0;
                i < fragment.spellList.getChildCount(); i++) {
            View child = fragment.spellList.getChildAt(i);
            if (child instanceof LinearLayout) {
                // Rows without an editTextUsed field give null, so setText throws; the catch skips
                // them and the loop goes on. New counts are only saved when saveData runs.
                try {
                    EditText editTextUsed = child.findViewById(R.id.editTextUsed);
                    editTextUsed.setText("0");
                } catch (Exception ssds) {
                    // Layouts without a used field are skipped
                }
            }
        }
    }
}
