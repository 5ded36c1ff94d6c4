package com.jalridor.apps.ddfive;

/**
 * Marks an object that opens a dialog and is handed to that dialog's button listeners
 * (LogoutDeclineListener).
 */
interface DialogOwner {
}
