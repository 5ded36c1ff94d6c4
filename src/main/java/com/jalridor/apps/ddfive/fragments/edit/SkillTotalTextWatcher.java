/*
 * After each edit, adds the edited field's number, the number shown in a base view and a bonus
 * field, plus the fragment's proficiency bonus when a checkbox is ticked, and writes the sum to a
 * result view.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * TextWatcher that recomputes a skill total from the edited value, a base view and a bonus field.
 */
class SkillTotalTextWatcher implements TextWatcher {

    final CharacterSkillsFragment fragment;
    final TextView totalView;
    final EditText bonusText;
    final CheckBox includeFragmentBonus;
    final TextView resultView;

    SkillTotalTextWatcher(CharacterSkillsFragment fragment, TextView totalView, EditText bonusText,
                          CheckBox includeFragmentBonus, TextView resultView) {
        this.fragment = fragment;
        this.totalView = totalView;
        this.bonusText = bonusText;
        this.includeFragmentBonus = includeFragmentBonus;
        this.resultView = resultView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Text that does not parse, including an empty field, throws before anything is written,
        // so the result view keeps its previous sum.
        try {
            int prof = Integer.parseInt(s.toString());
            int base = Integer.parseInt(totalView.getText().toString());
            int extra = Integer.parseInt(bonusText.getText().toString());
            // Example: 2 typed, base 3 and bonus 1 give 6; with the box ticked and a proficiency
            // bonus of 2, the result is 8.
            int sum = prof + base + extra;
            if (includeFragmentBonus.isChecked()) sum += fragment.proficiencyBonus;
            resultView.setText("" + sum);
        } catch (Exception e) {
            // Invalid input - leave total unchanged
        }
    }
}
