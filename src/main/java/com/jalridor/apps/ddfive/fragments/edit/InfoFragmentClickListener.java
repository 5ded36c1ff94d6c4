/*
 * Click listener that opens the avatar picker of the CharacterInfoFragment it was built with.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

class InfoFragmentClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    InfoFragmentClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAvatarPicker();
    }
}
