/*
 * Button handler that calls the info fragment's delayedStart with the value 10.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

class DelayedStartClickListener implements View.OnClickListener {

    final CharacterInfoFragment fragment;

    DelayedStartClickListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.delayedStart(10);
    }
}
