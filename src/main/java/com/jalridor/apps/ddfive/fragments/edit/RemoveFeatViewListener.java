/*
 * Confirms feat removal by detaching the captured feat row from its container view and then
 * closing the dialog.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemoveFeatViewListener implements DialogInterface.OnClickListener {
    final FeatRowEditor owner;
    final ViewGroup group;
    final View view;

    RemoveFeatViewListener(FeatRowEditor owner, ViewGroup group, View view) {
        this.owner = owner;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the view is removed here; the group and row are fixed when the dialog is built.
        group.removeView(view);
        dialog.dismiss();
    }
}
