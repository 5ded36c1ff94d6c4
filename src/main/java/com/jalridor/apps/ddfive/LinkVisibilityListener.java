/*
 * Shows the link layout only while the link type spinner's selected item is "General link", hiding
 * it with GONE for any other type so it takes no space.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

class LinkVisibilityListener implements AdapterView.OnItemSelectedListener {
    final ItemListAdapter itemListAdapter;
    final Spinner linkTypeSpinner;
    final LinearLayout linkLayout;

    LinkVisibilityListener(ItemListAdapter ha, Spinner ls, LinearLayout ll) {
        itemListAdapter = ha;
        linkTypeSpinner = ls;
        linkLayout = ll;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The check reads the spinner's selected item, not the position the callback passes in.
        if (linkTypeSpinner.getSelectedItem().toString().equals("General link"))
            linkLayout.setVisibility(View.VISIBLE);
        else
            linkLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
