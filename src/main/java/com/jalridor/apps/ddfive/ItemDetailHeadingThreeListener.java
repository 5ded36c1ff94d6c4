package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Sets the fragment's rich editor to heading level 3 when clicked.
 */
class ItemDetailHeadingThreeListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailHeadingThreeListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.richEditor.setHeading(3);
    }
}
