/*
 * Saves the location form shown in a dialog. It reads the text fields and the spinner, builds an
 * HTML summary, and inserts or updates the database row. It then rebuilds the list item, puts it
 * into the adapter, originalItems and the shared ITEM_MAP, and closes the dialog. A position of -1
 * means a new location; any other value edits the adapter's selectedItem, which must be set before
 * the click.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;

import java.util.HashMap;
import java.util.Map;

class SaveLocationClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    /**
     * Only compared with -1 to choose between insert and edit; it is never used as an index.
     */
    final int position;
    final Spinner spinner;
    final Dialog dialog;

    SaveLocationClickListener(final ItemListAdapter adapter, final Dialog dialog, final Spinner spinner, final int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.spinner = spinner;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        String locationName = ((EditText) this.dialog.findViewById(R.id.editname)).getText().toString();
        String category = spinner.getSelectedItem().toString();
        String type = ((EditText) this.dialog.findViewById(R.id.edittype)).getText().toString();
        String size = ((EditText) this.dialog.findViewById(R.id.editsize)).getText().toString();
        String population = ((EditText) this.dialog.findViewById(R.id.editpopulation)).getText().toString();
        String align = ((EditText) this.dialog.findViewById(R.id.editalign)).getText().toString();
        String notes = ((EditText) this.dialog.findViewById(R.id.editnotes)).getText().toString();
        String id;
        // Example: name Oakvale, category Town, size Small and other fields empty give
        // <h1>Oakvale</h1><i>Town</i><br/><br/><b>Size:</b>Small<br/><br/><b>Description</b><br/>
        // followed by the notes.
        String html = "<h1>" + locationName + "</h1>";
        html = html + "<i>" + category + "</i><br/><br/>";
        // Empty optional fields are left out of the HTML but are still stored as empty strings.
        if (!type.equals("")) {
            html = html + "<b>Type:</b>" + type + "<br/>";
        }
        if (!size.equals("")) {
            html = html + "<b>Size:</b>" + size + "<br/>";
        }
        if (!population.equals("")) {
            html = html + "<b>Population:</b>" + population + "<br/>";
        }
        if (!align.equals("")) {
            html = html + "<b>General Alignment:</b>" + align + "<br/>";
        }
        // Newlines in the notes become <br/> so their line breaks show when the HTML is rendered.
        html = html + "<br/><b>Description</b><br/>" + notes.replaceAll("\\n", "<br/>");
        // The adapter's helper is created on first use and kept on the adapter for later saves.
        if (this.adapter.dbHelper == null) {
            this.adapter.dbHelper = new MySQLiteHelper(this.adapter.activity);
        }
        if (this.position == -1) {
            // A new location takes the id returned by addLocation.
            id = this.adapter.dbHelper.addLocation(locationName, category, type, size, population, align, notes, html);
        } else {
            // The stored id of the selected item is parsed as an int for the update, so it must be
            // numeric.
            this.adapter.dbHelper.editLocation(locationName, category, type, size, population, align, notes, html, Integer.parseInt(this.adapter.selectedItem.id));
            // The old item leaves items, originalItems and the adapter before the rebuilt item is
            // added below, so the list does not hold the entry twice.
            this.adapter.items.remove(this.adapter.selectedItem);
            this.adapter.originalItems.remove(this.adapter.selectedItem);
            this.adapter.remove(this.adapter.selectedItem);
            id = this.adapter.selectedItem.id;
        }
        // Keys mirror the form fields, and reference is always set to User.
        Map<String, String> itemDetails = new HashMap<String, String>();
        itemDetails.put("id", id);
        itemDetails.put("name", locationName);
        itemDetails.put("full_text", html);
        itemDetails.put("category", category);
        itemDetails.put("type", type);
        itemDetails.put("size", size);
        itemDetails.put("population", population);
        itemDetails.put("alignment", align);
        itemDetails.put("notes", notes);
        itemDetails.put("reference", "User");
        Log.v("id", id);
        // Passing type Location lets other code, such as the action-mode edit branch, recognise
        // the item as a location.
        ItemContent.Item dummyItem = new ItemContent.Item(id, locationName, html, itemDetails, "Location");
        this.adapter.add(dummyItem);
        this.adapter.originalItems.add(dummyItem);
        // An edited location replaces its map entry; a new one is added only for an id it lacks.
        if (this.position != -1 || !ItemContent.ITEM_MAP.containsKey(id)) {
            ItemContent.ITEM_MAP.put(id, dummyItem);
        }
        // Refreshes the list after the removals and additions, then closes the dialog.
        this.adapter.notifyDataSetChanged();
        this.dialog.dismiss();
        Toast.makeText(this.adapter.getContext(), "Location added.", Toast.LENGTH_SHORT).show();
    }
}
