/*
 * Parses the number typed into the heal dialog and adds it to the initiative item's current hit
 * points, capped at its maximum. It then updates the shown text, the item, the stored row and the
 * list, in that order, before closing the dialog.
 */
package com.jalridor.apps.ddfive;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Listener that adds the entered amount to the hit points of the initiative item, capped at its maximum.
 */
class HealDialogClickListener implements DialogInterface.OnClickListener {

    final EditText input;
    final HealButtonClickListener parentHandler;

    HealDialogClickListener(final HealButtonClickListener listener,
                            final EditText text) {
        this.parentHandler = listener;
        this.input = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int difference;
        // Empty or non-numeric input closes the dialog and changes nothing.
        try {
            difference = Integer.parseInt(input.getText().toString());
        } catch (NumberFormatException e) {
            dialog.dismiss();
            return;
        }
        int newHitPoints = parentHandler.item.getCurrentHp() + difference;
        // Example: current 7, max 10, input 5 gives 12, which shows a toast and is cut back to 10.
        if (newHitPoints > parentHandler.item.getMaxHp()) {
            Toast.makeText(parentHandler.adapter.activity, R.string.cant_heal_anymore,
                    Toast.LENGTH_LONG).show();
            newHitPoints = parentHandler.item.getMaxHp();
        }
        parentHandler.textView.setText(newHitPoints + "/" + parentHandler.item.getMaxHp());
        parentHandler.item.setCurrentHp(newHitPoints);

        // Update db to save this.
        ContentValues args = new ContentValues();
        // Only the chp column is written, to the row picked by the item's id.
        args.put("chp", newHitPoints);
        parentHandler.dbHelper.editInitiativeItem(args, parentHandler.item.getId());
        parentHandler.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
