/*
 * On a tap, reads the typed name, a category and a rarity, and has the database helper load
 * matching items. It then opens the item list or shows the no-results notice, depending on whether
 * ItemContent.ITEMS has entries.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.ItemContent;

class SearchItemAdvancedClickListener implements View.OnClickListener {

    final SearchItemScreenActivity activity;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    /**
     * spinnerCategory becomes firstSpinner and spinnerRarity becomes secondSpinner. The argument
     * order therefore sets which spinner feeds which filter.
     */
    SearchItemAdvancedClickListener(SearchItemScreenActivity activity, Spinner spinnerCategory, Spinner spinnerRarity) {
        this.activity = activity;
        this.firstSpinner = spinnerCategory;
        this.secondSpinner = spinnerRarity;
    }

    @Override
    public void onClick(View v) {
        String title = activity.nameEdit.getText().toString();
        String selection = firstSpinner.getSelectedItem().toString();
        if (selection.equals("All")) { selection = ""; }
        String category = selection;
        selection = secondSpinner.getSelectedItem().toString();
        // Each spinner's "All" becomes "". For example, a rarity of "All" sends "" for rarity.
        if (selection.equals("All")) { selection = ""; }
        String rarity = selection;
        activity.dbHelper.LoadItemsAdvanced(title, category, rarity);
        if (ItemContent.ITEMS.size() > 0) {
            Intent showItems = new Intent();
            showItems.setClass(activity, ItemListActivity.class);
            activity.startActivity(showItems);
        } else { activity.dbHelper.showNoResults(activity); }
    }
}
