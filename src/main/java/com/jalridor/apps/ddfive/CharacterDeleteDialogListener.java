package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

/**
 * Negative answer to the save-character dialog: the character is not kept. Its rows are deleted
 * and the screen closes.
 */
class CharacterDeleteDialogListener implements DialogInterface.OnClickListener {
    final CharacterNavigationActivity activity;

    CharacterDeleteDialogListener(CharacterNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dbHelper.DeleteCharacter(activity.itemIndex);
        dialog.dismiss();
        activity.finish();
    }
}
