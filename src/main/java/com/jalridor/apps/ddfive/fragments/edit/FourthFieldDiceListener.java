/*
 * Opens the dice dialog with the integer in the fragment's wisSaveField as the bonus, or 0 if that
 * field is empty or not a number.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

import com.jalridor.apps.ddfive.customDialog;

class FourthFieldDiceListener implements  View.OnClickListener {
    final CharacterInfoFragment fragment;

    FourthFieldDiceListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int scr = 0;
        try {
            scr = Integer.parseInt(fragment.wisSaveField.getText().toString());
        } catch (Exception e){ }

        customDialog.showDiceDialog(fragment.getActivity(), scr);
    }
}
