/*
 * Applies the number typed into the damage dialog to an initiative entry's hit points. It then
 * shows the new value in the row's label, saves it to the database and refreshes the list.
 * Non-numeric or empty input closes the dialog without any change.
 */
package com.jalridor.apps.ddfive;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class DamageConfirmListener implements DialogInterface.OnClickListener {
    final DamageDialogListener damageListener;
    final EditText input;

    DamageConfirmListener(final DamageDialogListener damageListener, final EditText input) {
        this.damageListener = damageListener;
        this.input = input;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        int damage;
        try {
            damage = Integer.parseInt(this.input.getText().toString());
        } catch (NumberFormatException e) {
            dialog.dismiss();
            return;
        }
        // Example: with current 20 and damage 7, the result is 13. With damage 25 the result is
        // -5, which the check below clamps to 0.
        int newHP = this.damageListener.item.getCurrentHp() - damage;
        // Damage above the entry's maximum shows a warning toast and sets the hit points straight
        // to 0.
        if (damage > this.damageListener.item.getMaxHp()) {
            Toast.makeText(this.damageListener.adapter.activity, R.string.cant_deal_damage, Toast.LENGTH_LONG).show();
            newHP = 0;
        }
        // Hit points never go below 0, so the label reads as 0/max at the lowest.
        if (newHP < 0) {
            newHP = 0;
        }
        this.damageListener.damageText.setText(newHP + "/" + this.damageListener.item.getMaxHp());
        this.damageListener.item.setCurrentHp(newHP);
        ContentValues cv = new ContentValues();
        // Only the chp column is written, keyed by the entry's id.
        cv.put("chp", newHP);
        this.damageListener.helper.editInitiativeItem(cv, this.damageListener.item.getId());
        // Redraws the row, which turns red at 0 hit points.
        this.damageListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
