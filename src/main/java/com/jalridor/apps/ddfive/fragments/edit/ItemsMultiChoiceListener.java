/*
 * Receives checkbox toggles from the item picker's multi-choice dialog and returns without
 * changing any fragment state.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class ItemsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CharacterItemsFragment fragment;

    ItemsMultiChoiceListener(CharacterItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    }
}
