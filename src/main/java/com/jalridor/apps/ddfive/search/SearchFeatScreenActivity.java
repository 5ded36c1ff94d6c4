/*
 * Builds the feat search screen. It applies the saved theme, loads the layout, fills a single type
 * spinner from the database helper, and attaches listeners for search, keyboard search and
 * bookmarks. The search listener receives the activity and that spinner and reaches the helper
 * through the dbHelper field. The action bar's up arrow finishes the activity.
 */
package com.jalridor.apps.ddfive.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

public class SearchFeatScreenActivity extends AppCompatActivity {

    EditText nameEdit; // editname
    MySQLiteHelper dbHelper = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme must come before setContentView to affect the inflated views; a preference
        // value other than 0 to 3 keeps the manifest theme.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.featscreen);
        this.setTitle("Search Feats");
        // A missing action bar makes this throw, and the catch just drops the up arrow.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBar ab = getSupportActionBar();
                ab.setDisplayShowTitleEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
        }    
        // The helper must exist before loadFeatTypes below, which fills the spinner.
        dbHelper = new MySQLiteHelper(this);
        nameEdit = (EditText) findViewById(R.id.editName);
        String[] featTypes = dbHelper.loadFeatTypes();
        Spinner spin = (Spinner) findViewById(R.id.SpinnerType);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, featTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        Button addButton = (Button) findViewById(R.id.btnSearch);
        addButton.setOnClickListener(new SearchFeatAdvancedClickListener(this, spin));
        // The keyboard search action reuses the search button's handler, so both paths query the
        // same way.
        nameEdit.setOnEditorActionListener(new SearchFeatEditorActionListener(this, addButton));
        Button bookmarkBar = (Button) findViewById(R.id.btnBookmarks);
        bookmarkBar.setOnClickListener(new SearchFeatBookmarksClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating items, so the menu has no entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
