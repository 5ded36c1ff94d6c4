/*
 * Toggles subscript formatting in the HomebrewScreenActivity editor each time its button is
 * clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class SubscriptClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    SubscriptClickListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        this.activity.editor.setSubscript();
    }
}
