/*
 * Sends the user to the system settings screen where this app can be allowed to draw over other
 * apps, then closes the dialog.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ItemListOverlayPermissionClickListener implements View.OnClickListener {
    final ItemListActivity activity;
    final Dialog dialog;
    ItemListOverlayPermissionClickListener(ItemListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View arg0) {
        Intent i = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + activity.getPackageName()));
        // 2084 is the request code that the activity's onActivityResult receives when the user
        // comes back from the settings screen.
        activity.startActivityForResult(i, 2084);
        dialog.dismiss();
    }
}
