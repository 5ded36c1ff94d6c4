/*
 * A dialog button handler for the powers fragment whose click does nothing and leaves the fragment
 * unchanged.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class PowersNoOpDialogListener implements DialogInterface.OnClickListener {
    final CharacterPowersFragment fragment;

    PowersNoOpDialogListener(CharacterPowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
