/*
 * Opens InitiativeTracker from an item detail fragment. When the hosting activity is in
 * multi-window mode, it asks for the tracker to launch beside it in a new task.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class OpenTrackerClickListener implements View.OnClickListener{
    final ItemDetailFragment fragment;

    OpenTrackerClickListener(ItemDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        // isInMultiWindowMode exists only from API 24 (N) on, so older devices skip the flags and
        // start the tracker normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (fragment.getActivity().isInMultiWindowMode()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
        }
        intent.setClass(fragment.getActivity(), InitiativeTracker.class);
        fragment.startActivity(intent);
    }
}
