/*
 * Selection callback for a spinner built by ItemListAdapter; it ignores the callback's arguments
 * and acts only on the stored spinner's shown view.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Recolors the spinner's shown item black on every selection, using the adapter's activity to
 * reach resources.
 */
class ItemListBackIconSpinnerListener implements AdapterView.OnItemSelectedListener {
    ItemListBackIconSpinnerListener(ItemListAdapter itemListAdapter, Spinner newChoice) {
        adapter = itemListAdapter;
        spinner = newChoice;
    }

    final ItemListAdapter adapter;
    final Spinner spinner;

    /**
     * The cast requires the spinner's item layout to be a TextView; colours come from the
     * adapter's activity resources.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) spinner.getSelectedView()).setTextColor(adapter.activity.getResources().getColor(R.color.black));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
