/*
 * Shows the layout holding the free URL field only while the spinner reads "General link", and
 * hides it with GONE for every other link type.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class HomebrewLinkVisibilityListener implements AdapterView.OnItemSelectedListener {
    final HomebrewScreenActivity activity;
    final Spinner spinner;
    final LinearLayout layout;

    HomebrewLinkVisibilityListener(HomebrewScreenActivity ha, Spinner ls, LinearLayout ll) {
        activity = ha;
        spinner = ls;
        layout = ll;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Compares the selected item's text, not its position, so renaming that entry in the
        // spinner's list changes this behaviour.
        if (spinner.getSelectedItem().toString().equals("General link"))
            layout.setVisibility(View.VISIBLE);
        else
            layout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
