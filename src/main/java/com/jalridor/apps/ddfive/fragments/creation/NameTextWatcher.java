package com.jalridor.apps.ddfive.fragments.creation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Name field of the race page. Every change becomes the name of the character being created.
 * It leaves raceFragment.name alone, which holds the selected race.
 */
class NameTextWatcher implements TextWatcher {
    final RaceCreationFragment raceFragment;

    NameTextWatcher(RaceCreationFragment raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((CharacterCreation) raceFragment.getActivity()).mCharacter.name = s.toString();
    }
}
