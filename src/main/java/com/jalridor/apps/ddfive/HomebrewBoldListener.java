/*
 * Forwards a click to the HomebrewScreenActivity's editor by calling setBold(); the activity's
 * editor field must be set before the first tap.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

//=====================================================================================================================================
// Listener for the bold button
//=====================================================================================================================================

class HomebrewBoldListener implements View.OnClickListener {

    final HomebrewScreenActivity activity;

    HomebrewBoldListener(HomebrewScreenActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        activity.editor.setBold();

    }

}
