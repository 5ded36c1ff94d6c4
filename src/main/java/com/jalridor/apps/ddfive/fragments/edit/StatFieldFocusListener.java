/*
 * When a stat field loses focus, sends its integer value to the fragment's connectWearable with -1
 * as the first argument.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.EditText;

class StatFieldFocusListener implements View.OnFocusChangeListener {
    final CharacterInfoFragment fragment;

    StatFieldFocusListener(CharacterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Acts only on losing focus, so the value is sent once editing of the field is finished.
        if (!b) {
            try {
                EditText ed = (EditText) view;
                // Blank or non-numeric input throws here and is swallowed, so connectWearable is
                // not called for it.
                int abScore = Integer.parseInt(ed.getText().toString());
                fragment.connectWearable(-1, abScore);
            } catch (Exception ex) {
            }
        }
    }
}
