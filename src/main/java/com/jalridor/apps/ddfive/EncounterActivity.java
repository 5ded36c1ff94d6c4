/*
 * Builds the encounter tools screen. It applies the chosen theme, inflates the layout and enables
 * the Up button. It then fills spinners for random names, challenge ratings, environments and loot
 * levels, and attaches a listener to each button and section header. Each header's toggle listener
 * gets the layout it controls, and each generator listener gets the spinners or text field set up
 * here. Pressing Up finishes the activity.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.RandomNameGenerator;
import com.jalridor.apps.ddfive.content.mPrefs;

public class EncounterActivity extends AppCompatActivity {
	/**
	 * Created in onCreate and used there to load the environment names for the area spinner.
	 */
	MySQLiteHelper mySQLiteHelper = null;
	/**
	 * Supplies the gender and race arrays that back the two name spinners.
	 */
	RandomNameGenerator randomNameGenerator;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The theme has to be set before setContentView so that the inflated views use it. A
		// pref_theme value other than "0" to "3" leaves the manifest theme in place.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			this.setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			this.setTheme(R.style.AppDarkTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
			this.setTheme(R.style.AppBlueTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
			this.setTheme(R.style.AppRedTheme);
		}
		setContentView(R.layout.randomgenerators);
		setTitle("Encounter Tools");

		// Any failure here is caught and ignored, including getSupportActionBar returning null.
		// The screen still loads, just without the Up button.
		try {

			if (Build.VERSION.SDK_INT >= 11) {
				ActionBar bar = getSupportActionBar();
				bar.setDisplayShowTitleEnabled(true);
				bar.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {

		}
		mySQLiteHelper = new MySQLiteHelper(this);
		randomNameGenerator = new RandomNameGenerator(this);

		// Each header is paired with its hidden section. The header's listener receives that
		// section's layout, so a tap on the header controls only its own section.
		LinearLayout hidden = (LinearLayout) findViewById(R.id.randomname_layout);
		LinearLayout randomnames = (LinearLayout) findViewById(R.id.randomname_button);
		randomnames.setOnClickListener(new NameSectionToggleListener(this, hidden));

		LinearLayout hiddenenc = (LinearLayout) findViewById(R.id.randomencounter_layout);
		LinearLayout encsection = (LinearLayout) findViewById(R.id.randomencounter_button);
		encsection.setOnClickListener(new EncounterSectionToggleListener(this, hiddenenc));

		LinearLayout hiddenloot = (LinearLayout) findViewById(R.id.randomloot_layout);
		LinearLayout lootsection = (LinearLayout) findViewById(R.id.random_loot);
		lootsection.setOnClickListener(new LootToggleListener(this, hiddenloot));

		Spinner gspinner = (Spinner) findViewById(R.id.spinnerGender);
		ArrayAdapter<String> gadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, randomNameGenerator.genders);
		gadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gspinner.setAdapter(gadapter);

		Spinner rspinner = (Spinner) findViewById(R.id.spinnerRace);
		ArrayAdapter<String> radapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, randomNameGenerator.races);
		radapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rspinner.setAdapter(radapter);

		Button randomn = (Button) findViewById(R.id.btnRandomName);
		randomn.setOnClickListener(new RandomNamesListener(this, rspinner, gspinner));

		//Encounter Section
		final String[] cr = new String[100];
		for (int i = 0; i < 100; i++) {
			cr[i] = i + "";
		}
		cr[0] = "All";
		final String[] mincr = new String[100];
		// mincr lists "0" to "99", so its positions match the values shown.
		for (int i = 0; i < 100; i++) {
			mincr[i] = i + "";
		}
		mincr[0] = "0";

		Spinner crspinner = (Spinner) findViewById(R.id.spinnerEncounter);
		ArrayAdapter<String> cradapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cr);
		cradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		crspinner.setAdapter(cradapter);

		Spinner enspinner = (Spinner) findViewById(R.id.spinnerMinEncounter);
		ArrayAdapter<String> enadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mincr);
		enadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		enspinner.setAdapter(enadapter);

		// The environment names come from the database, so the area spinner lists whatever
		// loadEnvironments returns.
		String[] data = mySQLiteHelper.loadEnvironments();
		Spinner kspinner = (Spinner) findViewById(R.id.spinnerEncounterArea);
		ArrayAdapter<String> kadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data);
		kadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kspinner.setAdapter(kadapter);

		// Read only by the loot listener below, together with the level spinner.
		EditText goldtxt = (EditText) findViewById(R.id.editGold);

		Button enc = (Button) findViewById(R.id.btnEncounter);
		// The listener receives the maximum rating, minimum rating and area spinners in that
		// order.
		enc.setOnClickListener(new GenerateEncounterListener(this, crspinner, enspinner, kspinner));

		//Loot Section
		final String[] el = new String[21];
		// el has 21 entries, "-" followed by "1" to "20". Position n is level n for n of 1 or
		// more.
		for (int i = 0; i < 21; i++) {
			el[i] = i + "";
		}
		el[0] = "-";

		Spinner elspinner = (Spinner) findViewById(R.id.spinnerEL);
		ArrayAdapter<String> eladapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, el);
		eladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		elspinner.setAdapter(eladapter);

		Button loot = (Button) findViewById(R.id.btnLoot);
		loot.setOnClickListener(new EncounterLootListener(this, goldtxt, elspinner));

		Button bookmarks = (Button) findViewById(R.id.allBookmarks);
		bookmarks.setOnClickListener(new EncounterBookmarksListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns true without adding any items, so the options menu has no entries of its own.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// This is called when the Home (Up) button is pressed
			// in the Action Bar.

			finish();
			// Returning true marks the Up press as handled, so the superclass does not process it
			// too.
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}
}
