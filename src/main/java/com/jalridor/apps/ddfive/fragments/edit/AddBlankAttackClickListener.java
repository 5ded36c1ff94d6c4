/*
 * Button handler that asks the attack fragment for a blank weapon row, passing -1 followed by six
 * empty strings.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;

class AddBlankAttackClickListener implements View.OnClickListener {

    final CharacterAttackFragment fragment;

    AddBlankAttackClickListener(CharacterAttackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addWeaponRow(-1, "", "", "", "", "", "");
    }
}
