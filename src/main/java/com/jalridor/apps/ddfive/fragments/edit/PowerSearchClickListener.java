/*
 * Searches powers by the typed name and the filters chosen in two spinners. It fills the
 * fragment's parallel spell arrays for AddSelectedPowersListener and then opens the picker. With
 * no match it adds the typed name directly as a row.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class PowerSearchClickListener implements View.OnClickListener {
    final CharacterPowersFragment fragment;
    final EditText text;
    final Spinner spinner;
    final Spinner secondSpinner;

    PowerSearchClickListener(CharacterPowersFragment fragment, EditText text, Spinner spinner, Spinner secondSpinner) {
        this.fragment = fragment;
        this.text = text;
        this.spinner = spinner;
        this.secondSpinner = secondSpinner;
    }

    @Override
    public void onClick(View view) {
        String spellName = text.getText().toString();

            // Both spinners must have a selection here, since calling toString on a null selected
            // item would throw.
            Object[] spells = fragment.dbHelper.LoadPowersCharacter(spellName, spinner.getSelectedItem().toString(), secondSpinner.getSelectedItem().toString());
            // Slots are names at 0, amounts at 1, checked flags at 2 and values at 3. The same
            // index in each array describes one power.
            fragment.spellNames = (String[]) spells[0];
            fragment.spellChecked = (boolean[]) spells[2];
            fragment.spellAmounts = (int[]) spells[1];
            fragment.spellValues = (String[]) spells[3];
            text.setText("");
            if (fragment.spellNames.length == 0) {

                // A "Custom" filter gives the row the value "-2"; any other filter's text is used
                // as the row's value, with "-1" in the amount slot.
                if(secondSpinner.getSelectedItem().toString().equals("Custom")) {
                    fragment.addPowerRow(spellName,  "-1",0, "-2", false);
                }else{
                    fragment.addPowerRow(spellName,  "-1",0, secondSpinner.getSelectedItem().toString(), false);
                }
            } else {
                fragment.showSpellPicker();
            }

    }
}
