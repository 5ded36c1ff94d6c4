package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

import com.jalridor.apps.ddfive.modals.BattleItem;

import java.util.ArrayList;

/**
 * Dialog OK handler. names, checked, alreadyAdded and battleItems share indexes, so names[i]
 * matches battleItems.get(i).
 */
class BattleItemsSelectListener implements DialogInterface.OnClickListener {
    final boolean[] alreadyAdded;
    final ArrayList battleItems;
    final boolean[] checked;
    final BattleModeActivity activity;
    final String[] names;

    BattleItemsSelectListener(BattleModeActivity battleModeActivity, String[] strArr, boolean[] zArr, boolean[] zArr2, ArrayList arrayList) {
        this.activity = battleModeActivity;
        this.names = strArr;
        this.checked = zArr;
        this.alreadyAdded = zArr2;
        this.battleItems = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.names != null) {
            for (int i2 = 0; i2 < this.names.length; i2++) {
                // Items already added are skipped, so confirming again does not duplicate rows.
                if (this.checked[i2] && !this.alreadyAdded[i2]) {
                    this.activity.weaponIds.add(Integer.valueOf(((BattleItem) this.battleItems.get(i2)).getId()));
                    BattleModeActivity.addWeaponRow(this.activity, ((BattleItem) this.battleItems.get(i2)).getId(), this.names[i2], ((BattleItem) this.battleItems.get(i2)).getType(), ((BattleItem) this.battleItems.get(i2)).getAttack(), ((BattleItem) this.battleItems.get(i2)).getDamage());
                }
            }
            // Writes the whole weaponIds list, not only the new ids. A null names array skips the
            // save.
            this.activity.database.insertBattleItems(Integer.parseInt(this.activity.character.id), this.activity.weaponIds, true);
        }
    }
}
