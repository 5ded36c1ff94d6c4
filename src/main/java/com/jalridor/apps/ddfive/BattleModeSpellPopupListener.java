/*
 * Shows the spell popup for the clicked view. The view's tag, turned into a string, is the id
 * looked up, and the type is always "spell".
 */
package com.jalridor.apps.ddfive;

import android.view.View;

class BattleModeSpellPopupListener implements View.OnClickListener {
    final BattleModeActivity activity;

    BattleModeSpellPopupListener(BattleModeActivity enc) {
        activity = enc;
    }

    @Override
    public void onClick(View view) {
        activity.database.showPopupById(activity, String.valueOf(view.getTag()), "spell");
    }
}
