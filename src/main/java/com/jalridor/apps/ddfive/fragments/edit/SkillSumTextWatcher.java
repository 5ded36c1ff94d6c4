package com.jalridor.apps.ddfive.fragments.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * TextWatcher that recomputes a total from the edited value, a base view and a bonus field.
 */
class SkillSumTextWatcher implements TextWatcher {

    final CharacterSkillsFragment fragment;
    final TextView totalView;
    final EditText bonusText;
    final CheckBox includeFragmentBonus;
    final TextView resultView;

    SkillSumTextWatcher(CharacterSkillsFragment fragment, TextView totalView, EditText bonusText,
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
        try {
            // If the edited value, the base or the bonus is empty or not a whole number, parsing
            // throws and the previous total stays shown.
            int modPart = Integer.parseInt(s.toString());
            int base = Integer.parseInt(totalView.getText().toString());
            int extra = Integer.parseInt(bonusText.getText().toString());
            // Example: 1 typed, base 4 and bonus 0 give 5. When includeFragmentBonus is ticked, the
            // fragment's proficiency bonus is added on top.
            int sum = extra + base + modPart;
            if (includeFragmentBonus.isChecked()) sum += fragment.proficiencyBonus;
            resultView.setText("" + sum);
        } catch (Exception e) {
            // Invalid input - leave total unchanged
        }
    }
}
