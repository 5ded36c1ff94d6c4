/*
 * Submit button handler for the character help dialog. It calls the start screen's
 * onCharacterHelpSubmit through the owning listener, then dismisses the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class CharacterHelpSubmitListener implements View.OnClickListener {
    final Dialog dialog;
    final CharacterHelpDialogListener owner;

    CharacterHelpSubmitListener(CharacterHelpDialogListener characterHelpDialogListener, Dialog dialog) {
        this.owner = characterHelpDialogListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The callback runs before dismiss, so the dialog is still showing while it executes.
        this.owner.activity.onCharacterHelpSubmit();
        this.dialog.dismiss();
    }
}
