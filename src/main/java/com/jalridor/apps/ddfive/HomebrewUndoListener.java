/*
 * Click handler that undoes the last change in the homebrew screen's rich text editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewUndoListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewUndoListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.richEditor.undo();
    }
}
