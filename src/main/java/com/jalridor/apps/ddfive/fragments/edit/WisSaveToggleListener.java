package com.jalridor.apps.ddfive.fragments.edit;

import android.widget.CompoundButton;

/**
 * Stores the wisdom saving throw proficiency when its switch is toggled.
 */
class WisSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CharacterInfoFragment fragment;

    WisSaveToggleListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    /**
     * Runs on every toggle, passing wisSaveField and the new state to saveCheckState.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.saveCheckState(fragment.wisSaveField, isChecked);
    }
}
