/*
 * Expands or collapses the encounter section of an EncounterActivity. It switches the given layout
 * between VISIBLE and GONE and turns the encounter arrow to match: 180 degrees when open, 0 when
 * closed.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.LinearLayout;

class EncounterSectionToggleListener implements View.OnClickListener {

    final EncounterActivity activity;
    final LinearLayout layout;

    EncounterSectionToggleListener(EncounterActivity activity, LinearLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View arg0) {
        // Only VISIBLE counts as open, so a layout that is INVISIBLE or GONE is shown on the next
        // click.
        if(layout.getVisibility() == LinearLayout.VISIBLE) {
            activity.findViewById(R.id.encounter_arrow).animate().rotation(0).start();
            layout.setVisibility(LinearLayout.GONE);
        }
        else {
            // The layout is shown before the arrow starts turning, so the content appears at once
            // rather than after the animation.
            layout.setVisibility(LinearLayout.VISIBLE);
            activity.findViewById(R.id.encounter_arrow).animate().rotation(180).start();
        }
    }
}
