/*
 * Fills the weapon fields when an equipment name is picked from a dropdown. The name at the
 * clicked position is looked up through the fragment's dbHelper. Damage, weight and type are each
 * set only when the record holds that key. The damage field is fed from "dmg_m", and the type is
 * written into an autocomplete field.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.jalridor.apps.ddfive.content.ItemContent;

class AttackEquipmentItemClickListener implements AdapterView.OnItemClickListener {

    final CharacterAttackFragment fragment;
    final ArrayAdapter adapter;
    final EditText damageField;
    final EditText weightField;
    final AutoCompleteTextView typeField;
    final EditText descriptionField;

    AttackEquipmentItemClickListener(CharacterAttackFragment fragment, ArrayAdapter adapter,
                                     EditText damageField, EditText weightField,
                                     AutoCompleteTextView typeField, EditText descriptionField) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.damageField = damageField;
        this.weightField = weightField;
        this.typeField = typeField;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        String name = (String) adapter.getItem(position);
        ItemContent.Item oneequip = fragment.dbHelper.LoadOneEquipmentByName(name);
        if (oneequip.allitems.containsKey("dmg_m"))
            damageField.setText(oneequip.allitems.get("dmg_m"));
        if (oneequip.allitems.containsKey("weight"))
            weightField.setText(oneequip.allitems.get("weight"));
        if (oneequip.allitems.containsKey("type"))
            typeField.setText(oneequip.allitems.get("type"));
        // The full text passes through the fragment's stripHtml before it is shown. A null or
        // empty text leaves the user's description untouched.
        if (oneequip.fulltext != null && !oneequip.fulltext.equals(""))
            descriptionField.setText(fragment.stripHtml(oneequip.fulltext));
    }
}
