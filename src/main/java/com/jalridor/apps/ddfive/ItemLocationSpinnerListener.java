/*
 * Reacts to a new choice in the location spinner by coloring the shown item black. It shows the
 * terrain layout only while "Nature" is selected and hides it for every other choice.
 */
package com.jalridor.apps.ddfive;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

class ItemLocationSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ItemDetailFragment fragment;
    final Spinner spinner;
    final Context context;
    final LinearLayout layout;

    ItemLocationSpinnerListener(final ItemDetailFragment f, final Spinner s, final Context c,
                                       final LinearLayout l) {
        super();
        this.fragment = f;
        this.spinner = s;
        this.context = c;
        this.layout = l;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        ((TextView) spinner.getSelectedView()).setTextColor(context.getResources().getColor(R.color.black));
        // If Nature is selected as favorite location, show layout to select a terrain.
        if (spinner.getSelectedItem().toString().equals("Nature")) {
            layout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden layout takes no space.
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to do: the layout keeps whatever visibility the last selection gave it.
     */
    public void onNothingSelected(AdapterView<?> parent) {}
}
