/*
 * Button handler that asks the attack fragment to add an armour row, passing -1 followed by six
 * empty strings.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

class AddAttackClickListener implements View.OnClickListener {

    final CharacterAttackFragment fragment;

    AddAttackClickListener(CharacterAttackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addArmourRow(-1, "", "", "", "", "", "");
    }
}
