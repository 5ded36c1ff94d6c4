/*
 * Click handler that only forwards to showLinkDialog on the EditActivity passed in.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class EditLinkClickListener implements View.OnClickListener{
    final EditActivity activity;
    EditLinkClickListener(EditActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.showLinkDialog();
    }
}
