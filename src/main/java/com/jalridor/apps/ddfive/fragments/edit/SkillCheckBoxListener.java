/*
 * Adds or removes the proficiency bonus on a skill's total when its proficiency checkbox is
 * toggled, and writes the new total back.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class SkillCheckBoxListener implements View.OnClickListener {
    final CharacterSkillsFragment fragment;

    SkillCheckBoxListener(CharacterSkillsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        // The checkbox's tag must be the TextView showing the skill total.
        TextView text = (TextView) view.getTag();
        int bns = 0;
        try {
            // An empty or non-numeric total starts from 0, so with a bonus of 2 checking the box
            // writes 2.
            bns = Integer.parseInt(text.getText().toString());
        } catch (Exception e) { }
        // With a total of 3 and a bonus of 2, checking writes 5 and unchecking then writes 3
        // again.
        if (checkBox.isChecked()) {
            bns = bns + fragment.proficiencyBonus;
        } else {
            bns = bns - fragment.proficiencyBonus;
        }
        text.setText(""+bns);
    }
}
