/*
 * Passes every focus change on a character-info field, both gaining and losing focus, to the
 * fragment's ability-modifier update.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

class CharacterInfoFocusListener implements View.OnFocusChangeListener {
    final CharacterInfoFragment fragment;

    CharacterInfoFocusListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.updateAbilityModifier(v, hasFocus);
    }
}
