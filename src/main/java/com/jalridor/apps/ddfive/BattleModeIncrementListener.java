/*
 * Adds one to the number in an editTextUsed field. The field is found two parents up from the
 * clicked view, so the button must sit inside a container whose parent holds it.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class BattleModeIncrementListener implements View.OnClickListener {
    final TextView counter;
    final BattleModeActivity activity;

    BattleModeIncrementListener(BattleModeActivity enc, TextView txt) {
        activity = enc;
        counter = txt;
    }

    @Override
    public void onClick(View view) {
        View containerparent = (View) view.getParent();
        View containerparent2 = (View) containerparent.getParent();

        EditText usedText = containerparent2.findViewById(R.id.editTextUsed);
        String usedString = String.valueOf(counter.getText());
        if (!usedString.equals("")) {
            Integer.valueOf(String.valueOf(counter.getText()));
        }

        // The field must hold a whole number, because empty or other text makes parseInt throw.
        // For example "2" becomes "3".
        usedText.setText("" + (Integer.parseInt(usedText.getText()
                .toString()) + 1));

    }
}
