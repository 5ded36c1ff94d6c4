package com.jalridor.apps.ddfive;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Select all" of the battle mode pickers: ticks every entry and keeps the dialog open.
 */
class SpellDialogSelectAllListener implements View.OnClickListener {
    final BattleModeActivity activity;
    final AlertDialog dialog;
    final boolean[] checkedItems;

    SpellDialogSelectAllListener(BattleModeActivity activity, AlertDialog dialog, boolean[] checkedItems) {
        this.activity = activity;
        this.dialog = dialog;
        this.checkedItems = checkedItems;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < checkedItems.length; i++) {
            checkedItems[i] = true;
            dialog.getListView().setItemChecked(i, true);
        }
    }
}
