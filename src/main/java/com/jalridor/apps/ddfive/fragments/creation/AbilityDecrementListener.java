/*
 * Handles a tap on an ability row's minus button by asking the creation fragment to lower that
 * ability, then showing or hiding the row's minus and plus buttons to match the new point value.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Minus button of an ability row. It relies on the row's child order: 0 name, 1 minus, 2 points, 3
 * plus, 4 bonus, 5 total.
 */
class AbilityDecrementListener implements View.OnClickListener {
    final AbilityCreationFragment fragment;

    AbilityDecrementListener(AbilityCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final TextView abilityView = (TextView) ((ViewGroup) v.getParent()).getChildAt(0);
        final TextView pointView = (TextView) ((ViewGroup) v.getParent()).getChildAt(2);
        final TextView bonusView = (TextView) ((ViewGroup) v.getParent()).getChildAt(5);

        // The fragment receives the row's name text, the points view (child 2) and child 5, with
        // "min" as the direction; it runs first so the visibility checks below read the updated
        // points.
        fragment.changeAbility(String.valueOf(abilityView.getText()), pointView, bonusView, "min");

        Button plus =  ((Button) ((ViewGroup) v.getParent()).getChildAt(3));

        // At 1 the minus button hides, and at 20 the plus button hides; any other value shows both
        // buttons.
        if (pointView.getText().equals("1")) {
           v.setVisibility(View.INVISIBLE);
            plus.setVisibility(View.VISIBLE);
        } else if (pointView.getText().equals("20")) {
            v.setVisibility(View.VISIBLE);
            plus.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
            plus.setVisibility(View.VISIBLE);
        }
    }
}
