/*
 * Applies superscript formatting in the EditActivity's editor when the button is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditSuperscriptListener implements View.OnClickListener {

    final EditActivity activity;

    EditSuperscriptListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setSuperscript();
    }
}
