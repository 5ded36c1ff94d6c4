/*
 * Selection callback for one spinner on the item detail screen; it ignores the callback's
 * arguments, reads the shown view from the stored spinner and takes the colour from the fragment's
 * resources.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Forces the selected spinner text to black each time an item is selected.
 */
class ItemDetailFrontIconSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ItemDetailFragment fragment;
    final Spinner spinner;

    ItemDetailFrontIconSpinnerListener(ItemDetailFragment tmpAdapter, Spinner spin) {
        fragment = tmpAdapter;
        spinner = spin;
    }

    /**
     * The shown view is cast to TextView, so the spinner's item layout must be a TextView or this
     * throws ClassCastException.
     */
    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                               int position, long id) {
        ((TextView) spinner.getSelectedView()).setTextColor(fragment.getResources()
                .getColor(R.color.black));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
