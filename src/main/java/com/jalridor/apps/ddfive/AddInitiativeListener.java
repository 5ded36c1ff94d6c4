/*
 * Saves a new initiative entry from the add dialog when its button is clicked. It reads the name
 * and seven number fields, checks them, writes one database row, and then adds the same values to
 * the tracker's adapter. The host tracker supplies the database, adapter and status-effect
 * spinner. The button's tag supplies the character id.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.mPrefs;

/**
 * The dialog must be showing the add-entry layout, because every field is found by id inside it.
 */
class AddInitiativeListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    final Dialog dialog;
    final Button button;

    AddInitiativeListener(InitiativeTracker tracker, Dialog dialog, Button button) {
        this.tracker = tracker;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        // These all start at 0, so an empty field is stored as 0 rather than rejected.
        int exp = 0;
        int rounds = 0;
        int chp = 0;
        int mhp = 0;
        int ini = 0;
        int iniMod = 0;
        int armorClass = 0;
        final String name = ((AutoCompleteTextView) dialog.findViewById(R.id.editTextName)).getText().toString();

        // The id stays -1 when the tag is missing or is not a whole number. That makes the entry
        // count as is_monster 0 further down.
        int charId = -1;
        try {
            charId = Integer.parseInt((String) button.getTag());
        } catch (Exception e) {

        }

        // On a parse failure nothing is saved and the dialog stays open
        try {
            // Fields are parsed in order from INI to rounds. If any one fails, the fields after it
            // are never read. For example, an HP field of "12a" means the max HP, XP, armor and
            // rounds fields are left unread.
            if (!((EditText) dialog.findViewById(R.id.editTextINI)).getText().toString().equals(""))
                ini = Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextINI)).getText().toString());
            else {
                ini = 0;
            }
            if (!((EditText) dialog.findViewById(R.id.editTextINImod)).getText().toString().equals(""))
                iniMod = Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextINImod)).getText().toString());
            else {
                iniMod = 0;
            }
            if (!((EditText) dialog.findViewById(R.id.editTextHP)).getText().toString().equals(""))
                chp = Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextHP)).getText().toString());
            else {
                chp = 0;
            }
            if (!((EditText) dialog.findViewById(R.id.maxHP)).getText().toString().equals(""))
                mhp = Integer.parseInt(((EditText) dialog.findViewById(R.id.maxHP)).getText().toString());
            else {
                mhp = 0;
            }
            if (!((EditText) dialog.findViewById(R.id.editExp)).getText().toString().equals(""))
                exp = Integer.parseInt(((EditText) dialog.findViewById(R.id.editExp)).getText().toString());
            else {
                exp = 0;
            }
            if (!((EditText) dialog.findViewById(R.id.editArmorClass)).getText().toString().equals(""))
                armorClass = Integer.parseInt(((EditText) dialog.findViewById(R.id.editArmorClass)).getText().toString());
            else {
                armorClass = 0;
            }
            if (!((EditText) dialog.findViewById(R.id.roundsEdit)).getText().toString().equals(""))
                rounds = Integer.parseInt(((EditText) dialog.findViewById(R.id.roundsEdit)).getText().toString());
            else {
                rounds = 0;
            }
        } catch (Exception e) {
            return;
        }

        // An empty name only shows a toast. The dialog stays open and nothing is written.
        if (name == null || name.equals("")) {
            Toast.makeText(tracker, R.string.name_is_empty,
                    Toast.LENGTH_LONG).show();
        } else {
            ContentValues values = new ContentValues();
            values.put("name", name);
            // Max HP must be at least 1. Otherwise the method returns before any write and leaves
            // the dialog open.
            if (mhp <= 0) {
                Toast.makeText(tracker, R.string.max_hp_cant_lower_then_one,
                        Toast.LENGTH_LONG).show();
                return;
            } else if (chp > mhp) {
                Toast.makeText(tracker, R.string.chp_to_high, Toast.LENGTH_LONG)
                        .show();
                chp = mhp;
            }
            // This is set to 1 here and switched to 0 only in the charId branch below. The same
            // value is then passed to the adapter.
            int isMonster = 1;
            values.put("mhp", mhp);
            values.put("chp", chp);
            values.put("modifier", iniMod);
            values.put("initiative", ini);
            values.put("xp", exp);
            values.put("armor", armorClass);
            // The list id comes from preferences and defaults to 1. It is read again for the
            // adapter so both copies match.
            values.put("initiative_list_id", mPrefs.getIntPref(tracker, "initiativeListId", 1));
            // A status effect is stored only when rounds is zero or more and the spinner's
            // selection is not the "Nothing" entry.
            if (rounds >= 0) {
                if (!tracker.statusEffectSpinner.getSelectedItem().equals("Nothing")) {
                    values.put("status_effect_id", (int) tracker.statusEffectSpinner.getSelectedItemId());
                    values.put("effect_rounds", rounds);
                }
            }
            values.put("character_id", charId);
            // A tag id of zero or less, including the -1 parse fallback, stores is_monster 0. Any
            // positive id stores 1.
            if (charId <= 0) {
                values.put("is_monster", 0);
                isMonster = 0;
            } else {
                values.put("is_monster", 1);
            }
            // A returned id of -1 counts as a failed insert. Any other value becomes the adapter
            // item's id.
            long id = tracker.database.createNewInititativeItem(values);
            if (id != -1) {
                // The list is sorted before the new item is appended. The new row is not sorted
                // into place by this call.
                tracker.adapter.sortAll();
                tracker.adapter.addItem((int) id, name, mhp, chp, iniMod, ini,
                        exp, armorClass, charId,
                        (int) tracker.statusEffectSpinner.getSelectedItemId(),
                        mPrefs.getIntPref(tracker, "initiativeListId", 1),
                        isMonster, rounds);
                tracker.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(tracker, R.string.something_went_wrong,
                        Toast.LENGTH_LONG).show();
            }
            // The dialog is dismissed and the tracker refreshed even when the insert failed and
            // the error toast was shown.
            dialog.dismiss();
            tracker.onResume();
        }
    }
}
