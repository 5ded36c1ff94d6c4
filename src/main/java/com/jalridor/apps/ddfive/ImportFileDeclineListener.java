/*
 * Dialog click listener that keeps a StartScreenActivity reference; its onClick body is empty, so
 * a click on its button runs no code here.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

class ImportFileDeclineListener implements DialogInterface.OnClickListener {
    final StartScreenActivity activity;

    ImportFileDeclineListener(StartScreenActivity instance){
        activity = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
