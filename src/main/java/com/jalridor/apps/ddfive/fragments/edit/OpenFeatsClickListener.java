/*
 * Button handler that starts CharacterFeatsActivity, passing the info fragment's itemIndex as the
 * "item_id" extra. The fragment itself launches the activity.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.CharacterFeatsActivity;

class OpenFeatsClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    OpenFeatsClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CharacterFeatsActivity.class);
        intent.putExtra("item_id", fragment.itemIndex);
        fragment.startActivity(intent);
    }
}
