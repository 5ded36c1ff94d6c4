/*
 * Screen for rolling dice. It applies the theme chosen in preferences and fills one spinner with
 * die types plus Color and Alignment, and another with Normal, Advantage and Disadvantage. It
 * wires the roll button to RollDiceClickListener with both spinners. The up arrow in the action
 * bar closes the screen.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.Random;

public class RollDiceActivity extends AppCompatActivity {
	
	/**
	 * Created once in onCreate.
	 */
	Random random;
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the layout is inflated with it. A
        // pref_theme value outside 0 to 3 leaves the manifest theme in place.
        if (mPrefs.getStringPref(this, "pref_theme","0").equals("0")) {
			this.setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme","0").equals("1")) {
			this.setTheme(R.style.AppDarkTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme","0").equals("2")) {
			this.setTheme(R.style.AppBlueTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme","0").equals("3")) {
			this.setTheme(R.style.AppRedTheme);
		}
        setContentView(R.layout.dicescreen);
        setTitle("Rolling Dice");
        random = new Random();
        // A theme without an action bar gives a null here, which throws. The empty catch then
        // leaves the screen without a title or up button.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } catch (Exception ex1) {
            }
        }

        // Spinner element
        Spinner spinner = (Spinner) findViewById(R.id.SpinnerDice);
        Spinner spinner2 = (Spinner) findViewById(R.id.SpinnerAdvantage);

        // Spinner Drop down elements
        String[] dice = new String[]{"d3", "d4", "d6", "d8", "d10","d12", "d20","d100","Color","Alignment"};
        String[] options = new String[]{"Normal","Advantage","Disadvantage"};

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, dice);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, options);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner2.setAdapter(dataAdapter2);
        
        Button b = (Button) findViewById(R.id.btnRoll);
        b.setOnClickListener(new RollDiceClickListener(this, spinner, spinner2));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// android.R.id.home is the up arrow enabled in onCreate; finishing returns to the previous
		// screen.
		case android.R.id.home:
			finish();
	        return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Returning true without inflating anything gives an empty options menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	
}
