/*
 * Dice button for Intelligence. It reads the editIscore field as a whole number and opens the
 * shared dice dialog with it. Empty or non-numeric text falls back to 0.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.customDialog;

class IntelligenceDiceClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    IntelligenceDiceClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int current = 0;
        try {
            current = Integer.parseInt(((EditText)
                    fragment.rootView.findViewById(R.id.editIscore)).getText().toString());
        } catch (Exception e) {
        }
        customDialog.showDiceDialog(fragment.getActivity(), current);
    }
}
