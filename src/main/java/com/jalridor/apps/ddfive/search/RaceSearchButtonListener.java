package com.jalridor.apps.ddfive.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddfive.ItemListActivity;
import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.ItemContent;

/**
 * Searches races by the typed name and opens the list only if something matched.
 */
class RaceSearchButtonListener implements View.OnClickListener{
    final SearchRaceScreenActivity activity;

    RaceSearchButtonListener(SearchRaceScreenActivity activity){
        this.activity = activity;
    }

    /**
     * Looks up R.id.editRaceName on every click, so the activity's layout must contain that
     * EditText. Otherwise reading its text throws a NullPointerException.
     */
    @Override
    public void onClick(View v) {

        //get the searchterm from the field
        String searchName = ((EditText)activity.findViewById(R.id.editRaceName)).getText().toString();
        //get the info from the database
        activity.dbHelper.LoadRaceByName(searchName);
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
