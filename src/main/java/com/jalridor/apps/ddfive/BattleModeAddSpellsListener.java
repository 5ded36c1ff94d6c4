/*
 * Adds the spells picked in a multi-choice dialog to the battle screen and saves the result. The
 * arrays names, selected and existing and the list spells are read by the same index, so they must
 * line up and be at least as long as names.
 */
package com.jalridor.apps.ddfive;

import android.content.DialogInterface;

import com.jalridor.apps.ddfive.modals.SpellItem;

import java.util.ArrayList;

class BattleModeAddSpellsListener implements DialogInterface.OnClickListener {
    final BattleModeActivity activity;
    final String[] names;
    final boolean[] selected;
    final boolean[] existing;
    final ArrayList spells;


    BattleModeAddSpellsListener(BattleModeActivity battleModeActivity, String[] spellnames, boolean[] selection, boolean[] exists, ArrayList spell_items) {
        activity = battleModeActivity;
        names = spellnames;
        selected = selection;
        existing = exists;
        spells = spell_items;

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // When names is null the click does nothing, and nothing is saved.
        if (names != null) {
            for (int t = 0; t < names.length; t++) {

                // An entry already on the screen is skipped even if it is still ticked, so it
                // never gets a second row.
                if (selected[t] && !existing[t]) {

                    activity.spellIds.add(((SpellItem) spells.get(t)).getId());
                    activity.addSpellRow(names[t], ((SpellItem) spells.get(t)).getId(), ((SpellItem) spells.get(t)).getLevel());
                }
            }
            // Saves the activity's whole spellIds list, earlier entries included. character.id
            // must parse as an int, or this throws NumberFormatException.
            activity.database.insertBattleItems(Integer.parseInt(activity.character.id), activity.spellIds, false);
        }

    }
}
