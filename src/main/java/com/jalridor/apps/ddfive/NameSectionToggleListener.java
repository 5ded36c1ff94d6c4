/*
 * Expands or collapses the name section of an EncounterActivity. It switches the given layout
 * between VISIBLE and GONE and turns the name arrow to match: 180 degrees when open, 0 when
 * closed.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.LinearLayout;

class NameSectionToggleListener implements View.OnClickListener {

    final EncounterActivity activity;
    final LinearLayout layout;

    NameSectionToggleListener(EncounterActivity activity, LinearLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View arg0) {
        // Only VISIBLE counts as open, so a layout that is INVISIBLE or GONE is shown on the next
        // click.
        if(layout.getVisibility() == LinearLayout.VISIBLE) {
            layout.setVisibility(LinearLayout.GONE);
            activity.findViewById(R.id.name_arrow).animate().rotation(0).start();
        }
        else {
            layout.setVisibility(LinearLayout.VISIBLE);
            activity.findViewById(R.id.name_arrow).animate().rotation(180).start();
        }
    }
}
