/*
 * Saves the location dialog's fields. It builds an HTML summary from them, inserts a new row or
 * updates the existing one in the database, and puts a matching item with its field map into the
 * shared ItemContent.ITEM_MAP. An itemIndex of -1 marks a new location; any other value edits the
 * given item, whose id must parse as an integer. At the end the dialog is closed and a toast is
 * shown.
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

class LocationSaveClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Spinner spinner;
    final int itemIndex;
    final ItemDetailFragment fragment;
    final ItemContent.Item item;

    LocationSaveClickListener(final ItemDetailFragment f, final Dialog d,
                                     final Spinner s, final int i, final ItemContent.Item item) {
        this.fragment = f;
        this.dialog = d;
        this.spinner = s;
        this.itemIndex = i;
        this.item = item;
    }
    public void onClick(View c) {
        EditText name = (EditText) dialog.findViewById(R.id.editname);
		String name_text=name.getText().toString();

		EditText type = (EditText) dialog.findViewById(R.id.edittype);
		String type_text=type.getText().toString();

		EditText size = (EditText) dialog.findViewById(R.id.editsize);
		String size_text=size.getText().toString();

		EditText population = (EditText) dialog.findViewById(R.id.editpopulation);
		String population_text=population.getText().toString();

		EditText alignment = (EditText) dialog.findViewById(R.id.editalign);
		String alignment_text=alignment.getText().toString();

		EditText notes = (EditText) dialog.findViewById(R.id.editnotes);
		String notes_text=notes.getText().toString();
		
		String category_text = spinner.getSelectedItem().toString();

		// Example: name "Harbor", category "Town" and only size "Large" filled give
		// <h1>Harbor</h1><i>Town</i><br/><br/><b>Size:</b>Large<br/>, followed by the description
		// block.
		String full_text="<h1>" +  name_text + "</h1>" + "<i>" + category_text + "</i><br/><br/>";
		// Optional fields left empty are left out of the summary.
		if (!type_text.equals(""))
			full_text=full_text + "<b>" + "Type:" + "</b>" + type_text + "<br/>";
		if (!size_text.equals(""))
			full_text=full_text + "<b>" + "Size:" + "</b>" + size_text +  "<br/>";
		if (!population_text.equals(""))
			full_text=full_text + "<b>" + "Population:" + "</b>" + population_text +  "<br/>";	
		if (!alignment_text.equals(""))
			full_text=full_text + "<b>" + "General Alignment:" + "</b>" + alignment_text +  "<br/>";	
		// The Description heading is always added, even when the notes are empty; newlines in the
		// notes become <br/> tags.
		full_text=full_text + "<br/>" + "<b>" + "Description" + "</b>" + "<br/>" + notes_text.replaceAll("\\n","<br/>");


		// The helper is created on first use and kept on the fragment for later saves.
		if (fragment.database == null)
			fragment.database = new MySQLiteHelper(fragment.getActivity());
		// Only addLocation assigns an id. In edit mode id takes the existing item.id, which
		// also addresses the row.
		String id = "0";
		if (itemIndex == -1) {
			 id = fragment.database.addLocation(
					name_text,
					category_text,
					type_text,
					size_text,		
					population_text,
					alignment_text,
					notes_text,
					full_text
					);
		} else {
			id = this.item.id;
			fragment.database.editLocation(
				name_text,
				category_text,
				type_text,
				size_text,		
				population_text,
				alignment_text,
				notes_text,
				full_text,
				Integer.parseInt(this.item.id)
				);
		}
		// Create a new map of values, where column names are the keys
		Map<String, String> csvValues = new HashMap<String, String>();
		csvValues.put("id",id);
		csvValues.put("name",name_text);
		csvValues.put("full_text",full_text);
		csvValues.put("category",category_text);
		csvValues.put("type",type_text);
		csvValues.put("size",size_text);				
		csvValues.put("population",population_text);
		csvValues.put("alignment",alignment_text);
		csvValues.put("notes",notes_text);
		// reference is set to "User" for every location saved here.
		csvValues.put("reference","User");
		
		Log.v("id",id);

		final ItemContent.Item item = new ItemContent.Item(id, name_text, full_text, csvValues, "Location");
		// For a new location, an entry already stored under this id is kept and not replaced
		// with the new item. An edited location replaces its existing entry.
		if (itemIndex != -1 || !ItemContent.ITEM_MAP.containsKey(id)) {
			ItemContent.ITEM_MAP.put(id, item);
		}
		
		// The toast text is the same for new and edited locations.
		dialog.dismiss();
		Toast toast=Toast.makeText(fragment.getContext(),"Location added.", Toast.LENGTH_SHORT);
		toast.show();
    }
}
