/*
 * Opens the feat detail popup for a feat row, looking the feat up by the name currently in the
 * row.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;

class FeatPopupClickListener implements View.OnClickListener {
    final CharacterFeatsFragment fragment;

    FeatPopupClickListener(CharacterFeatsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        // The tapped view's tag must be the row's name EditText, so edits to the name change which
        // feat is shown.
        EditText lbl = (EditText) view.getTag();
        fragment.dbHelper.showPopupByName(fragment.getActivity(), lbl.getText().toString(), "feat");
    }
}
