/*
 * Dialog button handler that cancels whichever dialog delivered the click.
 */
package com.jalridor.apps.ddfive.content;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ItemListAdapter holder;

    DialogCancelListener(ItemListAdapter holder) { this.holder = holder;
    }

    /**
     * cancel runs any cancel listener set on the dialog, then dismisses it.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
