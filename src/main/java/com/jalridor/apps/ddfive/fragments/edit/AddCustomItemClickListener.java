/*
 * Adds a user-named custom item row to the items fragment from the text field, refusing blank
 * names.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class AddCustomItemClickListener implements View.OnClickListener {
    final CharacterItemsFragment fragment;
    final EditText text;

    AddCustomItemClickListener(CharacterItemsFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View arg0) {
        String nm = text.getText().toString();
        // Trimming here rejects names made only of whitespace. The row itself still receives the
        // untrimmed text.
        if (nm.trim().equals("")) {
            Toast.makeText(fragment.getActivity(), "Please provide a name.", Toast.LENGTH_SHORT).show();
        } else {
            // The item is added with "-1" and "1" in the row's id and amount slots, since it comes
            // from free text and not a search result.
            fragment.addItemRow(nm, "-1", "1", "", "", false);
            text.setText("");
        }
    }
}
