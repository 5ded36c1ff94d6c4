package com.jalridor.apps.ddfive;

import android.view.View;

class EditHeading4ClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditHeading4ClickListener(EditActivity ha) {activity = ha; }

    @Override
    public void onClick(View view) {
        // Sets heading level 4 in the activity's editor.
        activity.editor.setHeading(4);
    }
}
