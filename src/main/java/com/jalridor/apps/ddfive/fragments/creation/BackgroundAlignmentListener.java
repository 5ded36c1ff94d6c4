/*
 * Saves the alignment the user picks in a spinner into the app preferences, keyed "alignment",
 * each time a selection is made.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.content.mPrefs;

class BackgroundAlignmentListener implements AdapterView.OnItemSelectedListener {
    final BackgroundCreationFragment fragment;
    final Spinner spinner;

    BackgroundAlignmentListener(BackgroundCreationFragment fragment, final Spinner spinner) {
        this.fragment = fragment;
        this.spinner = spinner;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The stored value is the selected item's text; when nothing is selected the saved value
        // stays as it was.
        mPrefs.setStringPref(fragment.getActivity(), "alignment", spinner.getSelectedItem().toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
