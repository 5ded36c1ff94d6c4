/*
 * Saves a house rule or story edited from the item detail screen. When itemIndex is -1 it adds a
 * new row through the fragment's database helper and registers a matching ItemContent.Item in the
 * shared ITEM_MAP. Otherwise it updates the existing row and the passed item in place. The name
 * comes from the dialog and the text from the fragment's rich editor, and afterwards the dialog
 * closes with a toast.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.util.HashMap;
import java.util.Map;

class ItemDetailSaveListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Dialog dialog;
    final int itemIndex;
    final String type;
    final ItemContent.Item item;

    ItemDetailSaveListener(ItemDetailFragment fragment, Dialog dialog, int itemIndex, String type, ItemContent.Item item) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.itemIndex = itemIndex;
        this.type = type;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        EditText editname = ((EditText) dialog.findViewById(R.id.editname));
        String name = editname.getText().toString();
        String fulltext = fragment.richEditor.getHtml();

        // The helper is created on first use and kept on the fragment, so later saves reuse it.
        if (fragment.database == null) fragment.database = new MySQLiteHelper(fragment.getActivity());

        // Stays "0" if type is neither "rules" nor "story", and the new item then uses that id.
        String id = "0";

        if (itemIndex == -1) {
            //first add to database and create item
            String text = "";
            if (type.equals("rules")) {
                id = fragment.database.addRule(name, fulltext);
                text = "HouseRule";
            } else if (type.equals("story")) {
                id = fragment.database.addStory(name, fulltext);
                text = "Story";
            }

            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("name", name);
            map.put("full_text", fulltext);
            map.put("reference", "User");
            ItemContent.Item item = new ItemContent.Item(id, name, fulltext, map, text);

            // An existing map entry with the same id is kept and not replaced.
            if (!ItemContent.ITEM_MAP.containsKey(id)) {
                ItemContent.ITEM_MAP.put(id, item);
            }

        } else {

            if (type.equals("rules")) {
                fragment.database.editRule(name, fulltext, Integer.parseInt(item.id));
                item.name = name;
                item.fulltext = fulltext;

            } else if (type.equals("story")) {
                fragment.database.editStory(name, fulltext, Integer.parseInt(item.id));
                item.name = name;
                item.fulltext = fulltext;
            }
        }

        // Any type other than "story" is reported as HouseRule, and the word "added" is shown for
        // edits too.
        String messageToUser = (type.equals("story") ? "Story" : "HouseRule");

        dialog.dismiss();
        Toast.makeText(fragment.getContext(), messageToUser + " added.", Toast.LENGTH_SHORT).show();
    }
}
