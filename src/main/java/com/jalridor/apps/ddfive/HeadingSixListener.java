/*
 * Forwards a click to the EditActivity's editor as setHeading(6); the activity's editor field must
 * be set before the button is tapped.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

//=====================================================================================================================================
// Listener for the heading buttons
//=====================================================================================================================================

class HeadingSixListener implements View.OnClickListener {

    final EditActivity activity;

    HeadingSixListener(EditActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        activity.editor.setHeading(6);

    }

}
