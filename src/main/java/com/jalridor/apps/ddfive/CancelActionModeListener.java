/*
 * Dialog button handler that dismisses the clicked dialog and then finishes the action mode given
 * at construction; the stored owner callback is not read here.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;
import android.view.ActionMode;

class CancelActionModeListener implements DialogInterface.OnClickListener{
    final ItemActionModeCallback owner;
    final ActionMode actionMode;
    CancelActionModeListener(ItemActionModeCallback owner, ActionMode actionMode){
        this.owner = owner;
        this.actionMode = actionMode;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        actionMode.finish();
    }
}
