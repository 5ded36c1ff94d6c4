/*
 * Applies the number picker's choice to one ability and refreshes the point-buy state. The picked
 * value goes into the value view first. Then the cost of all six score views is summed, and the
 * sum is taken from the fragment's budget to show the points left. The bonus and totals are
 * updated, the remaining-points colour is set, and the dialog closes last.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

class PickerConfirmListener implements View.OnClickListener {
    final AbilityCreationFragment fragment;
    final NumberPicker picker;
    final TextView valueView;
    final TextView summaryView;
    final TextView detailView;
    final Dialog dialog;
    PickerConfirmListener(AbilityCreationFragment fragment, NumberPicker picker, TextView valueView, TextView summaryView, TextView detailView, Dialog dialog) {
        this.fragment = fragment;
        this.picker = picker;
        this.valueView = valueView;
        this.summaryView = summaryView;
        this.detailView = detailView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int maxBudget = fragment.pointBudget;

        int newValue = picker.getValue();
        // Written before costing, so the sums below already see the new value in this view.
        valueView.setText(String.valueOf(newValue));

        // Each of the six score views is costed against the edited view and its new value, and the
        // costs add up to the points spent.
        int point_spent = fragment.scoreCost(valueView, fragment.strScoreText, newValue);
        point_spent += fragment.scoreCost(valueView, fragment.intScoreText, newValue);
        point_spent += fragment.scoreCost(valueView, fragment.wisScoreText, newValue);
        point_spent += fragment.scoreCost(valueView, fragment.dexScoreText, newValue);
        point_spent += fragment.scoreCost(valueView, fragment.chaScoreText, newValue);
        point_spent += fragment.scoreCost(valueView, fragment.conScoreText, newValue);

        // For example, a budget of 10 with 12 spent leaves −2, which turns the text red below; 10
        // spent leaves 0, which also turns it red.
        int remain = maxBudget - point_spent;

        fragment.spendablePointsText.setText(String.valueOf(remain));

        fragment.applyBonus(valueView, summaryView, detailView);

        fragment.refreshTotals();

        // Opaque red marks a budget that is used up or exceeded.
        if (remain <= 0) {
            fragment.spendablePointsText.setTextColor(Color.RED);
        } else {
            // Above zero, the colour returns to the theme's edit-text colour, or 0 if the theme
            // has none. The array is recycled once read.
            TypedArray typedArray = fragment.getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.editTextColor});
            int attributeResourceId = typedArray.getColor(0, 0);
            typedArray.recycle();
            fragment.spendablePointsText.setTextColor(attributeResourceId);
        }
        // Closing comes after every update, so the fragment shows the final figures when the
        // dialog goes away.
        dialog.dismiss();

    }
}
