/*
 * Tapping the view closes the popout by calling the PopoutActivity's stopSelf.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class PopoutCloseListener implements View.OnClickListener {
    final PopoutActivity activity;

    PopoutCloseListener(PopoutActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.stopSelf();
    }
}
