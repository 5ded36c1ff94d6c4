package com.jalridor.apps.ddfive;

import android.view.View;

class EditHeading5ClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditHeading5ClickListener(EditActivity ha) {activity = ha; }

    @Override
    public void onClick(View view) {
        // Sets heading level 5 in the activity's editor.
        activity.editor.setHeading(5);
    }
}
