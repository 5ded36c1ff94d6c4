/*
 * Shows the feat autocomplete's suggestion list when a button is tapped, without needing the user
 * to type first.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AutoCompleteTextView;

class ShowFeatDropDownClickListener implements View.OnClickListener {
    final CharacterFeatsFragment fragment;
    final AutoCompleteTextView view;

    ShowFeatDropDownClickListener(CharacterFeatsFragment fragment, AutoCompleteTextView view) {
        this.fragment = fragment;
        this.view = view;

    }

    @Override
    public void onClick(View view) {
        // Uses the field captured at construction, not the tapped view passed in, which shares its
        // name.
        this.view.showDropDown();
    }
}
