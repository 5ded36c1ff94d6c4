/*
 * Applies left alignment to the rich text editor of EditActivity when the bound view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditAlignLeftClickListener implements View.OnClickListener {
    final EditActivity activity;
    EditAlignLeftClickListener(EditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.editor.setAlignLeft();
    }
}
