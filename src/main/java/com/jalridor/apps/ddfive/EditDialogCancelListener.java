package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;

/**
 * When a user decides they want to cancel a modal edit dialog, remove the corresponding modal dialog.
 */
class EditDialogCancelListener implements View.OnClickListener {
    final EditActivity editActivity;
    final Dialog dialog;

    EditDialogCancelListener(final EditActivity a, final Dialog d) {
        this.editActivity = a;
        this.dialog = d;
    }

    /**
     * Only closes the dialog. Nothing typed into it is applied to the editor.
     */
    public void onClick(View c) {
        dialog.dismiss();
    }
}
