/*
 * Starts an image search for the fragment's current item by passing the item's name to
 * searchImage.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class ItemTitleListener implements View.OnClickListener {

    final ItemDetailFragment fragment;

    ItemTitleListener(ItemDetailFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {

        fragment.searchImage(fragment.item.name);

    }

}
