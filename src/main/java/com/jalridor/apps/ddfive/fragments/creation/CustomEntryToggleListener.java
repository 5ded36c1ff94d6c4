/*
 * Toggles a layout between shown and hidden when the custom-points button is tapped, flipping the
 * button's label each time.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.widget.LinearLayout;

import com.jalridor.apps.ddfive.R;

class CustomEntryToggleListener implements View.OnClickListener {
    final AbilityCreationFragment fragment;
    final LinearLayout v;

    CustomEntryToggleListener(AbilityCreationFragment fragment, LinearLayout v) {
        this.fragment = fragment;
        this.v = v;
    }


    @Override
    public void onClick(View view) {
        // The button's label holds the state. When it reads the switch-to-custom-entry text, the
        // layout hides and the label changes to switch-to-point-buy; any other label shows the
        // layout again and restores the first text.
        if (fragment.customPointsButton.getText().equals(fragment.getString(R.string.switch_to_custom_entry))) {
            v.setVisibility(View.GONE);
            fragment.customPointsButton.setText(R.string.switch_to_point_buy);
        } else{
            v.setVisibility(View.VISIBLE);
            fragment.customPointsButton.setText(R.string.switch_to_custom_entry);


        }


    }
}
