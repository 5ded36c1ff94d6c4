/*
 * Toggles yellow text highlighting in the EditActivity editor on each click.
 */
package com.jalridor.apps.ddfive;

import android.graphics.Color;
import android.view.View;

class BackgroundColorClickListener implements View.OnClickListener {
    private boolean backgroundOn;
    final EditActivity activity;

    BackgroundColorClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        // backgroundOn starts false, so the first click applies yellow and the next passes 0,
        // which is a fully transparent ARGB color.
        this.activity.editor.setTextBackgroundColor(this.backgroundOn ? 0 : Color.YELLOW);
        this.backgroundOn = !this.backgroundOn;
    }
}
