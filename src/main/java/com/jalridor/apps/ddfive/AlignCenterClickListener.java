/*
 * Center-aligns the text in the editor owned by the given EditActivity each time the bound view is
 * clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class AlignCenterClickListener implements View.OnClickListener {
    final EditActivity activity;

    AlignCenterClickListener(EditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClick(View view) {
        activity.editor.setAlignCenter();
    }
}
