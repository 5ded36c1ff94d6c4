/*
 * Cancel-button handler for the damage dialog. It only dismisses the dialog, so the entry's hit
 * points and the database row stay unchanged.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class DamageCancelListener implements DialogInterface.OnClickListener {
    final DamageDialogListener damageListener;

    DamageCancelListener(final DamageDialogListener damageListener) {
        this.damageListener = damageListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
