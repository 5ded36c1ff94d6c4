package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.TextView;

/**
 * Handles a click on the "i" to show a popup with information about a spell.
 */
class OpenSpellPopupListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;

    OpenSpellPopupListener(CharacterSpellsFragment characterSpellsFragment) {
        fragment = characterSpellsFragment;
    }

    /**
     * The tag is the id TextView set in addSpellRow. The lookup uses the id text the row currently
     * shows.
     */
    public void onClick(View v) {
        // Get the spell id from the tag of the view
        TextView id = (TextView)v.getTag();
        // Show the popup for the spell with this id
        fragment.database.showPopupById(fragment.getActivity(), id.getText().toString(), "spell");
    }
}
