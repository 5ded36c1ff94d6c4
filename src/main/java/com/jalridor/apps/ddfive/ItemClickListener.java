/*
 * Passes each tapped list row's position and view to the activity's multiSelect, first logging the
 * position and row id.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemListActivity activity;

    ItemClickListener(ItemListActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v("Select", "int " + position + " long " + id);
        activity.multiSelect(position, view);
    }
}
