/*
 * Button handler that opens the database popup of type "race" for the text currently in the
 * editRace field of the info fragment's root view.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jalridor.apps.ddfive.R;

class RacePopupClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    RacePopupClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AutoCompleteTextView race = (AutoCompleteTextView)
                fragment.rootView.findViewById(R.id.editRace);
        fragment.dbHelper.showPopup(fragment.getActivity(), race.getText().toString(), "race");
    }
}
