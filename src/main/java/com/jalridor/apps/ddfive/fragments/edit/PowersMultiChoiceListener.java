/*
 * Receives power picker checkbox toggles and returns without acting on them or changing the
 * fragment.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class PowersMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CharacterPowersFragment fragment;

    PowersMultiChoiceListener(CharacterPowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
    }
}
