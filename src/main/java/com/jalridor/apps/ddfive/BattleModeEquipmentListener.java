/*
 * Click handler that loads the current character's battle equipment from the activity's database.
 * It opens the weapon-selection dialog with that equipment, or shows a long "no weapons" toast
 * when the load returns null.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.Toast;

import com.jalridor.apps.ddfive.modals.BattleItem;

import java.util.ArrayList;

class BattleModeEquipmentListener implements View.OnClickListener {
    final BattleModeActivity activity;

    BattleModeEquipmentListener(BattleModeActivity battleModeActivity) {
        this.activity = battleModeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ArrayList<BattleItem> weapons = this.activity.database.loadEquipmentForBattle(Integer.parseInt(this.activity.character.id));
        // Only null counts as no weapons, so an empty list still opens the dialog.
        if (weapons != null) {
            this.activity.showWeaponDialog(weapons);
        } else {
            Toast.makeText(this.activity, "No weapons present.", Toast.LENGTH_LONG).show();
        }
    }
}
