/*
 * Forwards a click to the HomebrewScreenActivity's editor by calling setItalic(); the activity's
 * editor field must be set before the first tap.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

//=====================================================================================================================================
// Listener for the italic button
//=====================================================================================================================================

class ItalicListener implements View.OnClickListener {

    final HomebrewScreenActivity activity;

    ItalicListener(HomebrewScreenActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View view) {

        activity.editor.setItalic();

    }

}
