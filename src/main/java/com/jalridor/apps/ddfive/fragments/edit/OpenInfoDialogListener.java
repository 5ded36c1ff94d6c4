/*
 * Opens the fragment's avatar picker on every click of the attached view; the clicked view itself
 * is not used.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

class OpenInfoDialogListener implements View.OnClickListener {
    final CharacterInfoFragment fragment;

    OpenInfoDialogListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    public void onClick(View v) {
        fragment.showAvatarPicker();
    }
}
