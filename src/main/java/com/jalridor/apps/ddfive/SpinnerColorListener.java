/*
 * Keeps a spinner's selected item shown in black. Each time a selection is made, the spinner's
 * selected view is recolored with the black color resource, which is looked up through the
 * adapter's activity.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
    final ItemListAdapter adapter;
    final Spinner spinner;

    SpinnerColorListener(ItemListAdapter adapter, Spinner spinner) {
        this.adapter = adapter;
        this.spinner = spinner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) spinner.getSelectedView()).setTextColor(adapter.activity.getResources().getColor(R.color.black));
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
