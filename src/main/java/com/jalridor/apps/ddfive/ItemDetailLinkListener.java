/*
 * Click handler that asks the item detail fragment to show its link dialog.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemDetailLinkListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    ItemDetailLinkListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.showLinkDialog();
    }
}
