/*
 * Sets the item detail fragment's rich editor to heading level 4 on each click, using its current
 * editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailHeadingFourListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailHeadingFourListener(ItemDetailFragment ii) {
        fragment = ii;
    }

    @Override
    public void onClick(View view) {
        fragment.richEditor.setHeading(4);
    }
}
