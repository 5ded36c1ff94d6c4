/*
 * Loads the character's battle spells from the database and opens the spell dialog, or shows a
 * toast when the load returns null.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.Toast;

import com.jalridor.apps.ddfive.modals.SpellItem;

import java.util.ArrayList;

class BattleSpellClickListener implements View.OnClickListener {
    final BattleModeActivity activity;

    BattleSpellClickListener(BattleModeActivity battleModeActivity) {
        this.activity = battleModeActivity;
    }

    @Override
    public void onClick(View view) {
        // character.id holds the number as text and is parsed to an int for the query.
        ArrayList<SpellItem> spellItems = activity.database.loadSpellsForBattle(Integer.parseInt(activity.character.id), false);
        if (spellItems != null) {
            activity.showSpellDialog(spellItems);
        } else
            Toast.makeText(activity, "No spells present.", Toast.LENGTH_LONG).show();
    }
}
