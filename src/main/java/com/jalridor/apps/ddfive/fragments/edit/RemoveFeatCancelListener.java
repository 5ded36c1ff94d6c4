/*
 * Negative-button handler for the feat row removal dialog; it only closes the dialog, so the feat
 * row stays.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class RemoveFeatCancelListener implements DialogInterface.OnClickListener {
    final FeatRowEditor owner;
    RemoveFeatCancelListener(FeatRowEditor owner) { this.owner = owner; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
