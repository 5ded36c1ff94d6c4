/*
 * Converts an ability score held in the tapped view's tag into its modifier and opens the dice
 * dialog with that modifier as the roll bonus.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

import com.jalridor.apps.ddfive.customDialog;

class AbilityModifierDiceListener implements View.OnClickListener {
    final CharacterInfoFragment fragment;

    AbilityModifierDiceListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int scr = 0;
        try {
            int score = Integer.parseInt(String.valueOf(view.getTag()));
            // Subtract 10, halve, then floor. A score of 15 gives 2.5, then 2. A score of 9 gives
            // -0.5, then -1. An unparseable tag leaves the modifier at 0.
            float mod = (float) ((score - 10f) / 2);
            try {
                scr = (int) Math.floor(mod);
            } catch (Exception e) {
            }

        } catch (Exception ex) {
        }
        customDialog.showDiceDialog(fragment.getContext(), scr);
    }
}
