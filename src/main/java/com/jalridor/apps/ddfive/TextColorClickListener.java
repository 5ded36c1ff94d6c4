/*
 * Switches the EditActivity editor's text color between red and black on each click.
 */
package com.jalridor.apps.ddfive;

import android.graphics.Color;
import android.view.View;

class TextColorClickListener implements View.OnClickListener {
    private boolean textColorOn;
    final EditActivity activity;

    TextColorClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        // textColorOn starts false, so the first click sets red and the next sets black. The flag
        // tracks only this listener's clicks, not the color actually in the editor.
        this.activity.editor.setTextColor(this.textColorOn ? Color.BLACK : Color.RED);
        this.textColorOn = !this.textColorOn;
    }
}
