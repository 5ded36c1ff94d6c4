/*
 * Recomputes a skill's ability modifier whenever its dropdown selection changes, writing into the
 * TextView supplied at construction.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SkillSelectionListener implements AdapterView.OnItemSelectedListener {
    final CharacterSkillsFragment fragment;
    final TextView view;

    SkillSelectionListener(CharacterSkillsFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) {
        // The spinner position and the target TextView are passed on together, so the fragment
        // knows which row to update.
        fragment.updateAbilityModifier(pos, this.view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
