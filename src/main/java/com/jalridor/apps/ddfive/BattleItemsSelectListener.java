/*
 * Handles the confirm click of a multi-choice weapon dialog in battle mode. For each name whose
 * box is checked and whose entry is not already added, it appends that battle item's id to the
 * activity's weaponIds list and adds a weapon row for it. It then saves the whole id list for the
 * character. The names, checked, alreadyAdded and battleItems collections are read by the same
 * index, so each must be at least as long as names.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

import com.jalridor.apps.ddfive.modals.BattleItem;

import java.util.ArrayList;

class BattleItemsSelectListener implements DialogInterface.OnClickListener {
    final boolean[] alreadyAdded;
    final ArrayList battleItems;
    final boolean[] checked;
    final BattleModeActivity activity;
    final String[] names;

    BattleItemsSelectListener(BattleModeActivity battleModeActivity, String[] names, boolean[] checked, boolean[] alreadyAdded, ArrayList battleItems) {
        this.activity = battleModeActivity;
        this.names = names;
        this.checked = checked;
        this.alreadyAdded = alreadyAdded;
        this.battleItems = battleItems;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // If names is null, nothing happens, and that includes no save.
        if (this.names != null) {
            for (int i = 0; i < this.names.length; i++) {
                // Skipping entries flagged in alreadyAdded keeps an item that is already shown
                // from getting a second row and a second id.
                if (this.checked[i] && !this.alreadyAdded[i]) {
                    this.activity.weaponIds.add(Integer.valueOf(((BattleItem) this.battleItems.get(i)).getId()));
                    BattleModeActivity.addWeaponRow(this.activity, ((BattleItem) this.battleItems.get(i)).getId(), this.names[i], ((BattleItem) this.battleItems.get(i)).getType(), ((BattleItem) this.battleItems.get(i)).getAttack(), ((BattleItem) this.battleItems.get(i)).getDamage());
                }
            }
            // Runs once after the loop and passes the full weaponIds list, not just the new ids.
            // The character id string must parse as an integer, or parseInt throws.
            this.activity.database.insertBattleItems(Integer.parseInt(this.activity.character.id), this.activity.weaponIds, true);
        }
    }
}
