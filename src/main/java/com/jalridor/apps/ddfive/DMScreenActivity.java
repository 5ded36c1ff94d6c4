/*
 * Shows the DM tools screen. It applies the saved theme, sets up the Up button and opens the
 * database helper. It then wires each tool button to its own listener, each of which receives this
 * activity. A free-form notes field is loaded from the "notes" preference on create and written
 * back on both pause and destroy, so the text survives leaving and reopening the screen.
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

public class DMScreenActivity extends AppCompatActivity
{
    /**
     * Stays null until onCreate has found it, which is why both save paths check it first.
     */
    private EditText notesField;
    /**
     * Created in onCreate and left package-level, where the listeners holding this activity can
     * reach it.
     */
    MySQLiteHelper database = null;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView so that it styles the inflated views. "0"
        // is also the default. A stored value other than "0" to "3" leaves the activity's existing
        // theme in place.
        if(mPrefs.getStringPref(this,"pref_theme", "0").equals("0"))
        {setTheme(R.style.AppTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("1"))
        {setTheme(R.style.AppDarkTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("2"))
        {setTheme(R.style.AppBlueTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("3"))
        {setTheme(R.style.AppRedTheme);}

        setContentView(R.layout.dmscherm);
        this.setTitle("DM Tools");

        // Show the Up button in the action bar.
        try
        {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }} catch (Exception e) {}

        database = new MySQLiteHelper(this);

        notesField = (EditText) findViewById(R.id.editNotes);
        // The field is empty when no notes have been saved yet.
        notesField.setText(mPrefs.getStringPref(this, "notes", ""));

        final Button button = (Button) findViewById(R.id.ButtonHomebrew);
        button.setOnClickListener(new DMScreenCustomEntryListener(this));

        final Button inititave = (Button) findViewById(R.id.btnInitiative);
        inititave.setOnClickListener(new DMScreenInitiativeListener(this));
        
        final Button buttonEnc = (Button) findViewById(R.id.EncounterTools);
        buttonEnc.setOnClickListener(new DMScreenEncounterListener(this));
        
        final Button buttonDungeon = (Button) findViewById(R.id.DungeonGenerator);
        buttonDungeon.setOnClickListener(new DMScreenDungeonListener(this));
        
        final Button buttonRoller = (Button) findViewById(R.id.btnRoller);
        buttonRoller.setOnClickListener(new DMScreenRollDiceListener(this));

        final Button buttonXP = (Button) findViewById(R.id.btnXP);
        buttonXP.setOnClickListener(new DMScreenXpListener(this));

        final Button buttonGoods = (Button) findViewById(R.id.ButtonGoods);
        buttonGoods.setOnClickListener(new DMScreenItemsListener(this));
        
        final Button buttonLocations = (Button) findViewById(R.id.Locations);
        buttonLocations.setOnClickListener(new DMScreenLocationsListener(this));

        final Button buttonStories = (Button) findViewById(R.id.Stories);
        buttonStories.setOnClickListener(new DMScreenStoriesListener(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Mirrors the save in onPause, so the last text is stored on this path too.
        if(this.notesField != null)
        {mPrefs.setStringPref(this, "notes", notesField.getText().toString());}
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // Returns true without inflating anything, so no options menu items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            // The Up button simply finishes this screen and returns to whatever activity is below
            // it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Saving here as well covers the case where the process is killed after pausing and
        // onDestroy never runs.
        if(this.notesField != null)
        {mPrefs.setStringPref(this, "notes", notesField.getText().toString());}
    }
}
