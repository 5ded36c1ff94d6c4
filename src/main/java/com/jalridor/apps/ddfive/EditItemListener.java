/*
 * Hands the current item to the homebrew editor: its id and type go into the TOEDIT and TOEDITTYPE
 * preferences, HomebrewScreenActivity is started, and both the item list and this fragment's
 * activity are closed.
 */
package com.jalridor.apps.ddfive;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.jalridor.apps.ddfive.content.mPrefs;

//=====================================================================================================================================
// Listener that opens this item in the homebrew editor
//=====================================================================================================================================

class EditItemListener implements View.OnClickListener {

    final ItemDetailFragment fragment;

    EditItemListener(ItemDetailFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {

        mPrefs.setStringPref(fragment.getActivity(), "TOEDIT", fragment.item.id);
        Log.v("edit", fragment.item.name);
        mPrefs.setStringPref(fragment.getActivity(), "TOEDITTYPE", fragment.item.getItemType());
        Log.v("edit", fragment.item.getItemType());
        Intent editScreen = new Intent();
        editScreen.setClass(fragment.getActivity(), HomebrewScreenActivity.class);
        // The editor starts before the two finish calls; ItemListActivity.spellListActivity is a
        // static reference and must be non-null here.
        fragment.startActivity(editScreen);
        ItemListActivity.spellListActivity.finish();
        fragment.getActivity().finish();

    }

}
