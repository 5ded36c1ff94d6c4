/*
 * Rolls a skill check by reading the total shown in the TextView captured at construction and
 * passing it to the dice dialog as the bonus.
 */
package com.jalridor.apps.ddfive.fragments.edit;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jalridor.apps.ddfive.customDialog;

class SkillDiceClickListener implements View.OnClickListener {
    final CharacterSkillsFragment fragment;
    final TextView view;

    SkillDiceClickListener(CharacterSkillsFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's tag must be an AutoCompleteTextView, or this cast throws before any
        // dice dialog appears.
        AutoCompleteTextView sel = (AutoCompleteTextView) view.getTag();
        String selected = sel.getText().toString();
        int bns = 0;
        try{
            // Uses the captured field, not the tapped view; an unparseable total gives a bonus of
            // 0.
            bns = Integer.parseInt(this.view.getText().toString());
        }catch(Exception e) { }
        customDialog.showDiceDialog(fragment.getActivity(), bns);
    }
}
