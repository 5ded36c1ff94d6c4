/*
 * Closes the dialog, tells the user a browser is opening, and launches a web image search for the
 * query with a fixed suffix appended.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ImageSearchClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final String query;

    ImageSearchClickListener(Dialog dialog, Activity activity, String query) {
        this.dialog = dialog;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.openbrowser), Toast.LENGTH_LONG).show();
        // If UTF-8 encoding fails this empty default stays, and the search still opens with an
        // empty q parameter.
        String encoded = "";
        try {
            // URLEncoder turns spaces into plus signs, so query Goblin becomes
            // Goblin+Dungeons+and+Dragons.
            encoded = URLEncoder.encode(query + " Dungeons and Dragons", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://images.google.com/search?num=10&hl=en&site=&tbm=isch&source=hp&biw=1366&bih=667&q=" + encoded + "&oq=cars&gs_l=img.3..0l10.748.1058.0.1306.4.4.0.0.0.0.165.209.2j1.3.0...0.0...1ac.1.8RNsNEqlcZc"));
        activity.startActivity(intent);
    }
}
