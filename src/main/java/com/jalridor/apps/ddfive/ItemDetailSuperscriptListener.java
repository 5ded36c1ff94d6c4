/*
 * Applies superscript formatting in the ItemDetailFragment's rich editor when the button is
 * clicked.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailSuperscriptListener implements View.OnClickListener {

    final ItemDetailFragment fragment;

    ItemDetailSuperscriptListener(ItemDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.richEditor.setSuperscript();
    }
}
