/*
 * Forwards every checked-state change of the attached switch, with the fragment's chaSaveField, to
 * CharacterInfoFragment.saveCheckState, which stores the new state.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.widget.CompoundButton;

class ChaSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CharacterInfoFragment fragment;

    ChaSaveToggleListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.saveCheckState(fragment.chaSaveField, isChecked);
    }
}
