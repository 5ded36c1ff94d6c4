/*
 * Filters the item list as the user types. Each change to the search text goes to the list
 * adapter's filter; the before and after callbacks do nothing.
 */
package com.jalridor.apps.ddfive;

import android.text.Editable;
import android.text.TextWatcher;

class ItemListSearchWatcher implements TextWatcher {
    final ItemListActivity activity;
    ItemListSearchWatcher(ItemListActivity activity){
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Filter.filter runs asynchronously, and a newer call cancels any earlier request that has
        // not run yet. Fast typing therefore settles on the latest text.
        activity.listAdapter.getFilter().filter(s);
    }
}
