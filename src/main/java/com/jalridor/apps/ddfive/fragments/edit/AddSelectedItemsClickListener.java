/*
 * Confirm handler for the item picker that turns each checked entry into an item row on the items
 * fragment. itemNames, checkedItems, itemCounts and selectedItems are read at the same index, so
 * the other three must be at least as long as itemNames.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.DialogInterface;

class AddSelectedItemsClickListener implements DialogInterface.OnClickListener {

    final CharacterItemsFragment fragment;

    AddSelectedItemsClickListener(CharacterItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (fragment.itemNames != null) {
            // Alignment and rarity are declared outside the loop, so an entry with fewer than
            // three parts reuses the values of the previous checked entry.
            String aligment = "";
            String rarity = "";
            for (int i = 0; i < fragment.itemNames.length; i++) {
                if (fragment.checkedItems[i]) {
                    String name = "";
                    // Example: "Cloak, of, Elvenkind, none, rare" splits into five parts, so name
                    // is "Cloak of Elvenkind", alignment is "none" and rarity is "rare".
                    String[] arr = fragment.itemNames[i].split(",\\s*");
                    if (arr.length >= 3) {
                        name = arr[0];
                        for (int j = 1; j < arr.length - 2; j++) {
                            name = name + " " + arr[j];
                        }
                        aligment = arr[arr.length - 2];
                        rarity = arr[arr.length - 1];
                    } else
                        name = fragment.itemNames[i];

                    fragment.addItemRow(name, "" + fragment.itemCounts[i], "1", rarity, aligment, fragment.selectedItems[i]);
                }
            }
        }
    }
}
