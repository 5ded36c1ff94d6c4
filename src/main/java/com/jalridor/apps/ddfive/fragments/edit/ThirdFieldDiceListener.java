/*
 * Opens the dice dialog with the value in the fragment's dexSaveField as the bonus, or 0 if the
 * field is blank or not numeric.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

import com.jalridor.apps.ddfive.customDialog;

class ThirdFieldDiceListener implements  View.OnClickListener {
    final CharacterInfoFragment fragment;

    ThirdFieldDiceListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int scr = 0;
        try {
            // A parse failure is swallowed, leaving scr at 0, so the dialog still opens.
            scr = Integer.parseInt(fragment.dexSaveField.getText().toString());
        } catch (Exception e){ }

        customDialog.showDiceDialog(fragment.getActivity(), scr);
    }
}
