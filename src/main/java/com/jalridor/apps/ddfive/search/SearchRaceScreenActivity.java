/*
 * Builds the race search screen: it applies the saved theme, inflates the layout, creates the
 * database helper and hooks the search button, name field and bookmarks button to their listeners.
 * The name field's listener receives the search button, so btnSearch is found first. Each listener
 * is given this activity.
 */
package com.jalridor.apps.ddfive.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

public class SearchRaceScreenActivity extends AppCompatActivity {
    MySQLiteHelper dbHelper = null;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the layout uses the chosen style. "0" to "3" choose
        // among four styles, and any other stored value leaves the theme as it was.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.racescreen);
        setTitle("Search Races");

        // A theme without an action bar makes getSupportActionBar return null. The empty catch
        // swallows that exception instead of stopping onCreate.
        try {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);}
        } catch (Exception e) {}

        dbHelper = new MySQLiteHelper(this);
        Button btnSearch = findViewById(R.id.btnSearchRace);
        btnSearch.setOnClickListener(new RaceSearchButtonListener(this));
        EditText nameEdit = findViewById(R.id.editRaceName);
        nameEdit.setOnEditorActionListener(new RaceSearchEnterListener(this, btnSearch));
        Button btnBookmarks = findViewById(R.id.btnBookmarksRace);
        btnBookmarks.setOnClickListener(new RaceListButtonListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items added.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled above arrives as android.R.id.home and closes this screen. Other
        // ids fall through to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
