/*
 * Cancel button handler for the character help dialog built by CharacterHelpDialogListener. It
 * only dismisses that dialog and never calls the start screen's submit callback.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

class CharacterHelpCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final CharacterHelpDialogListener owner;

    CharacterHelpCancelListener(CharacterHelpDialogListener characterHelpDialogListener, Dialog dialog) {
        this.owner = characterHelpDialogListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
