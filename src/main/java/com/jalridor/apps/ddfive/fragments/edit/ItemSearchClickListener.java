/*
 * Searches items by the typed name, stores the result arrays on the fragment for the picker, then
 * clears the field. It shows a toast when nothing matches and opens the item picker otherwise.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class ItemSearchClickListener implements View.OnClickListener {
    final CharacterItemsFragment fragment;
    final EditText text;

    ItemSearchClickListener(CharacterItemsFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        String searchName = text.getText().toString();
        // Result slots are names at 0, counts at 1, checked flags at 2 and selected flags at 3.
        // All are stored by index so the picker lines them up.
        Object[] results = fragment.dbHelper.LoadItemsCharacter(searchName);
        fragment.itemNames = (String[]) results[0];
        fragment.checkedItems = (boolean[]) results[2];
        fragment.selectedItems = (boolean[]) results[3];
        fragment.itemCounts = (int[]) results[1];
        text.setText("");
        if (fragment.itemNames.length == 0) {
            Toast.makeText(fragment.getActivity(), "Could not find any item with that name", Toast.LENGTH_SHORT).show();
        } else {
            fragment.showItemPicker();
        }
    }
}
