package com.jalridor.apps.ddfive.fragments.edit;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddfive.R;

/**
 * Handles clicks on the "Cast" button on a spell row.
 */
class CastSpellClickListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;

    CastSpellClickListener(CharacterSpellsFragment characterSpellsFragment) {
        fragment = characterSpellsFragment;
    }

    /**
     * The button must sit two levels below the row root that holds both the used and amount
     * fields.
     */
    public void onClick(View v) {
        //Find view by going up two levels
        View ll = (View) v.getParent().getParent();

        EditText e2 = ll.findViewById(R.id.editTextUsed);
        EditText allowed = ll.findViewById(R.id.editTextAmount);
        // Add 1 to the used count as long as the allowed amount is not reached
        try {
            int allowedVal;
            // A hidden amount, as when wizard view is off, means no limit. Only a visible amount
            // caps casting.
            if (allowed.getVisibility() == View.GONE) {
                allowedVal = 99999999; // arbitrary large value so condition is false
            } else {
                allowedVal = Integer.parseInt(allowed.getText().toString());
            }
            // Example: amount 3 and used 3 shows the dialog; used 2 becomes 3. Non-numeric text in
            // either field leaves the count unchanged.
            int e2Val = Integer.parseInt(e2.getText().toString());
            if (e2Val >= allowedVal) {
                // build alert dialog
                String dialogText = "You have used all learned spell slots today for this spell. You can reset the " +
                        "spell usage with the button above.";
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity())
                        .setTitle("Cannot cast this spell")
                        .setMessage(dialogText);
                // Create the alert dialog
                AlertDialog dialog = builder.create();
                // Show the alert dialog
                dialog.show();
            } else {
                e2Val += 1;
                e2.setText(e2Val + "");
            }
        } catch (Exception ez) {
                //catches parseint exception: do nothing
        }
    }
}
