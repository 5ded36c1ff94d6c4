/*
 * Opens the item list for stories from the DM screen. The database loads the stories first, and
 * then ItemListActivity starts on the UI thread.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DMScreenStoriesListener implements View.OnClickListener {
    final DMScreenActivity activity;
    DMScreenStoriesListener(DMScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.database.LoadStories();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The same "addbtn" key carries 1 in the start screen's character-list listener.
        bundle.putInt("addbtn", 3);
        intent.putExtras(bundle);
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}
