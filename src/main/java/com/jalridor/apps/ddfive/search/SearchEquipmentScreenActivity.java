/*
 * Builds the equipment search screen. It applies the saved theme, loads the layout, fills a
 * category spinner and a subcategory spinner from the database helper, and attaches listeners for
 * search, keyboard search and bookmarks. The name field is not stored. It is only found so the
 * keyboard listener can be attached, and the search listener gets only the activity and the two
 * spinners.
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

public class SearchEquipmentScreenActivity extends AppCompatActivity {
    
	MySQLiteHelper dbHelper = null;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is chosen before setContentView so the layout is inflated with it; stored
		// values outside 0 to 3 fall back to the manifest theme.
		if (mPrefs.getStringPref(this,"pref_theme","0").equals("0")) {
			this.setTheme(R.style.AppTheme);}
		else if  (mPrefs.getStringPref(this,"pref_theme","0").equals("1")) {
			this.setTheme(R.style.AppDarkTheme);}
	  	else if (mPrefs.getStringPref(this,"pref_theme","0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);}
        else if (mPrefs.getStringPref(this,"pref_theme","0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);}
		
		setContentView(R.layout.equipmentscreen);
		this.setTitle("Search Equipment");
		// If there is no support action bar, the exception is swallowed and no up arrow is shown.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar ab = getSupportActionBar();
				ab.setDisplayShowTitleEnabled(true);
				ab.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}		
		
		dbHelper = new MySQLiteHelper(this);
		
		String[] ecNames = dbHelper.loadEquipmentCategories();
		// Assumes the helper returns at least one category, since index 0 is overwritten in the
		// returned array before the adapter uses it.
		ecNames[0] = "All"; // first category is shown as All
        Spinner spin = (Spinner) findViewById(R.id.spinnerCategoryEQ);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, ecNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);

		String[] esubcatNames = dbHelper.loadEquipmentSubcategories();
        Spinner spin1 = (Spinner) findViewById(R.id.SpinnerSubcategoryEQ);
		ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, esubcatNames);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin1.setAdapter(adapter1);
        Button addButton = (Button) findViewById(R.id.btnEquipment);
        addButton.setOnClickListener(new SearchEquipmentAdvancedClickListener(this, spin, spin1));
		EditText nameEdit = (EditText) findViewById(R.id.editEquipName);
		// The keyboard's search action on the name field presses the equipment button's click
		// handler, so it runs the same search.
		nameEdit.setOnEditorActionListener(new SearchEquipmentEditorActionListener(this, addButton));
		Button bookmarkBar = (Button) findViewById(R.id.btnBookmarksEq);
		bookmarkBar.setOnClickListener(new SearchEquipmentBookmarksClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with nothing inflated, so the options menu stays empty.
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
