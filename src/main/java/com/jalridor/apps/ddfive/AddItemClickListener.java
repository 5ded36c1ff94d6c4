/*
 * Handles the list screen's add button by branching on the activity's listType. A value of 0 opens
 * the add-location form and 1 starts character creation. A value of 2 or 3 opens the rule editor
 * for "rules" or "story". Any other value does nothing.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.fragments.creation.CharacterCreation;

class AddItemClickListener implements View.OnClickListener {
    final ItemListActivity activity;

    AddItemClickListener(ItemListActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        if (this.activity.listType == 0) {
        	this.activity.listFragment.showAddLocation(-1);
        } 
        else if (this.activity.listType == 1) 
        {
        	Intent one = new Intent(this.activity, CharacterCreation.class);
			this.activity.startActivity(one);
        }
        else if (this.activity.listType == 2) 
        {
        	this.activity.listFragment.showAddRule(-1,"rules");
        }
        else if (this.activity.listType == 3) 
        {
        	this.activity.listFragment.showAddRule(-1,"story");
        }
    }
}
