package com.jalridor.apps.ddfive.fragments.creation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Copies a field of the background page (speed, age, height, weight) into the character being
 * created, under the given key. It also fires for the values the page sets itself.
 */
class FieldTextWatcher implements TextWatcher {
    final BackgroundCreationFragment fragment;
    final String key;
    final EditText field;

    FieldTextWatcher(BackgroundCreationFragment fragment, String key, EditText field) {
        this.fragment = fragment;
        this.key = key;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((CharacterCreation) fragment.getActivity()).mCharacter.allitems.put(key, field.getText().toString());
    }
}
