/*
 * Runs the creation activity's finishFragments when its view is tapped.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;

class FinishFragmentsListener implements View.OnClickListener {
    final CharacterCreation creation;

    FinishFragmentsListener(CharacterCreation creation) {
        this.creation = creation;
    }

    @Override
    public void onClick(View v) {
        creation.finishFragments();
    }
}
