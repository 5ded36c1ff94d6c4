/*
 * Builds the spell and psionic power search screen. After the saved theme and layout, it fills
 * four spell spinners (school, subschool, level name, level number) and two power spinners from
 * the database helper. The level name and level number spinners each get a listener that also
 * holds the school spinner and the other level spinner. The spells button gets the name field, all
 * four spell spinners and the sort toggle, and each text field's keyboard listener gets its
 * section's button. The bookmark and table buttons get listeners holding only the activity.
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

public class SearchSpellScreenActivity extends AppCompatActivity {
    /**
     * Null until onCreate runs. All the spinner contents below come from it.
     */
    MySQLiteHelper dbHelper = null;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the layout takes the style. "0" to "3" choose
        // four styles, and any other value keeps the current theme. A saved "3" makes four
        // preference reads before matching.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.spellscreen);
        setTitle("Search Spells");

        // getSupportActionBar is null under a theme without an action bar. The empty catch keeps
        // that from stopping the screen.
        try {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);}
        } catch (Exception e) {}

        dbHelper = new MySQLiteHelper(this);
        EditText nameEdit = findViewById(R.id.editName);
        String[] spellSchoolName = dbHelper.loadSchools();
        // spinnerEnvironment holds the spell schools from loadSchools. It is the first spinner
        // given to both level listeners and to the search listener.
        Spinner spinnerEnvironment = findViewById(R.id.spinnerSchool);
        ArrayAdapter<String> environmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spellSchoolName);
        environmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEnvironment.setAdapter(environmentAdapter);

        String[] spellSubschoolName = dbHelper.loadSubSchools();
        Spinner spinnerSubschool = findViewById(R.id.SpinnerSubschool);
        ArrayAdapter<String> subschoolAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spellSubschoolName);
        subschoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubschool.setAdapter(subschoolAdapter);

        String[] spellLevelName = dbHelper.loadLevelNames();
        Spinner spinnerLevel = findViewById(R.id.SpinnerLevel);
        ArrayAdapter<String> levelNameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spellLevelName);
        levelNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLevel.setAdapter(levelNameAdapter);

        String[] spellLevel = dbHelper.loadLevels();
        Spinner spinnerLevelNumber = findViewById(R.id.SpinnerLevelNumber);
        ArrayAdapter<String> levelNumberAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spellLevel);
        levelNumberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLevelNumber.setAdapter(levelNumberAdapter);

        // The two level spinners are cross-wired: each listener is built with the school spinner
        // and the opposite level spinner. Both are attached only after every adapter has been set.
        spinnerLevel.setOnItemSelectedListener(new SpellLevelSpinnerListener(this, spinnerEnvironment, spinnerLevelNumber));
        spinnerLevelNumber.setOnItemSelectedListener(new SpellSchoolSpinnerListener(this, spinnerEnvironment, spinnerLevel));

        CheckedTextView checkedTextView = findViewById(R.id.checkedSortLevel);
        checkedTextView.setOnClickListener(new SpellToggleListener(this));
        Button btnSearch = findViewById(R.id.btnSpells);
        btnSearch.setOnClickListener(new AdvancedSearchClickListener(this, nameEdit, spinnerEnvironment, spinnerSubschool, spinnerLevel, spinnerLevelNumber, checkedTextView));
        // The spell name field's search key routes to btnSearch, which is why the button is found
        // first.
        nameEdit.setOnEditorActionListener(new EditorEnterSearchListener(this, btnSearch));
        Button btnBookmarks = findViewById(R.id.btnBookmarks);
        btnBookmarks.setOnClickListener(new SpellBookmarkClickListener(this));
        Button btnTables = findViewById(R.id.btnTables);
        btnTables.setOnClickListener(new TableListClickListener(this));

        // Psionic Power Section

        String[] spellLevelPsi = dbHelper.loadLevels();
        // Gets its own array from a second loadLevels call and its own adapter, separate from
        // spinnerLevelNumber's.
        Spinner spinnerLevelPsi = findViewById(R.id.SpinnerLevelPsi);
        ArrayAdapter<String> levelPsiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spellLevelPsi);
        levelPsiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLevelPsi.setAdapter(levelPsiAdapter);

        String[] spellLevelPsiName = dbHelper.loadPsiLevels();
        Spinner spinnerLevelPsiName = findViewById(R.id.SpinnerLevelPsiName);
        ArrayAdapter<String> levelPsiNameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spellLevelPsiName);
        levelPsiNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLevelPsiName.setAdapter(levelPsiNameAdapter);

        Button btnPowers = findViewById(R.id.btnPowers);
        btnPowers.setOnClickListener(new PowerNameSearchClickListener(this, spinnerLevelPsi, spinnerLevelPsiName));
        EditText editPsiName = findViewById(R.id.editPsiName);
        // editPsiName's search key fires btnPowers, the same way editName fires btnSearch above.
        editPsiName.setOnEditorActionListener(new EditorEnterButtonListener(this, btnPowers));
        Button btnBookmarksPsi = findViewById(R.id.btnBookmarksPsi);
        btnBookmarksPsi.setOnClickListener(new SpellListButtonListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items added.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled above. finish() closes the screen, and other
        // ids go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
