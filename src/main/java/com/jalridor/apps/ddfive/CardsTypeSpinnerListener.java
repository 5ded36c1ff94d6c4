/*
 * Keeps the selected spinner entry's text black and shows the three card layouts only while the
 * spinner's selected item reads "Cards", hiding them for every other choice.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

class CardsTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ItemDetailFragment fragment;
    final Spinner spinner;
    final LinearLayout cardsLayout;
    final LinearLayout cardsLayout2;
    final LinearLayout cardsLayout3;

    CardsTypeSpinnerListener(ItemDetailFragment id, Spinner s, LinearLayout cl, LinearLayout cl2, LinearLayout cl3) {
        fragment = id;
        spinner = s;
        cardsLayout = cl;
        cardsLayout2 = cl2;
        cardsLayout3 = cl3;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView)spinner.getSelectedView()).setTextColor(fragment.getResources().getColor(R.color.black));
        // The test reads the spinner's current item rather than the callback's position, so it
        // must match the exact string "Cards"; GONE rather than INVISIBLE frees the hidden
        // layouts' space.
        if (spinner.getSelectedItem().toString().equals("Cards")) {
            cardsLayout.setVisibility(View.VISIBLE);
            cardsLayout2.setVisibility(View.VISIBLE);
            cardsLayout3.setVisibility(View.VISIBLE);
        } else {
            cardsLayout.setVisibility(View.GONE);
            cardsLayout2.setVisibility(View.GONE);
            cardsLayout3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
