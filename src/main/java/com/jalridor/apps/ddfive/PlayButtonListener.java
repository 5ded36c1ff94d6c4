package com.jalridor.apps.ddfive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Play button of the feedback dialog: opens the app's page in the Play Store to rate it.
 */
class PlayButtonListener implements View.OnClickListener {
    final Context context;

    PlayButtonListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // The feedback dialog can be shown from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
