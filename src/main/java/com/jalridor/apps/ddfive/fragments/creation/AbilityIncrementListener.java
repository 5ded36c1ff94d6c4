/*
 * Handles a tap on an ability row's plus button, mirroring the minus listener: it asks the
 * fragment to raise the ability and then adjusts the row's buttons from the new value.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

class AbilityIncrementListener implements Button.OnClickListener {
    final AbilityCreationFragment fragment;

    AbilityIncrementListener(AbilityCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final TextView abilityView = (TextView) ((ViewGroup) v.getParent()).getChildAt(0);
        final TextView pointView = (TextView) ((ViewGroup) v.getParent()).getChildAt(2);
        final TextView bonusView = (TextView) ((ViewGroup) v.getParent()).getChildAt(5);

        // Runs before the checks below so they see the changed points; "plus" selects the
        // direction.
        fragment.changeAbility(String.valueOf(abilityView.getText()), pointView, bonusView, "plus");

        Button min =  ((Button) ((ViewGroup) v.getParent()).getChildAt(1));
        // Reading 1 hides minus (child 1), reading 20 hides this plus button, and any other value
        // shows both.
        if (pointView.getText().equals("1")){
            v.setVisibility(View.VISIBLE);
            min.setVisibility(View.INVISIBLE);
        }else if(pointView.getText().equals("20")){
            v.setVisibility(View.INVISIBLE);
            min.setVisibility(View.VISIBLE);
        }else{
            v.setVisibility(View.VISIBLE);
            min.setVisibility(View.VISIBLE);
        }
    }
}
