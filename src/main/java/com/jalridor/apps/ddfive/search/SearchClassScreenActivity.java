/*
 * Builds the class search screen. It applies the saved theme, loads the layout, fills a type
 * spinner and an alignment spinner from the database helper, and wires the search, keyboard-search
 * and bookmark controls to their listeners. The helper created here sits in a field that the
 * listeners reach through the activity reference they are given. The up arrow in the action bar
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

public class SearchClassScreenActivity extends AppCompatActivity {

	EditText nameEdit; // editname
	MySQLiteHelper dbHelper=null;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView so the inflated views pick it up; a stored
		// value outside 0 to 3 leaves the theme the manifest gives.
		if (mPrefs.getStringPref(this,"pref_theme","0").equals("0")) {
			this.setTheme(R.style.AppTheme);}
		else if  (mPrefs.getStringPref(this,"pref_theme","0").equals("1")) {
			this.setTheme(R.style.AppDarkTheme);}
	  	else if (mPrefs.getStringPref(this,"pref_theme","0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);}
        else if (mPrefs.getStringPref(this,"pref_theme","0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);}
		setContentView(R.layout.classcherm);
		this.setTitle("Search Classes");
		// If getSupportActionBar returns null, the resulting exception is swallowed and the screen
		// just has no up arrow.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar ab = getSupportActionBar();
				ab.setDisplayShowTitleEnabled(true);
				ab.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}		
		
		// Created before the spinners because their entries come from it.
		dbHelper = new MySQLiteHelper(this);

		nameEdit = (EditText) findViewById(R.id.editName);
		
		String[] classTypes = dbHelper.loadClassTypes();
		Spinner spin = (Spinner) findViewById(R.id.SpinnerType);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, classTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);

		String[] classAlignments = dbHelper.loadClassAlignments();		
		Spinner spin1= (Spinner) findViewById(R.id.SpinnerAlignment);
		ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, classAlignments);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin1.setAdapter(adapter1);
		
		Button addButton = (Button) findViewById(R.id.btnSearch);
		addButton.setOnClickListener(new SearchClassAdvancedClickListener(this,spin));
		// Keyboard search on the name field reuses the search button's click handler, so both
		// paths run the same query.
		nameEdit.setOnEditorActionListener(new SearchClassEditorActionListener(this,  addButton));
		Button bookmarkBar = (Button) findViewById(R.id.btnBookmarks);
		bookmarkBar.setOnClickListener(new SearchClassBookmarksClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no entries of its own.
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
