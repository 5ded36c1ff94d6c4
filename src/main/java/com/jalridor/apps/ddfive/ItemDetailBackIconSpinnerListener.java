/*
 * Recolors the selected entry's text black each time an item is selected in the item detail
 * spinner. Nothing happens when the selection clears.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

class ItemDetailBackIconSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ItemDetailFragment fragment;
    final Spinner spinner;
    ItemDetailBackIconSpinnerListener(ItemDetailFragment fragment, Spinner spinner) {
        this.fragment=fragment;
        this.spinner=spinner;
    }
    /**
     * The method reads spinner.getSelectedView() rather than the view argument, and casts it to
     * TextView.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) spinner.getSelectedView()).setTextColor(fragment.getResources().getColor(R.color.black));
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
