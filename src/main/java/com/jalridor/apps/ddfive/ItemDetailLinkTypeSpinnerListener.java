/*
 * Shows the extra link layout only while the spinner's selection is "General link" and hides it
 * for any other choice.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class ItemDetailLinkTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ItemDetailFragment fragment;
    final Spinner spinner;
    final LinearLayout layout;

    ItemDetailLinkTypeSpinnerListener(ItemDetailFragment fragment, Spinner spinner, LinearLayout layout) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.layout = layout;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the stored spinner's selection rather than the callback's position, so it depends
        // on that spinner being the one this listener is attached to.
        if (spinner.getSelectedItem().toString().equals("General link")) {
            layout.setVisibility(View.VISIBLE);
        } else
            layout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
