/*
 * Starts the custom entry screen from the DM screen with an explicit intent. The intent carries no
 * extras and no flags.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class DMScreenCustomEntryListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenCustomEntryListener(DMScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent customIntent = new Intent();
        customIntent.setClass(activity, CustomEntryScreenActivity.class);
        activity.startActivity(customIntent);
    }
}
