package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Listener for the "Add spell" button on the spelllist page.
 */
class AddSpellClickListener implements View.OnClickListener {
    final EditText nameInput;
    final CharacterSpellsFragment fragment;
    final Spinner levelSpinner;
    final Spinner levelNumberSpinner;

    AddSpellClickListener(CharacterSpellsFragment characterSpellsFragment, EditText searchTextEntry, Spinner levels,
                          Spinner levelNumbers) {
        fragment = characterSpellsFragment;
        nameInput = searchTextEntry;
        levelSpinner = levels;
        levelNumberSpinner = levelNumbers;
    }

    public void onClick(View v) {
        // The input is cleared after the search, so name keeps the typed text for the custom spell
        // prompt.
        String name = nameInput.getText().toString();
        // The result array holds names at 0, ids at 1, check states at 2 and details at 3. The
        // casts below depend on that order.
        Object[] spellresults = fragment.database.LoadSpellsCharacter(name, levelSpinner.getSelectedItem().toString(),
                                                                      levelNumberSpinner.getSelectedItem().toString());
        // spellresult[0] = names (string with names)
        fragment.spellNames = (String[]) spellresults[0];
        fragment.spellChecked = (boolean[]) spellresults[2];
        fragment.spellIds = (int[]) spellresults[1];
        fragment.spellDetails = (String[]) spellresults[3];

        // Clear the name input
        nameInput.setText("");

        // A blank name still runs the search. Only when nothing matches does a blank name get a
        // toast instead of the custom spell prompt.
        if (fragment.spellNames.length == 0) {
            if (name.trim().equals("")) {
                // Empty name, so we don't want a prompt, just a toast.
                Toast.makeText(fragment.getActivity(),
                               "Please provide a name for the custom spell.", Toast.LENGTH_SHORT).show();
            } else {
                // Show prompt asking user if the entered spell should be added as custom, using name as display name
                // and restricted to provided level
                fragment.showCustomSpellPrompt(name, levelSpinner.getSelectedItem().toString());
            }
        } else {
            // Found at least some spells in the databases
            fragment.showSpellPicker();
        }
    }
}
