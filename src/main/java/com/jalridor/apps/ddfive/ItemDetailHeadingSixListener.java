/*
 * Sets the item detail fragment's rich editor to heading level 6 on each click, using the
 * fragment's current editor.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailHeadingSixListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailHeadingSixListener(ItemDetailFragment tmpAdapter) {
        fragment = tmpAdapter;
    }

    @Override
    public void onClick(View view) {
        fragment.richEditor.setHeading(6);
    }
}
