/*
 * Dialog button handler that does nothing, so clicking it just lets the dialog close without side
 * effects.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final MonsterHpDialogListener host;
    NoOpDialogClickListener(MonsterHpDialogListener ac) {
        host = ac;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        return;
    }
}
