/*
 * Opens CharacterClassActivity when the attached view is clicked, passing the fragment's itemIndex
 * as the "item_id" extra.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.CharacterClassActivity;

class ClassOpenClickListener implements View.OnClickListener {
    final CharacterInfoFragment fragment;

    ClassOpenClickListener(CharacterInfoFragment characterInfoFragment) {
        fragment = characterInfoFragment;
    }

    public void onClick(View v) {
        Intent editIntent = new Intent(fragment.getActivity(), CharacterClassActivity.class);
        // itemIndex is read at click time, so the extra holds its value when clicked, not when
        // this listener was built.
        editIntent.putExtra("item_id", fragment.itemIndex);
        fragment.startActivity(editIntent);
    }
}
