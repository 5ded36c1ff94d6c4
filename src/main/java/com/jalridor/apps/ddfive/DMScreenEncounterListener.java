/*
 * Opens the encounter screen from the DM screen with an explicit intent. It carries no extras, so
 * EncounterActivity gets no data from here.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

class DMScreenEncounterListener implements View.OnClickListener {
    final DMScreenActivity activity;

    DMScreenEncounterListener(DMScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();

        i.setClass(activity, EncounterActivity.class);

        activity.startActivity(i);
    }
}
