/*
 * Click handler that calls setHeading(3) on the activity's editor each time its view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditHeadingLevel3ClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditHeadingLevel3ClickListener(EditActivity ha) {activity = ha; }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(3);
    }
}
