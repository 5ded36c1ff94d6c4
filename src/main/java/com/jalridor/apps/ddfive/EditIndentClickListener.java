/*
 * Indents the current text in EditActivity's rich text editor when the bound view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditIndentClickListener implements View.OnClickListener {
    final EditActivity activity;
    EditIndentClickListener(EditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.editor.setIndent();
    }
}
