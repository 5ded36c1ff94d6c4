/*
 * Mirrors a checkbox onto the character activity's syncPending flag. SyncConfirmListener later
 * reads that flag to save the always-sync preference.
 */
package com.jalridor.apps.ddfive;

import android.widget.CompoundButton;

class AlwaysSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CharacterNavigationActivity activity;

    AlwaysSyncCheckListener(CharacterNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is only updated here and is not saved until the sync dialog is confirmed.
        activity.syncPending = isChecked;
    }
}
