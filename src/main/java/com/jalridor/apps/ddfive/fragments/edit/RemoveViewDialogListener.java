/*
 * Dialog button handler that removes one spell row from its container and then dismisses the
 * dialog, whichever button triggered it.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveViewDialogListener implements DialogInterface.OnClickListener {
    final RemoveSpellClickListener owner;
    final ViewGroup container;
    final View view;

    RemoveViewDialogListener(RemoveSpellClickListener removeSpellClickListener, ViewGroup spellList, View linearLayout) {
        owner = removeSpellClickListener;
        container = spellList;
        view = linearLayout;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the view goes here; saveSpellsToDb later rewrites the character's spells from the
        // remaining rows, so the removal persists then.
        container.removeView(view);
        dialog.dismiss();
    }
}
