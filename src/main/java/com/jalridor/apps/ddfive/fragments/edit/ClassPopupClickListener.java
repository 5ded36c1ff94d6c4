/*
 * Click handler that opens the database popup of type "class". The popup is keyed by the text
 * currently in the editBackground autocomplete field of the info fragment's root view.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jalridor.apps.ddfive.R;

class ClassPopupClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    ClassPopupClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AutoCompleteTextView background = (AutoCompleteTextView)
                fragment.rootView.findViewById(R.id.editBackground);
        fragment.dbHelper.showPopup(fragment.getActivity(), background.getText().toString(), "class");
    }
}
