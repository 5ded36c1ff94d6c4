/*
 * Passes every touch on the bound view to the hosting activity's onTouchEvent. The activity's
 * return value tells the view system whether the event was consumed.
 */
package com.jalridor.apps.ddfive;

import android.view.MotionEvent;
import android.view.View;

class ForwardTouchListener implements View.OnTouchListener {
    final ItemDetailFragment fragment;

    ForwardTouchListener(ItemDetailFragment itemDetailFragment) {
        fragment = itemDetailFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return fragment.getActivity().onTouchEvent(motionEvent);
    }
}
