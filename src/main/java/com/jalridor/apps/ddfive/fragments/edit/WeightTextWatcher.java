package com.jalridor.apps.ddfive.fragments.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the carried weight whenever a quantity or weight field of an item row changes.
 */
class WeightTextWatcher implements TextWatcher {
    final CharacterItemsFragment fragment;

    WeightTextWatcher(CharacterItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateTotalWeight();
    }
}
