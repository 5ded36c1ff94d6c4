package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Tapping a row's value opens a number picker for that ability. It uses the same row layout as the
 * plus and minus listeners; the picker gets index 4 as the bonus and index 5 as the total.
 */
class AbilityRefreshListener implements TextView.OnClickListener {
    final AbilityCreationFragment fragment;

    AbilityRefreshListener(AbilityCreationFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        final TextView abilityView = (TextView) ((ViewGroup) v.getParent()).getChildAt(0);
        final TextView pointView = (TextView) ((ViewGroup) v.getParent()).getChildAt(2);
        final TextView bonusView = (TextView) ((ViewGroup) v.getParent()).getChildAt(5);
        final TextView totalView = ((TextView) ((ViewGroup) v.getParent()).getChildAt(4));
        final Button min = (Button) ((ViewGroup) v.getParent()).getChildAt(1);
        final Button plus = (Button) ((ViewGroup) v.getParent()).getChildAt(3);

        // The buttons are synced to the current value before the picker opens.
        fragment.updateButtonVisibility(min, plus, pointView);
        fragment.showNumberPicker(String.valueOf(abilityView.getText()), pointView, totalView, bonusView);
    }
}
