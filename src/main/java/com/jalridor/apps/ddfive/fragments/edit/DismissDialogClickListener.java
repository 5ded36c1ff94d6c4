/*
 * Closes the level-up dialog it was built with when its button is tapped; nothing on the fragment
 * is changed.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CharacterClassFragment fragment;
    final Dialog levelDialog;

    DismissDialogClickListener(CharacterClassFragment fragment, Dialog levelDialog) {
        this.fragment = fragment;
        this.levelDialog = levelDialog;
    }

    @Override
    public void onClick(View view) {
        levelDialog.dismiss();
    }
}
