/*
 * Recolors the selected spinner entry's text black each time a selection is made; it reacts to
 * nothing else.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

class ItemSpinnerColorListener implements AdapterView.OnItemSelectedListener {
    final ItemDetailFragment fragment;
    final Spinner spinner;

    ItemSpinnerColorListener(ItemDetailFragment id, Spinner s) {
        fragment = id;
        spinner = s;
    }

    /**
     * The cast requires the spinner's selected view to be a TextView; otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView)spinner.getSelectedView()).setTextColor(fragment.getResources().getColor(R.color.black));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
