/*
 * Turns a clicked entry of item detail text into a new filtered list. It finishes the current list
 * screen and has the database load records matching the entry. The filter field depends on the
 * item type and on the entry's position. It then opens a fresh ItemListActivity and closes the
 * detail activity.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class ItemDetailSpellLinkSpan extends ClickableSpan {
    final ItemDetailFragment fragment;
    final String[] items;
    final int index;
    ItemDetailSpellLinkSpan(ItemDetailFragment fragment, String[] items, int index) {
        this.fragment = fragment;
        this.items = items;
        this.index = index;
    }
    @Override
    public void onClick(View tv) {
        // spellListActivity is read as a static reference, so it has to be non-null when the span
        // is clicked or this line throws.
        ItemListActivity.spellListActivity.finish();
        if (fragment.item.getItemType().equals("Spell")) {
            fragment.database.LoadSpellsBySchool(items[index]);
        }
        else if (fragment.item.getItemType().equals("Monster")) {
            // For monsters and items, entry 0 fills the second filter argument and any later entry
            // fills the third. For example, index 1 of an item loads by the third argument only.
            if (index == 0){
                fragment.database.LoadMonstersAdvanced("", items[index],"","","",false);
            }
            else{
                fragment.database.LoadMonstersAdvanced("", "",items[index],"","",false);
            }
        }
        else if (fragment.item.getItemType().equals("Class")) {
            // Class and Feat entries always filter on the second argument, whatever their index.
            fragment.database.LoadClassAdvanced("", items[index],"");
        }
        else if (fragment.item.getItemType().equals("Item")) {
            if (index == 0){
                fragment.database.LoadItemsAdvanced("", items[index], "");
            }
            else{
                fragment.database.LoadItemsAdvanced("", "", items[index]);
            }
        }
        else if (fragment.item.getItemType().equals("Feat")) {
            fragment.database.LoadFeatsAdvanced("", items[index]);
        }
        Intent detailIntent = new Intent();
        detailIntent.setClass(fragment.getActivity(), ItemListActivity.class);
        fragment.startActivity(detailIntent);
        // Finishing the detail activity after starting the list leaves the new list on top, with
        // no detail screen beneath it.
        fragment.getActivity().finish();
    }
}
