/*
 * Spinner selection handler for the link-type choice in EditActivity. It shows the given layout
 * only while the selected entry's text is exactly "General link", and hides it for every other
 * choice.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class EditLinkTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Spinner spinner;
    final LinearLayout layout;
    final EditActivity activity;
    EditLinkTypeSpinnerListener(EditActivity activity, Spinner spinner, LinearLayout layout) {
        this.activity = activity;
        this.spinner = spinner;
        this.layout = layout;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        // make the text box visible only if the general link option is chosen
        if (spinner.getSelectedItem().toString().equals("General link")) {
            layout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden layout takes up no space in its parent.
            layout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
