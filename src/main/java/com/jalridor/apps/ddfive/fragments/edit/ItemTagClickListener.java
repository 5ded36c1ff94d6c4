/*
 * Opens a database popup for an item row; the clicked view's tag must be the TextView holding the
 * row's id. Text starting with "t" has that letter dropped and is looked up as equipment, so "t12"
 * becomes "12". Any other text is looked up as an item.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.TextView;

class ItemTagClickListener implements View.OnClickListener {

    final CharacterItemsFragment fragment;

    ItemTagClickListener(CharacterItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView sourcetext = (TextView) v.getTag();
        String choice = sourcetext.getText().toString();
        if (choice.startsWith("t")) {
            fragment.dbHelper.showPopupById(fragment.getActivity(), choice.substring(1), "equipment");
        } else {
            fragment.dbHelper.showPopupById(fragment.getActivity(), sourcetext.getText().toString(), "item");
        }
    }
}
