/*
 * Right-aligns the text in the EditActivity's editor on each click of the view it is attached to.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class AlignRightClickListener implements android.view.View.OnClickListener {
    final EditActivity activity;

    AlignRightClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setAlignRight();
    }
}
