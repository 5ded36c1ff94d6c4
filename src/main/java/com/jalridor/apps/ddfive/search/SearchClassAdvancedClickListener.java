/*
 * On a tap, reads the typed name and the selected category, has the activity's database helper
 * load matching classes, and then opens the item list or shows the helper's no-results notice.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.ItemContent;

class SearchClassAdvancedClickListener implements View.OnClickListener {

    final SearchClassScreenActivity activity;
    final Spinner spinner;

    SearchClassAdvancedClickListener(SearchClassScreenActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        String title = activity.nameEdit.getText().toString();
        String category = spinner.getSelectedItem().toString();
        // Picking "All" sends "" as the category.
        if (category.equals("All")) { category = "";}
        // Always passed as an empty string here.
        String spellcaster = "";
        activity.dbHelper.LoadClassAdvanced(title, category, spellcaster);
        // This relies on the load leaving its results in ItemContent.ITEMS. With zero entries, no
        // list is opened.
        if (ItemContent.ITEMS.size() > 0) {
            Intent showItems = new Intent();
            showItems.setClass(activity, ItemListActivity.class);
            activity.startActivity(showItems);
        } else { activity.dbHelper.showNoResults(activity); }
    }
}
