/*
 * Reacts to a spinner selection by colouring the shown selection black. The extra layout is made
 * visible only when the selected entry is "Nature" and hidden for any other entry.
 */
package com.jalridor.apps.ddfive;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

class ItemListSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ItemListAdapter adapter;
    final Spinner spinner;
    final Context context;
    final LinearLayout layout;
    ItemListSpinnerListener(ItemListAdapter adapter, Spinner spinner, Context context, LinearLayout layout){
        this.adapter = adapter;
        this.spinner = spinner;
        this.context = context;
        this.layout = layout;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The cast assumes the spinner's item view is a TextView, otherwise it throws
        // ClassCastException. getSelectedView can also be null before the spinner is laid out.
        TextView selected = (TextView) spinner.getSelectedView();
        selected.setTextColor(context.getResources().getColor(R.color.black));
        // The match is exact and case-sensitive, so "nature" or " Nature" hides the layout.
        if (spinner.getSelectedItem().toString().equals("Nature")){
            layout.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the layout from the flow, so the views below move up rather than
            // leaving a blank gap.
            layout.setVisibility(View.GONE);
        }
    }
    /**
     * When nothing is selected, the layout keeps whatever visibility the last selection gave it.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
