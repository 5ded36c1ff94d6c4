/*
 * Forwards every checked-state change of the attached switch, with the fragment's conSaveField, to
 * CharacterInfoFragment.saveCheckState, which stores the new state.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.widget.CompoundButton;

class ConSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CharacterInfoFragment fragment;

    ConSaveToggleListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.saveCheckState(fragment.conSaveField, isChecked);
    }
}
