/*
 * On a tap, reads the typed name and the chosen category, and has the database helper load
 * matching feats. It opens the item list only if ItemContent.ITEMS then holds entries; otherwise
 * it shows the helper's no-results notice.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.ItemContent;

class SearchFeatAdvancedClickListener implements View.OnClickListener {

    final SearchFeatScreenActivity activity;
    final Spinner spinner;

    SearchFeatAdvancedClickListener(SearchFeatScreenActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        String title = activity.nameEdit.getText().toString();
        String category = spinner.getSelectedItem().toString();
        // Selecting "All" passes an empty category string.
        if (category.equals("All")) { category = "";}
        activity.dbHelper.LoadFeatsAdvanced(title, category);
        // The size is read after the load call returns, so it reflects whatever that call left in
        // ITEMS.
        if (ItemContent.ITEMS.size() > 0) {
            Intent showItems = new Intent();
            showItems.setClass(activity, ItemListActivity.class);
            activity.startActivity(showItems);
        } else { activity.dbHelper.showNoResults(activity); }
    }
}
