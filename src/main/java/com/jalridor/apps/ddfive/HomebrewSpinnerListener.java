/*
 * Switches the homebrew editor between entry categories. On each selection it hides every
 * category-specific section, shows the ones for the chosen category and loads that category's
 * template into the rich editor. The activity's initialSelectionDone flag makes the first
 * selection event leave the editor's content alone; every later selection replaces it.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class HomebrewSpinnerListener implements AdapterView.OnItemSelectedListener {
    final HomebrewScreenActivity activity;

    HomebrewSpinnerListener(HomebrewScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        String item = String.valueOf(adapterView.getItemAtPosition(i));

        // Everything is hidden first so that switching, e.g. from spell to item, leaves no section
        // from the previous category visible.
        activity.spellSection.setVisibility(View.GONE);
        activity.spellPowerSection.setVisibility(View.GONE);
        activity.spellDetailSection.setVisibility(View.GONE);
        activity.itemSection.setVisibility(View.GONE);
        activity.monsterSection.setVisibility(View.GONE);
        activity.spellPowerText.setVisibility(View.GONE);
        activity.equipmentSection.setVisibility(View.GONE);
        activity.featSection.setVisibility(View.GONE);
        activity.classSection.setVisibility(View.GONE);

        // Spell is the only category that shows spellSection and spellDetailSection; power shares
        // just spellPowerSection and spellPowerText with it.
        if (item.equals("spell")) {
            activity.spellSection.setVisibility(View.VISIBLE);
            activity.spellPowerSection.setVisibility(View.VISIBLE);
            activity.spellDetailSection.setVisibility(View.VISIBLE);
            activity.spellPowerText.setVisibility(View.VISIBLE);

            if (activity.initialSelectionDone) {
                activity.editor.setHtml(activity.spellTemplate); // spell template
            }
        } else if (item.equals("power")) {
            activity.spellPowerText.setVisibility(View.VISIBLE);
            activity.spellPowerSection.setVisibility(View.VISIBLE);
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.powerTemplate); // power template
        } else if (item.equals("item")) {
            activity.itemSection.setVisibility(View.VISIBLE);
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.itemTemplate); // magic item template
        } else if (item.equals("monster")) {
            activity.monsterSection.setVisibility(View.VISIBLE);
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.monsterTemplate); // monster template
        } else if (item.equals("equipment")) {
            activity.equipmentSection.setVisibility(View.VISIBLE);
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.equipmentTemplate); // equipment template
        } else if (item.equals("feat")) {
            activity.featSection.setVisibility(View.VISIBLE);
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.featTemplate); // feat template
        } else if (item.equals("class")) {
            activity.classSection.setVisibility(View.VISIBLE);
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.classTemplate); // class template
        } else if (item.equals("race")) {
            // Race, domain and skill have no section of their own, so for them only the editor
            // text changes.
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.raceTemplate); // race template
        } else if (item.equals("domain")) {
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.domainTemplate); // domain template
        } else if (item.equals("skill")) {
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.skillTemplate); // skill template
        } else {
            // Any unlisted value gets the blank template, which also clears whatever was typed for
            // the previous category.
            if (activity.initialSelectionDone)
                activity.editor.setHtml(activity.blankTemplate); // blank space
        }

        // the first selection keeps the editor's current content
        if (activity.initialSelectionDone == false) activity.initialSelectionDone = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
