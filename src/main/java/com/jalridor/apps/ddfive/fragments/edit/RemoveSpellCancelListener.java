/*
 * Negative-button handler for the confirmation dialog that RemoveSpellClickListener builds. A
 * click only dismisses that dialog.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

/**
 * Closes the remove confirmation without changing the spell list.
 */
class RemoveSpellCancelListener implements DialogInterface.OnClickListener {
    final RemoveSpellClickListener owner;

    RemoveSpellCancelListener(RemoveSpellClickListener removeSpellClickListener) {
        owner = removeSpellClickListener;
    }

    /**
     * Ignores which button was pressed. Dismissing is the whole effect, so the row stays where it
     * is.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
