/*
 * Closes the dialog and shows a long toast saying a browser will open. It then starts an
 * ACTION_VIEW intent on the forum's registration page, so the page opens in whichever app handles
 * web links.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class BrowserRegisterListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    BrowserRegisterListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Toast bread = Toast.makeText(activity,
                activity.getString(R.string.openbrowser), Toast.LENGTH_LONG);
        bread.show();
        Intent browserIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://rulebook-forum.example/forum/register.php"));
        activity.startActivity(browserIntent);
    }
}
