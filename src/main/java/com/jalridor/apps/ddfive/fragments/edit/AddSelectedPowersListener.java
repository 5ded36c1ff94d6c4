/*
 * Runs when the power picker dialog is confirmed and adds one power row for each entry the user
 * checked.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class AddSelectedPowersListener implements DialogInterface.OnClickListener {
    final CharacterPowersFragment fragment;

    AddSelectedPowersListener(CharacterPowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These are parallel arrays filled by PowerSearchClickListener. They stay null until a
        // search has run, and then this does nothing.
        if (fragment.spellNames != null) {
            for (int i = 0; i < fragment.spellNames.length; i++) {
                if (fragment.spellChecked[i]) {
                    // Each amount is turned into a string; the third argument is 0 and the last is
                    // false for every row added here.
                    fragment.addPowerRow(fragment.spellNames[i], "" + fragment.spellAmounts[i], 0, fragment.spellValues[i], false);
                }
            }
        }
    }
}
