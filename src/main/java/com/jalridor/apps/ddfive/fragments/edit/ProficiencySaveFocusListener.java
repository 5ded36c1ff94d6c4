package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;

/**
 * Stores the proficiency value in the character when the field loses focus.
 */
class ProficiencySaveFocusListener implements View.OnFocusChangeListener {
    final CharacterInfoFragment fragment;
    final EditText proficiencyInput;

    ProficiencySaveFocusListener(CharacterInfoFragment characterInfoFragment, EditText editproficiency) {
        fragment = characterInfoFragment;
        proficiencyInput = editproficiency;
    }

    /**
     * Writes the text, unparsed, into character.allitems, replacing any earlier value. Typing
     * without leaving the field stores nothing.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        // Only save if focus has been lost, not when gained
        if (!hasFocus) {
            // Store in the allitems!
            fragment.character.allitems.put("proficiency", proficiencyInput.getText().toString());
        }
    }
}
