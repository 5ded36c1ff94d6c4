/*
 * Regenerates the dungeon map from the activity's three seek bars. The activity then creates loot
 * for each resulting room.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;
import android.view.View;

class DungeonGenerateListener implements View.OnClickListener {
    final DungeonActivity activity;
    DungeonGenerateListener(DungeonActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // Each bar's progress is added to a minimum: progress 0 gives map size 10, max size 5 and
        // 2 rooms, and map-bar progress 4 gives size 14.
        activity.dungeonView.map_size=10+activity.mapSizeBar.getProgress();
        activity.dungeonView.max_size=5+activity.maxSizeBar.getProgress();
        activity.dungeonView.room_count=2+activity.maxRoomsBar.getProgress();
        activity.dungeonView.Generate(0L); //Generate new map
        Log.v("Room", "generated " + activity.dungeonView.getRooms() + " rooms");
        // Each room placed on the new map gets its own loot.
        activity.generateLootPerRoom(activity.dungeonView.getRooms());

    }

}
