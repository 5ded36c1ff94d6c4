/*
 * On each selection, recolours the spinner's selected view with the black colour resource; nothing
 * happens when the selection is cleared.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

//=====================================================================================================================================
// Listener that keeps the selected spinner text black
//=====================================================================================================================================

class ItemListFrontIconSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ItemListAdapter adapter;
    final Spinner         spinner;

    ItemListFrontIconSpinnerListener(ItemListAdapter adapter, Spinner spinner) {

        this.adapter = adapter;
        this.spinner = spinner;

    }

    /**
     * The selected view is cast to TextView, so the spinner's item layout must have a TextView at
     * its root; the colour is read through the adapter's activity resources.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        ((TextView) spinner.getSelectedView()).setTextColor(adapter.activity.getResources().getColor(R.color.black));

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        //Nothing to do here

    }

}
