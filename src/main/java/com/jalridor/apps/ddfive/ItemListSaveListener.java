/*
 * Saves a house rule or story from the item list. When itemIndex is -1 it inserts a new row
 * through the adapter's database helper and builds an ItemContent.Item. It adds that item to the
 * adapter and, if its id is new, also to ITEM_MAP and the adapter's original list. Otherwise it
 * updates the adapter's selectedItem in the database and in memory. The adapter is then told to
 * refresh before the dialog closes.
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

class ItemListSaveListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;
    final int itemIndex;
    final String type;

    ItemListSaveListener(ItemListAdapter adapter, Dialog dialog, int itemIndex, String type) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.itemIndex = itemIndex;
        this.type = type;
    }

    @Override
    public void onClick(View view) {

        EditText editname = ((EditText) dialog.findViewById(R.id.editname));
        String name = editname.getText().toString();
        String fulltext = adapter.richEditor.getHtml();

        // The helper is created on first use and kept on the adapter for later saves.
        if (adapter.dbHelper == null) adapter.dbHelper = new MySQLiteHelper(adapter.activity);

        String id = "0";

        if (itemIndex == -1) {
            //first add to database and create item
            String text = "";
            if (type.equals("rules")) {
                id = adapter.dbHelper.addRule(name, fulltext);
                text = "HouseRule";
            } else if (type.equals("story")) {
                id = adapter.dbHelper.addStory(name, fulltext);
                text = "Story";
            }

            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("name", name);
            map.put("full_text", fulltext);
            map.put("reference", "User");
            ItemContent.Item item = new ItemContent.Item(id, name, fulltext, map, text);

            // The item is added to the adapter even when ITEM_MAP already holds its id, but only a
            // new id also adds it to originalItems.
            adapter.add(item);

            if (!ItemContent.ITEM_MAP.containsKey(id)) {
                ItemContent.ITEM_MAP.put(id, item);
                adapter.originalItems.add(item);
            }

        } else {

            if (type.equals("rules")) {
                // Editing uses adapter.selectedItem rather than itemIndex, so the adapter must set
                // it before this dialog is used.
                adapter.dbHelper.editRule(name, fulltext, Integer.parseInt(adapter.selectedItem.id));
                adapter.selectedItem.name = name;
                adapter.selectedItem.fulltext = fulltext;

            } else if (type.equals("story")) {
                adapter.dbHelper.editStory(name, fulltext, Integer.parseInt(adapter.selectedItem.id));
                adapter.selectedItem.name = name;
                adapter.selectedItem.fulltext = fulltext;
            }
        }

        String messageToUser = (type.equals("story") ? "Story" : "HouseRule");

        // Refreshes the list so a new item or an edited name shows at once.
        adapter.notifyDataSetChanged();
        dialog.dismiss();
        Toast.makeText(adapter.getContext(),messageToUser + " added.",Toast.LENGTH_SHORT).show();
    }
}
