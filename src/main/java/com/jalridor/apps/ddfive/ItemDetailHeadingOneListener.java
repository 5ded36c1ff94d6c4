package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Sets the fragment's rich editor to heading level 1 when clicked.
 */
class ItemDetailHeadingOneListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailHeadingOneListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.richEditor.setHeading(1);
    }
}
