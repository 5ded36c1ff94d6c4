/*
 * Builds and shows the character help dialog each time its view is clicked. The dialog's cancel
 * button is wired to CharacterHelpCancelListener and its submit button to
 * CharacterHelpSubmitListener. It then logs a view_item analytics event that describes the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

class CharacterHelpDialogListener implements View.OnClickListener {
    final StartScreenActivity activity;

    CharacterHelpDialogListener(StartScreenActivity startScreenActivity) {
        this.activity = startScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Dialog dialog = new Dialog(this.activity, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.characterhelpdialog);
        // Not cancelable, so the back key or an outside tap won't close it; only the two wired
        // buttons dismiss it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ButtonFeedCancel).setOnClickListener(new CharacterHelpCancelListener(this, dialog));
        dialog.findViewById(R.id.ButtonSubmit).setOnClickListener(new CharacterHelpSubmitListener(this, dialog));
        dialog.show();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "CharacterHelp");
        bundle.putString("item_name", "characterhelpdialog");
        bundle.putString("content_type", "dialog");
        // Logged on every click right after show, so opening the dialog twice records two events.
        this.activity.firebaseAnalytics.logEvent("view_item", bundle);
    }
}
