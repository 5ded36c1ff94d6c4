/*
 * Asks the ability fragment to randomize its scores when its view is tapped.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;

class RandomizeClickListener implements View.OnClickListener {
    final AbilityCreationFragment fragment;

    RandomizeClickListener(AbilityCreationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v){
        fragment.setRandomized();
    }
}
