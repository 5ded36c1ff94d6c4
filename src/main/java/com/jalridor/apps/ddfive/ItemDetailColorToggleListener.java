/*
 * Switches the detail editor's text colour on each click. toggled starts false, so the first click
 * sets green, the second sets black, and so on in turn.
 */
package com.jalridor.apps.ddfive;

import android.graphics.Color;
import android.view.View;

class ItemDetailColorToggleListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    private boolean toggled;

    ItemDetailColorToggleListener(ItemDetailFragment tmpAdapter) {
        fragment = tmpAdapter;
    }

    @Override
    public void onClick(View view) {
        fragment.richEditor.setTextColor(toggled ? Color.BLACK : Color.GREEN);
        toggled = !toggled;
    }
}
