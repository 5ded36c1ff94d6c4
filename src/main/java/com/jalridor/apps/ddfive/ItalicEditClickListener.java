/*
 * Click handler that calls setItalic on the edit activity's editor, reading the editor field from
 * the activity on each click.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItalicEditClickListener implements View.OnClickListener {
    final EditActivity activity;

    ItalicEditClickListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.editor.setItalic();
    }
}
