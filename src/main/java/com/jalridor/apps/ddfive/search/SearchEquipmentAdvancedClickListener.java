/*
 * On a tap, reads the name from the editEquipName field plus the category and type spinners, and
 * has the database helper load matching equipment. It then opens the item list or shows the
 * no-results notice, depending on whether ItemContent.ITEMS has entries.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;

class SearchEquipmentAdvancedClickListener implements View.OnClickListener {

    final SearchEquipmentScreenActivity activity;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    SearchEquipmentAdvancedClickListener(SearchEquipmentScreenActivity activity, Spinner spinnerCategory, Spinner spinnerType) {
        this.activity = activity;
        this.firstSpinner = spinnerCategory;
        this.secondSpinner = spinnerType;
    }

    @Override
    public void onClick(View v) {
        // Unlike the other search listeners, the name field is found by id on each tap instead of
        // being read from an activity field.
        EditText nameEdit = activity.findViewById(R.id.editEquipName);
        String title = nameEdit.getText().toString();
        String selection = firstSpinner.getSelectedItem().toString();
        if (selection.equals("All")) { selection = ""; }
        String category = selection;
        selection = secondSpinner.getSelectedItem().toString();
        // Both spinners map "All" to "", so choosing "All" in both sends two empty strings.
        if (selection.equals("All")) { selection = ""; }
        String type = selection;
        activity.dbHelper.LoadEquipment(title, category, type);
        if (ItemContent.ITEMS.size() > 0) {
            Intent showItems = new Intent();
            showItems.setClass(activity, ItemListActivity.class);
            activity.startActivity(showItems);
        } else { activity.dbHelper.showNoResults(activity); }
    }
}
