package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Forum button of the list screen: opens the forum in the browser, as the forum menu entry does.
 */
class ForumButtonClickListener implements View.OnClickListener {
    final ItemListActivity activity;

    ForumButtonClickListener(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://dice-tools.example/forum/"));
        activity.startActivity(intent);
    }
}
