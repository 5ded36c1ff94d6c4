package com.jalridor.apps.ddfive.fragments.edit;

import android.widget.CompoundButton;

/**
 * On each switch change, passes strSaveField and the new state to the fragment's saveCheckState.
 */
class StrSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CharacterInfoFragment fragment;

    StrSaveToggleListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.saveCheckState(fragment.strSaveField, isChecked);
    }
}
