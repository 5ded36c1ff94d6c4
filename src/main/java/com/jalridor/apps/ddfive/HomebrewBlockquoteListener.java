/*
 * Toolbar click handler that applies blockquote formatting in the homebrew screen's rich text
 * editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class HomebrewBlockquoteListener implements View.OnClickListener {
    final HomebrewScreenActivity activity;
    HomebrewBlockquoteListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.richEditor.setBlockquote();
    }
}
