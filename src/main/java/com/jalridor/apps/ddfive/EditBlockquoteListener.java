/*
 * When the view is tapped, the EditActivity's editor applies blockquote formatting.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditBlockquoteListener implements View.OnClickListener {
    final EditActivity activity;

    EditBlockquoteListener(EditActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setBlockquote();
    }
}
