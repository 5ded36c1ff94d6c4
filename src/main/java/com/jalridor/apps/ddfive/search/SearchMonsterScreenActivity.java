/*
 * Builds the monster search screen. It applies the saved theme, inflates the layout and fills four
 * spinners (environment, type, challenge rating, alignment) from the database helper. It then
 * wires the sort toggle, search button, name field and bookmarks button. The search listener
 * receives all four spinners and the toggle, and the name field's listener receives the search
 * button. The package-visible dbHelper and nameEditText are reachable by any listener handed this
 * activity.
 */
package com.jalridor.apps.ddfive.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

public class SearchMonsterScreenActivity extends AppCompatActivity {
    EditText nameEditText;
    MySQLiteHelper dbHelper = null;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView so the inflated views take the chosen style. "0" to
        // "3" pick four styles, and any other value leaves the theme unchanged. The preference is
        // read again in each branch: a saved "2" fails against "0" and "1" and matches on the
        // third read.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.monstersreen);
        setTitle("Search Monsters");

        // getSupportActionBar returns null under a theme with no action bar. The empty catch
        // absorbs the resulting exception, so the screen still opens, just without the up arrow.
        try {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);}
        } catch (Exception e) {}

        // Created before the spinners because every spinner's entries come from this helper.
        dbHelper = new MySQLiteHelper(this);
        // nameEditText is a field rather than a local so code holding this activity can read the typed
        // name.
        nameEditText = findViewById(R.id.editName);
        // Each spinner gets its own array from the helper, wrapped in an ArrayAdapter. The simple
        // item layout is used for the closed spinner and the dropdown layout for the open list.
        String[] monsterCategories = dbHelper.loadEnvironments();
        Spinner spinnerEnvironment = findViewById(R.id.spinnerEncounterArea);
        ArrayAdapter<String> environmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monsterCategories);
        environmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEnvironment.setAdapter(environmentAdapter);

        String[] monsterTypes = dbHelper.loadMonsterTypes();
        Spinner spinnerType = findViewById(R.id.SpinnerType);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monsterTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(typeAdapter);

        String[] monsterCR = dbHelper.loadMonsterCR();
        Spinner spinnerCR = findViewById(R.id.SpinnerChallenge);
        ArrayAdapter<String> challengeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monsterCR);
        challengeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCR.setAdapter(challengeAdapter);

        String[] monsterAlignments = dbHelper.loadMonsterAlignments();
        Spinner spinnerAlignment = findViewById(R.id.SpinnerAllignment);
        ArrayAdapter<String> alignmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, monsterAlignments);
        alignmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAlignment.setAdapter(alignmentAdapter);

        CheckedTextView checkedTextView = findViewById(R.id.checkedSortCR);
        checkedTextView.setOnClickListener(new MonsterSearchToggleListener(this));
        Button btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new MonsterSearchButtonListener(this, spinnerEnvironment, spinnerType, spinnerCR, spinnerAlignment, checkedTextView));
        // btnSearch is looked up before this line because the enter listener is given that button.
        nameEditText.setOnEditorActionListener(new MonsterSearchEnterListener(this, btnSearch));
        Button btnBookmarks = findViewById(R.id.btnBookmarks);
        btnBookmarks.setOnClickListener(new MonsterListButtonListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu stays empty.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the up arrow enabled in onCreate. finish() closes this screen and returns
        // to the one beneath it, and any other id goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
