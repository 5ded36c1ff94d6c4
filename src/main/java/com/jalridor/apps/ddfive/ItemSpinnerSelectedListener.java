/*
 * Selection callback that reads the stored spinner's shown view, not the view argument, and takes
 * its colour from the adapter's activity resources.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Keeps the selected text of the card colour spinner black.
 */
class ItemSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    final ItemListAdapter adapter;
    final Spinner spinner;

    ItemSpinnerSelectedListener(ItemListAdapter adapter, Spinner spinner) {
        this.adapter = adapter;
        this.spinner = spinner;
    }

    /**
     * This throws ClassCastException if the shown view is not a TextView.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) spinner.getSelectedView()).setTextColor(adapter.activity.getResources().getColor(R.color.black));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
