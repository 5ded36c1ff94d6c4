/*
 * Click handler that calls setBold on the edit activity's editor, reading the editor field from
 * the activity on each click rather than at construction.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class BoldEditClickListener implements View.OnClickListener {
    final EditActivity activity;

    BoldEditClickListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.editor.setBold();
    }
}
