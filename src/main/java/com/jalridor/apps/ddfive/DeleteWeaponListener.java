package com.jalridor.apps.ddfive;

import android.view.View;
import android.view.ViewGroup;

/**
 * Delete button of a weapon row in battle mode: removes the row and saves the remaining weapon
 * choice for the character.
 */
class DeleteWeaponListener implements View.OnClickListener {
    final BattleModeActivity activity;
    final int id;

    DeleteWeaponListener(BattleModeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        View row = (View) v.getParent();
        ((ViewGroup) row.getParent()).removeView(row);
        activity.weaponIds.remove(Integer.valueOf(id));
        activity.database.insertBattleItems(Integer.parseInt(activity.character.id), activity.weaponIds, true);
    }
}
