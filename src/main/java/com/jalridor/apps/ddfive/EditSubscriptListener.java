/*
 * Applies subscript formatting in the EditActivity's editor when the button is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditSubscriptListener implements View.OnClickListener {

    final EditActivity activity;

    EditSubscriptListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editor.setSubscript();
    }
}
