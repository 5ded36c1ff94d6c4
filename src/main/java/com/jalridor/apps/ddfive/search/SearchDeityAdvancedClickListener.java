/*
 * On a tap, gathers the typed name, the text of the editFull field and the two spinner choices,
 * and has the activity's database helper load matching deities. It then opens the item list when
 * ItemContent.ITEMS has entries, or else shows the no-results notice.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;

class SearchDeityAdvancedClickListener implements View.OnClickListener {

    final SearchDeityScreenActivity activity;
    /**
     * The spinner passed as spinnerEnvironment is stored here and supplies the alignment argument.
     * spinnerType becomes secondSpinner and supplies the domain argument.
     */
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    SearchDeityAdvancedClickListener(SearchDeityScreenActivity activity, Spinner spinnerEnvironment, Spinner spinnerType) {
        this.activity = activity;
        this.firstSpinner = spinnerEnvironment;
        this.secondSpinner = spinnerType;
    }

    @Override
    public void onClick(View v) {
        String title = activity.nameEdit.getText().toString();
        // Looked up by id on every tap rather than kept in a field.
        EditText editFull = activity.findViewById(R.id.editFull);
        String description = editFull.getText().toString();
        String selection = firstSpinner.getSelectedItem().toString();
        if (selection.equals("All")) { selection = ""; }
        String alignment = selection;
        selection = secondSpinner.getSelectedItem().toString();
        // The second spinner's placeholder is the select_one string, not "All". Choosing it sends
        // "" as the domain.
        if (selection.equals(activity.getString(R.string.select_one))) { selection = ""; }
        String domain = selection;
        activity.dbHelper.LoadDeityAdvanced(title, alignment, domain, description);

        if (ItemContent.ITEMS.size() > 0) {
            Intent showItems = new Intent();
            showItems.setClass(activity, ItemListActivity.class);
            activity.startActivity(showItems);
        } else { activity.dbHelper.showNoResults(activity); }
    }
}
