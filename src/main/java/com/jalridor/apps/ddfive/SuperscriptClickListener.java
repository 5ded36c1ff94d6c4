/*
 * Toggles superscript formatting in the HomebrewScreenActivity editor each time its button is
 * clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class SuperscriptClickListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;

    SuperscriptClickListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        this.activity.editor.setSuperscript();
    }
}
