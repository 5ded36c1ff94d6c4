/*
 * Shows the homebrew content screen with the theme chosen in preferences, a "Homebrew content"
 * title and an up button. The edit, export and add buttons each get a listener built with this
 * activity. dbHelper is package-visible and is created before those listeners are attached, so it
 * exists before any button can be pressed. The options menu adds no items, and the up button just
 * closes the screen.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

public class CustomEntryScreenActivity extends AppCompatActivity {
    private EditText notesField;

    MySQLiteHelper dbHelper = null;

	@SuppressLint("NewApi")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView inflates the layout. Values outside "0" to
        // "3" leave the manifest theme.
        if(mPrefs.getStringPref(this, "pref_theme","0").equals("0")){
            this.setTheme(R.style.AppTheme);
        }
        else if(mPrefs.getStringPref(this, "pref_theme","0").equals("1")){
            this.setTheme(R.style.AppDarkTheme);
        }
        else if(mPrefs.getStringPref(this, "pref_theme","0").equals("2")){
            this.setTheme(R.style.AppBlueTheme);
        }
        else if(mPrefs.getStringPref(this, "pref_theme","0").equals("3")){
            this.setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.customentryscreen);
        this.setTitle("Homebrew content");

        // A theme without an action bar makes getSupportActionBar return null. The resulting
        // exception is caught, and the screen then has no up button.
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                ActionBar bar = getSupportActionBar();
                bar.setDisplayShowTitleEnabled(true);
                bar.setDisplayHomeAsUpEnabled(true);
            }
        }
        catch(Exception e){
        }

        // The helper has to exist before the listeners below are attached, since each listener
        // receives this activity.
        dbHelper = new MySQLiteHelper(this);

        ((Button) findViewById(R.id.btnEdit)).setOnClickListener(new CustomEntriesListener(this));

        ((Button) findViewById(R.id.btnExport)).setOnClickListener(new CustomEntryExportListener(this));

        ((Button) findViewById(R.id.btnAdd)).setOnClickListener(new CustomEntryHomebrewListener(this));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        if(notesField != null){
            mPrefs.setStringPref(this, "notes", notesField.getText().toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // No menu items are inflated, so the up arrow is the only option this screen handles. It
        // closes the screen without saving anything.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();

        if(notesField != null){
            mPrefs.setStringPref(this, "notes", notesField.getText().toString());
        }
    }

    /**
     * Returning true with no inflation still shows the options menu, but it stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
