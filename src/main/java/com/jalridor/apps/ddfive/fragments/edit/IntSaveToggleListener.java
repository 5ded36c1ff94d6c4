/*
 * Forwards every checked-state change of the attached switch, with the fragment's intSaveField, to
 * CharacterInfoFragment.saveCheckState, which stores the new state.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.widget.CompoundButton;

class IntSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CharacterInfoFragment fragment;

    IntSaveToggleListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.saveCheckState(fragment.intSaveField, isChecked);
    }
}
