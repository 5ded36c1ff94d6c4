package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

/**
 * Listener for add skill button. Adds a new empty skill row.
 */
class AddSkillClickListener implements View.OnClickListener {

    final CharacterSkillsFragment fragment;

    AddSkillClickListener(CharacterSkillsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click adds another row with blank text and "0" values. Nothing checks whether an
        // empty row already exists.
        fragment.addSkillRowWithFocus("", "", "", "0", "0", false, true);
    }
}
