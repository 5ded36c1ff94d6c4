/*
 * Click handler that calls setHeading(2) on the activity's editor each time its view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditHeadingLevel2ClickListener implements View.OnClickListener {
    final EditActivity activity;

    EditHeadingLevel2ClickListener(EditActivity ha) {activity = ha; }

    @Override
    public void onClick(View view) {
        activity.editor.setHeading(2);
    }
}
