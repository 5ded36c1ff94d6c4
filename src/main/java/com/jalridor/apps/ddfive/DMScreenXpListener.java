/*
 * Opens XPScreenActivity from the DM screen with a plain explicit intent that carries no extras or
 * flags.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class DMScreenXpListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenXpListener(DMScreenActivity dMScreenActivity) {
        this.activity = dMScreenActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, XPScreenActivity.class);
        this.activity.startActivity(intent);
    }
}
