/*
 * Fills the armour fields when a suggestion is picked from a dropdown. The chosen text is looked
 * up as an equipment name through the fragment's dbHelper. Each stat field is overwritten only
 * when the record has that key, and the description only when the full text is non-empty. Fields
 * whose key is missing keep whatever the user typed.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.jalridor.apps.ddfive.content.ItemContent;

class ArmorItemClickListener implements AdapterView.OnItemClickListener {

    final CharacterAttackFragment fragment;
    final ArrayAdapter adapter;
    final EditText armorBonusField;
    final EditText dexBonusField;
    final EditText spellFailureField;
    final EditText descriptionField;

    ArmorItemClickListener(CharacterAttackFragment fragment, ArrayAdapter adapter,
                           EditText armorBonusField, EditText dexBonusField,
                           EditText spellFailureField, EditText descriptionField) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.armorBonusField = armorBonusField;
        this.dexBonusField = dexBonusField;
        this.spellFailureField = spellFailureField;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The name comes from the stored adapter at the clicked position, not from parent, so this
        // listener must be attached to the dropdown that this adapter backs.
        String name = (String) adapter.getItem(position);
        ItemContent.Item oneequip = fragment.dbHelper.LoadOneEquipmentByName(name);
        if (oneequip.allitems.containsKey("armor_shield_bonus"))
            armorBonusField.setText(oneequip.allitems.get("armor_shield_bonus"));
        if (oneequip.allitems.containsKey("maximum_dex_bonus"))
            dexBonusField.setText(oneequip.allitems.get("maximum_dex_bonus"));
        if (oneequip.allitems.containsKey("arcane_spell_failure_chance"))
            spellFailureField.setText(oneequip.allitems.get("arcane_spell_failure_chance"));
        // The full text is shown as stored; the weapon listener runs it through stripHtml, but
        // this one does not.
        if (oneequip.fulltext != null && !oneequip.fulltext.equals(""))
            descriptionField.setText(oneequip.fulltext);
    }
}
