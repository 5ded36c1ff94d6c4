/*
 * Dialog button listener holding a DialogOwner; its click handler does nothing, whichever button
 * index is passed.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class LogoutDeclineListener implements DialogInterface.OnClickListener {
    final DialogOwner owner;

    LogoutDeclineListener(DialogOwner dialogOwner) {
        this.owner = dialogOwner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
