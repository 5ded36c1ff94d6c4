/*
 * Resets daily spell usage in battle mode by showing an informational dialog, then walking the
 * spell container and setting each spell row's used count to "0".
 */
package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

class DailyResetClickListener implements View.OnClickListener {
    final BattleModeActivity activity;

    DailyResetClickListener(BattleModeActivity battleModeActivity) {
        this.activity = battleModeActivity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("Daily usage reset")
                .setMessage("You are well rested and are ready for a full day of spell casting!")
                .create()
                .show();
        // The container is looked up again on each click and stored on the activity, so the loop
        // sees the rows present now.
        activity.spellContainer = activity.findViewById(R.id.expandablelayout2);

        for (int i = 0; i < activity.spellContainer.getChildCount(); i++) {
            View view = activity.spellContainer.getChildAt(i);

            // Only LinearLayout children count as spell rows; a row without an editTextUsed field
            // throws inside the try and is skipped.
            if (view instanceof LinearLayout) {
                //it's a spell
                try {
                    EditText spell = view.findViewById(R.id.editTextUsed);
                    spell.setText("0");
                } catch (Exception ex) {
                }
            }
        }
    }
}
