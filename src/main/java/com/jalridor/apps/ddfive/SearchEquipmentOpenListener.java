/*
 * Opens the equipment search screen from the start screen when the bound view is clicked.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.search.SearchEquipmentScreenActivity;

class SearchEquipmentOpenListener implements View.OnClickListener {

    final StartScreenActivity activity;

    SearchEquipmentOpenListener(StartScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent with setClass targets that activity class directly, with no action or
        // intent filter involved.
        Intent intent = new Intent();
        intent.setClass(activity, SearchEquipmentScreenActivity.class);
        activity.startActivity(intent);
    }
}
