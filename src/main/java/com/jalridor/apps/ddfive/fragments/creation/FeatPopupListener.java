/*
 * Opens the database helper's popup for the feat whose name is shown in the given text view.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.widget.TextView;

class FeatPopupListener implements View.OnClickListener {
    final AbilityCreationFragment fragment;
    final TextView textView;

    FeatPopupListener(AbilityCreationFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The text is read at tap time, so a later change to the view's text changes which feat
        // opens.
        fragment.dbHelper.showPopupByName(fragment.getActivity(), String.valueOf(textView.getText()), "feat");
    }
}
