/*
 * Forwards every checked-state change of the attached switch, with the fragment's dexSaveField, to
 * CharacterInfoFragment.saveCheckState, which stores the new state.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.widget.CompoundButton;

class DexSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CharacterInfoFragment fragment;

    DexSaveToggleListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.saveCheckState(fragment.dexSaveField, isChecked);
    }
}
