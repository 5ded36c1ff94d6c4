/*
 * Reacts to spinner selection changes by asking the activity's dbHelper for a new string array and
 * installing it as levelSpinner's adapter. After a selection, the refresh runs only while
 * levelSpinner shows "All". It then passes the firing spinner's choice as the level, with "All"
 * turned into "", plus schoolSpinner's current text. When nothing is selected, the full list from
 * loadSchools is installed instead.
 */
package com.jalridor.apps.ddfive.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

class SpellLevelSpinnerListener implements AdapterView.OnItemSelectedListener{
    final SearchSpellScreenActivity activity;
    final Spinner levelSpinner;
    final Spinner schoolSpinner;

    SpellLevelSpinnerListener(SearchSpellScreenActivity activity, Spinner levelSpinner, Spinner schoolSpinner){
        this.activity = activity;
        this.levelSpinner = levelSpinner;
        this.schoolSpinner = schoolSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // Update the schools in the other spinner
        if (levelSpinner.getSelectedItem().toString().equals("All")){
            // adapterView is the spinner that raised the event, so this reads that spinner's
            // current choice, not a stored field.
            String level = adapterView.getSelectedItem().toString();
            if (level.equals("All")){level = "";}
            String school = schoolSpinner.getSelectedItem().toString();
            String[] newSchools = activity.dbHelper.loadSchoolsForLevel(level, school);
            ArrayAdapter<String> schoolAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, newSchools);
            schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Replacing the adapter replaces all entries of levelSpinner with newSchools.
            levelSpinner.setAdapter(schoolAdapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Update the schools in the other spinner
        String[] newSchools = activity.dbHelper.loadSchools();
        ArrayAdapter<String> schoolAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, newSchools);
        schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Unlike the selection path, this path runs with no condition and installs the unfiltered
        // loadSchools result.
        levelSpinner.setAdapter(schoolAdapter);
    }
}
