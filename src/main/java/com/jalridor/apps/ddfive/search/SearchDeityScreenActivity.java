/*
 * Builds the deity search screen. It applies the saved theme, loads the layout, fills a type
 * spinner and an alignment spinner from the database helper, and attaches listeners for search,
 * keyboard search and bookmarks. Both spinners go to the search listener, which reaches the helper
 * through the activity's dbHelper field. Pressing the action bar's up arrow finishes the activity
 * and returns to the previous screen.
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

public class SearchDeityScreenActivity extends AppCompatActivity {

	EditText nameEdit; // editname
	MySQLiteHelper dbHelper=null;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setTheme has to run before setContentView for the layout to use it; any stored value
		// other than 0 to 3 keeps the manifest's theme.
		if (mPrefs.getStringPref(this,"pref_theme","0").equals("0")) {
			this.setTheme(R.style.AppTheme);}
		else if  (mPrefs.getStringPref(this,"pref_theme","0").equals("1")) {
			this.setTheme(R.style.AppDarkTheme);}
	  	else if (mPrefs.getStringPref(this,"pref_theme","0").equals("2")) {
            this.setTheme(R.style.AppBlueTheme);}
        else if (mPrefs.getStringPref(this,"pref_theme","0").equals("3")) {
            this.setTheme(R.style.AppRedTheme);}
		
		setContentView(R.layout.deityscreen);
		this.setTitle("Search Deities");
		// A null action bar throws here and is silently ignored, leaving the screen without the up
		// arrow.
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
		
		String[] deityTypes = dbHelper.loadDeityTypes();
		Spinner spin = (Spinner) findViewById(R.id.SpinnerType);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, deityTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter);

		// The alignment spinner is filled from the helper's class alignment list.
		String[] deityAlignments = dbHelper.loadClassAlignments();		
		Spinner spin1= (Spinner) findViewById(R.id.SpinnerAlignment);
		ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item, deityAlignments);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin1.setAdapter(adapter1);
		
		Button addButton = (Button) findViewById(R.id.btnSearch);
		addButton.setOnClickListener(new SearchDeityAdvancedClickListener(this,spin,spin1));
		// The keyboard search action triggers the search button's own click handler, so both
		// routes run the same search.
		nameEdit.setOnEditorActionListener(new SearchDeityEditorActionListener(this,  addButton));
		Button bookmarkBar = (Button) findViewById(R.id.btnBookmarks);
		bookmarkBar.setOnClickListener(new SearchDeityBookmarksClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu has no entries of its own.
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
