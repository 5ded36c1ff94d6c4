/*
 * Builds the item search screen. It applies the saved theme, loads the layout, fills a category
 * spinner and a subcategory spinner from the database helper, and wires the search button, the
 * keyboard search action and the bookmark button. The search listener receives both spinners, and
 * the other listeners get the activity, which holds the helper in its dbHelper field. The up arrow
 * closes the screen.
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

public class SearchItemScreenActivity extends AppCompatActivity {

    EditText nameEdit; // editname

    MySQLiteHelper dbHelper = null;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it; values
        // outside 0 to 3 keep the manifest theme.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.itemscherm);
        this.setTitle("Search Items");
        // When getSupportActionBar returns null the exception is caught and ignored, so the screen
        // only loses the up arrow.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBar ab = getSupportActionBar();
                ab.setDisplayShowTitleEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
        }    
        dbHelper = new MySQLiteHelper(this);
        nameEdit = (EditText) findViewById(R.id.editName);
        String[] categoryNames = dbHelper.loadItemCategories();
        // Add spinner1
        Spinner spin = (Spinner) findViewById(R.id.spinnerCategory);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, categoryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        // Subcategories are loaded as one list, independent of the category chosen in the first
        // spinner.
        String[] subcategoryNames = dbHelper.loadItemSubcategories();
        Spinner spin1 = (Spinner) findViewById(R.id.SpinnerSubcategory);
        ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, subcategoryNames);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin1.setAdapter(adapter1);
        Button addButton = (Button) findViewById(R.id.btnSearch);
        addButton.setOnClickListener(new SearchItemAdvancedClickListener(this, spin, spin1));
        // The keyboard search action on the name field goes through the search button's click
        // handler.
        nameEdit.setOnEditorActionListener(new ItemSearchEnterListener(this, addButton));
        Button bookmarkBar = (Button) findViewById(R.id.btnBookmarks);
        // The bookmark button gets the activity only, not the spinners.
        bookmarkBar.setOnClickListener(new ItemSearchButtonListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu entries appear.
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
