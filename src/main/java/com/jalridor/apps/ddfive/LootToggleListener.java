/*
 * Toggles the loot section open or closed on each click. It also turns the activity's loot arrow
 * to 180 degrees when open and back to 0 when closed.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.LinearLayout;

class LootToggleListener implements View.OnClickListener {
    final EncounterActivity encounterActivity;
    final LinearLayout lootLayout;

    LootToggleListener(EncounterActivity encounterActivity, LinearLayout lootLayout) {
        this.encounterActivity = encounterActivity;
        this.lootLayout = lootLayout;
    }

    @Override
    public void onClick(View view) {
        // The current visibility decides the direction. GONE also frees the section's layout
        // space, which INVISIBLE would not.
        if (lootLayout.getVisibility() == View.VISIBLE) {
            lootLayout.setVisibility(View.GONE);
            encounterActivity.findViewById(R.id.loot_arrow).animate().rotation(0).start();
        } else {
            lootLayout.setVisibility(View.VISIBLE);
            encounterActivity.findViewById(R.id.loot_arrow).animate().rotation(180).start();
        }
    }
}
