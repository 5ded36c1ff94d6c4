/*
 * Opens the dice dialog preset with an ability modifier computed from the score held in the tapped
 * view's tag.
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class BattleModeAbilityDiceClickListener implements View.OnClickListener {
    final BattleModeActivity activity;

    BattleModeAbilityDiceClickListener(BattleModeActivity ha) {activity = ha;}

    @Override
    public void onClick(View view) {
        int modifier = 0;
        try {
            String ability = String.valueOf(view.getTag());
            int aScore = Integer.parseInt(ability);
            // Score 15 gives 2.5, floored to 2; score 7 gives -1.5, floored to -2; an unparsable
            // tag leaves the modifier at 0.
            double dModifier = (aScore - 10.0f) / 2.0f;
            modifier = (int) Math.floor(dModifier);
        } catch (Exception e) {

        }
        customDialog.showDiceDialog(activity, modifier);
    }
}
