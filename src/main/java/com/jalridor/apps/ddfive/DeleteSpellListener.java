package com.jalridor.apps.ddfive;

import android.view.View;
import android.view.ViewGroup;

/**
 * Delete button of a spell row in battle mode: removes the row and saves the remaining spell
 * choice for the character.
 */
class DeleteSpellListener implements View.OnClickListener {
    final BattleModeActivity activity;
    final int id;

    DeleteSpellListener(BattleModeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        View row = (View) v.getParent();
        ((ViewGroup) row.getParent()).removeView(row);
        activity.spellIds.remove(Integer.valueOf(id));
        activity.database.insertBattleItems(Integer.parseInt(activity.character.id), activity.spellIds, false);
    }
}
