package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

import com.jalridor.apps.ddfive.customDialog;

/**
 * Opens the dice dialog using the modifier typed in the fragment's constitution save field.
 */
class DiceRollOnClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    DiceRollOnClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Falls back to a zero modifier when the constitution save field is empty or not a whole
        // number, so the dialog still opens.
        int modifier = 0;
        try {
            modifier = Integer.parseInt(fragment.conSaveField.getText().toString());
        } catch (Exception ignored) {}
        customDialog.showDiceDialog(fragment.getActivity(), modifier);
    }
}
