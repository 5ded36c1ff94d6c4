package com.jalridor.apps.ddfive;

import android.view.View;

/**
 * Sets the fragment's rich editor to heading level 2 when clicked.
 */
class ItemDetailHeadingTwoListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailHeadingTwoListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.richEditor.setHeading(2);
    }
}
