package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

/**
 * Listener for dialog window to heal a monster/pc in the initiative modal list
 * allows the hiding of the dialog window if they click the cancel decision button.
 */
class HealDialogCancelListener implements DialogInterface.OnClickListener {

    final HealButtonClickListener parentHandler;
    HealDialogCancelListener(final HealButtonClickListener parent) {
        this.parentHandler = parent;
    }

    /**
     * Closes the dialog without changing hit points or the database. Any amount typed in is
     * discarded.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
