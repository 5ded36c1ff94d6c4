/*
 * Saves the edit-initiative dialog. It reads each numeric field, requires a max HP of at least
 * one, and lowers current HP to the max if it is higher. It then builds a ContentValues row and
 * writes it through MySQLiteHelper for the edited item's id. Status-effect columns are included
 * only when a non-"Nothing" effect is selected. After a successful write the adapter reloads,
 * re-sorts and redraws, and the dialog closes. Any failed check returns early, writing nothing and
 * leaving the dialog open.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;

class EditInitiativeSaveListener implements View.OnClickListener {
    final InitiativeEditClickListener owner;
    final Dialog dialog;

    EditInitiativeSaveListener(InitiativeEditClickListener ctx, Dialog ctx2) {
        owner = ctx;
        dialog = ctx2;
    }

    @Override
    public void onClick(View v) {
        String newValueName = ((EditText) dialog.findViewById(R.id.editTextName)).getText().toString();
        // These 0 defaults only take effect for fields left blank, because any parse error returns
        // before they are used.
        int newValueIni = 0;
        int newValueMod = 0;
        int newValueChp = 0;
        int newValueXp = 0;
        int newValueMhp = 0;
        int newValueA = 0;
        int rounds = 0;

        // Empty fields become 0. If any field fails to parse, the save is refused and the dialog
        // stays open so the values can be corrected.
        try {
            // Each field is compared with "" before it is parsed, so a blank field gives 0. An
            // entry such as "12a" throws NumberFormatException, which the catch below handles.
            newValueIni = (!((EditText) dialog.findViewById(R.id.editTextINI)).getText().toString().equals("") ? Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextINI)).getText().toString()) : 0);
            newValueMod = (!((EditText) dialog.findViewById(R.id.editTextINImod)).getText().toString().equals("") ? Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextINImod)).getText().toString()) : 0);
            newValueChp = (!((EditText) dialog.findViewById(R.id.editTextHP)).getText().toString().equals("") ? Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextHP)).getText().toString()) : 0);
            newValueMhp = (!((EditText) dialog.findViewById(R.id.maxHP)).getText().toString().equals("") ? Integer.parseInt(((EditText) dialog.findViewById(R.id.maxHP)).getText().toString()) : 0);
            newValueXp = (!((EditText) dialog.findViewById(R.id.editExp)).getText().toString().equals("") ? Integer.parseInt(((EditText) dialog.findViewById(R.id.editExp)).getText().toString()) : 0);
            newValueA = (!((EditText) dialog.findViewById(R.id.editArmorClass)).getText().toString().equals("") ? Integer.parseInt(((EditText) dialog.findViewById(R.id.editArmorClass)).getText().toString()) : 0);
            rounds = (!((EditText) dialog.findViewById(R.id.roundsEdit)).getText().toString().equals("") ? Integer.parseInt(((EditText) dialog.findViewById(R.id.roundsEdit)).getText().toString()) : 0);
        } catch (Exception e) {
            return;
        }

        ContentValues updateValues = new ContentValues();
        updateValues.put("name", newValueName);
        updateValues.put("initiative", newValueIni);
        //Max hp must be at least one, display a toast otherwise
        if (newValueMhp <= 0) {
            // This check runs after name and initiative are put but before the database write, so
            // a max HP of 0 or less returns with nothing saved.
            Toast toast = Toast.makeText(owner.adapter.context, R.string.max_hp_cant_lower_then_one, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (newValueChp > newValueMhp) {
            //If the new value is over max_hp, display a toast
            Toast toast = Toast.makeText(owner.adapter.context, R.string.chp_to_high, Toast.LENGTH_LONG);
            toast.show();
            // Example: current 15 with max 12 saves chp as 12. The toast only warns, and the save
            // goes on.
            newValueChp = newValueMhp;
        }
        updateValues.put("chp", newValueChp);
        updateValues.put("mhp", newValueMhp);
        updateValues.put("xp", newValueXp);
        updateValues.put("armor", newValueA);
        updateValues.put("modifier", newValueMod);
        // character_id takes the listener's position value, not the item's database id.
        updateValues.put("character_id", owner.position);
        // Both effect columns are written only when rounds is not negative and the spinner text is
        // not "Nothing". For example, rounds 3 with "Nothing" selected leaves both columns out of
        // the update.
        if (rounds >= 0 && !owner.adapter.statusEffectSpinner.getSelectedItem().equals("Nothing")) {
            updateValues.put("effect_rounds", rounds);
            // The status effect id is the spinner's selected row id, narrowed to an int.
            updateValues.put("status_effect_id", (int) owner.adapter.statusEffectSpinner.getSelectedItemId());
        }
        //Update the items
        MySQLiteHelper dbHelper = new MySQLiteHelper(owner.adapter.context);
        // The database row is chosen by currentItem.getId(); the position stored above is only a
        // column value.
        dbHelper.editInitiativeItem(updateValues, owner.currentItem.getId());
        // Reload, sort, then notify, so the list shows the new order.
        owner.adapter.load();
        owner.adapter.sortAll();
        owner.adapter.notifyDataSetChanged();
        // The dialog is dismissed only on this success path.
        dialog.dismiss();
    }
}
