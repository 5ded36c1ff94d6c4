/*
 * Button handler that starts CharacterClassActivity, passing the info fragment's itemIndex as the
 * "item_id" extra. The fragment itself launches the activity.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddfive.CharacterClassActivity;

class OpenClassClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    OpenClassClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CharacterClassActivity.class);
        intent.putExtra("item_id", fragment.itemIndex);
        fragment.startActivity(intent);
    }
}
