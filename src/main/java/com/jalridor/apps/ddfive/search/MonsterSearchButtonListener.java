/*
 * Runs the advanced monster search. A click collects the name field, four spinner selections and
 * the exact-match box, and passes them to the activity's dbHelper. It then opens ItemListActivity
 * if ItemContent.ITEMS holds anything, or shows a no-results message otherwise. The shared
 * ItemContent.ITEMS list is where the database load and the result check meet, because the size
 * check reads it right after LoadMonstersAdvanced returns.
 */
package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.content.ItemContent;

class MonsterSearchButtonListener implements View.OnClickListener{
    final SearchMonsterScreenActivity activity;
    /**
     * The four spinners are read in constructor order as size, type, alignment and challenge, so
     * passing them in a different order would filter on the wrong fields.
     */
    final Spinner firstSpinner;
    final Spinner secondSpinner;
    final Spinner thirdSpinner;
    final Spinner fourthSpinner;
    final CheckedTextView checkBox;

    MonsterSearchButtonListener(SearchMonsterScreenActivity activity, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, Spinner fourthSpinner, CheckedTextView checkBox){
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        //get the values from the name field and the spinners
        String name = activity.nameEditText.getText().toString();
        String size = firstSpinner.getSelectedItem().toString();
        // Each "All" choice becomes an empty string, which is the value handed to the query for an
        // unfiltered field. For example, size "All" with a chosen type sends "" for size and the
        // type text unchanged.
        if(size.equals("All")){size = "";}
        String type = secondSpinner.getSelectedItem().toString();
        if(type.equals("All")){type = "";}
        String alignment = thirdSpinner.getSelectedItem().toString();
        if(alignment.equals("All")){alignment = "";}
        String challenge = fourthSpinner.getSelectedItem().toString();
        if(challenge.equals("All")){challenge = "";}
        // isChecked returns a primitive boolean, which is boxed here and then passed to
        // LoadMonstersAdvanced as the exact-match flag.
        Boolean exact = checkBox.isChecked();
        //get the info from the database
        activity.dbHelper.LoadMonstersAdvanced(name, size, type, alignment, challenge, exact);
        //check if we have results
        if (ItemContent.ITEMS.size() > 0){
            //display results
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            //display no results message
            activity.dbHelper.showNoResults(activity);
        }
    }
}
