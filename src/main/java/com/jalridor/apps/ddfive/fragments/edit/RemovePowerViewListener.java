/*
 * Confirms power removal by detaching the captured power row from its parent layout and then
 * dismissing the confirmation dialog.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

class RemovePowerViewListener implements DialogInterface.OnClickListener {
    final PowerRowEditor owner;
    final ViewGroup group;
    final View view;

    RemovePowerViewListener(PowerRowEditor owner, ViewGroup group, View view) {
        this.owner = owner;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The group and view are captured when the dialog is created, so this removes exactly that
        // row.
        group.removeView(view);
        dialog.dismiss();
    }
}
