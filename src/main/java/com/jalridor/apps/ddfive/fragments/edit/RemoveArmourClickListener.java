package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.view.ViewGroup;

/**
 * Remove button of an armour row: deletes the stored row by its id and takes the row off the
 * screen. A row not yet saved has id -1 and only leaves the screen.
 */
class RemoveArmourClickListener implements View.OnClickListener {
    final CharacterAttackFragment fragment;
    final int id;

    RemoveArmourClickListener(CharacterAttackFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        fragment.dbHelper.DeleteSpecificEquipmentFromCharacter(id);
        View row = (View) v.getParent();
        ((ViewGroup) row.getParent()).removeView(row);
    }
}
