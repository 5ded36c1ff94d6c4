/*
 * Stores the wizard-view switch state per character in preferences under "wizardViewChar" plus the
 * character id, mirrors it in wizardMode, and reattaches the fragment.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.widget.CompoundButton;

import com.jalridor.apps.ddfive.content.mPrefs;

 class WizardViewSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final CharacterSpellsFragment fragment;

    WizardViewSwitchListener(CharacterSpellsFragment characterSpellsFragment) {
        fragment = characterSpellsFragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Detaching and attaching makes onCreateView run again, which reads this preference back
        // and rebuilds rows with amount fields shown or hidden.
        if (isChecked) {
            // Switch for toggling wizard mode
            mPrefs.setIntPref(fragment.getContext(), "wizardViewChar" + fragment.characterId, 1);
            fragment.wizardMode = 1;
        } else {
            // Switch for toggling wizard mode
            mPrefs.setIntPref(fragment.getContext(), "wizardViewChar" + fragment.characterId, 0);
            fragment.wizardMode = 0;
        }
        // reattach to refresh
        fragment.getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
    }
}
