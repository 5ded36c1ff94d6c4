/*
 * Outdents the current text in EditActivity's rich text editor when the bound view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditOutdentClickListener implements View.OnClickListener {
    final EditActivity activity;
    EditOutdentClickListener(EditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.editor.setOutdent();
    }
}
