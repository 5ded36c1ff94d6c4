/*
 * Posted runnable that resizes the dungeon view once layout sizes are known. Its height becomes
 * the smaller of its own width and the scrollView1 container's layout height, and then the view is
 * redrawn.
 */
package com.jalridor.apps.ddfive;

import android.view.ViewGroup;
import android.widget.LinearLayout;

class DungeonLayoutRunnable implements Runnable {
    final DungeonActivity activity;
    DungeonLayoutRunnable(DungeonActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // set view square
        ViewGroup.LayoutParams layoutParams = ((LinearLayout) activity.findViewById(R.id.scrollView1)).getLayoutParams();
        ViewGroup.LayoutParams params = activity.dungeonView.getLayoutParams();
        // For example, a width of 800 and a container height of 600 give a height of 600.
        params.height = Math.min(activity.dungeonView.getWidth(), layoutParams.height);
        activity.dungeonView.setLayoutParams(params);
        activity.dungeonView.postInvalidate();


    }
}
