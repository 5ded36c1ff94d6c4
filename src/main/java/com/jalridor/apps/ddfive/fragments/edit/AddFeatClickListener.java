/*
 * Looks up the typed feat's description, adds a feat row for it and clears the autocomplete field
 * for the next entry.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AutoCompleteTextView;

class AddFeatClickListener implements View.OnClickListener {
    final CharacterFeatsFragment fragment;
    final AutoCompleteTextView view;

    AddFeatClickListener(CharacterFeatsFragment fragment, AutoCompleteTextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The description is looked up by the exact typed text, so a name missing from the list
        // still adds a row with whatever the lookup returns.
        String desc = fragment.dbHelper.getFeatDescription(this.view.getText().toString());
        fragment.addFeatRow(this.view.getText().toString(), desc,"");
        this.view.setText("");
    }
}
