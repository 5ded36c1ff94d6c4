/*
 * Drives the dungeon generator screen. It applies the saved theme and binds the DungeonView
 * canvas, the loot list, three seek bars with their labels and an encounter-level spinner. Each
 * control is handed to a listener class that receives this activity. generateLootPerRoom fills the
 * expandable loot list with one group per room, using a gold budget taken from the spinner or the
 * gold field. The activity also reports the answer to the storage permission request with code
 * 112, which the image export waits on.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.DungeonView;
import com.jalridor.apps.ddfive.content.GroupChildAdapter;
import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DungeonActivity extends AppCompatActivity
{
    /**
     * These fields are package-level, so the listener classes that receive this activity can read
     * and update them.
     */
    DungeonView dungeonView;
    TextView roomSizeText,maxRoomsText,mapSizeText;
    SeekBar maxSizeBar,maxRoomsBar, mapSizeBar;
    private ExpandableListView lootList;
    private GroupChildAdapter lootAdapter;
    private MySQLiteHelper database = null;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(mPrefs.getStringPref(this,"pref_theme", "0").equals("0"))
        {setTheme(R.style.AppTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("1"))
        {setTheme(R.style.AppDarkTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("2"))
        {setTheme(R.style.AppBlueTheme);}
        else if(mPrefs.getStringPref(this,"pref_theme", "0").equals("3"))
        {setTheme(R.style.AppRedTheme);}

        setContentView(R.layout.dungeonscherm);
        this.setTitle("Dungeon Generator");

        // Show the Up button in the action bar.
        try
        {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }} catch (Exception e) {}

        database = new MySQLiteHelper(this);

        dungeonView = (DungeonView)findViewById(R.id.dungeon_canvas);
        lootList = (ExpandableListView) findViewById(R.id.lootList);
        // Posting makes DungeonLayoutRunnable run later on the UI thread, after onCreate has
        // returned and the view has been attached, rather than immediately.
        dungeonView.post(new DungeonLayoutRunnable(this));

        final Button button = (Button) findViewById(R.id.btnDungeon);
        // Generation and loot filling are triggered through DungeonGenerateListener.
        // generateLootPerRoom is the public entry point that fills the loot list.
        button.setOnClickListener(new DungeonGenerateListener(this));

        final Button buttonSave = (Button) findViewById(R.id.btnSaveImage);
        buttonSave.setOnClickListener(new SaveImageClickListener(this));
        
        roomSizeText = (TextView)findViewById(R.id.textViewRoomSize);
        maxRoomsText = (TextView)findViewById(R.id.textViewMaxRooms);
        mapSizeText = (TextView)findViewById(R.id.textViewMapSize);

        maxSizeBar = (SeekBar) findViewById(R.id.sbMaxSize);
        maxRoomsBar = (SeekBar) findViewById(R.id.sbMaxRooms);
        mapSizeBar = (SeekBar) findViewById(R.id.sbMapSize);

        mapSizeBar.setOnSeekBarChangeListener(new DungeonMapSizeListener(this));
        maxSizeBar.setOnSeekBarChangeListener(new DungeonRoomSizeListener(this));
        maxRoomsBar.setOnSeekBarChangeListener(new RoomCountSeekBarListener(this));

        // Index 0 "-" means no encounter level is chosen. In that case the gold field alone sets
        // the loot budget in generateLootPerRoom.
        final String[] arraySpinner = new String[] {"-", "1", "2", "3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
        final Spinner s = (Spinner) findViewById(R.id.spinnerEL);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
           android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    /**
     * Rebuilds the loot list with one group per room. gp starts from the gold field, but any
     * spinner level from "1" to "20" overwrites it with a fixed amount, so the field only counts
     * at "-". Example: with level "5" and 3 rooms, all three groups are filled from 1600 gp each,
     * whatever the field holds. With rooms of 0 or less, the list is left with no groups.
     */
    public void generateLootPerRoom(int rooms) 
    {
    	EditText editText = (EditText) findViewById(R.id.editGold);
    	// An empty field gives 100000 gp, as does text that is non-numeric or too large for an
    	// int.
    	int gp = 100000;
    	if(!editText.getText().toString().equals(""))
        {try {gp = Integer.parseInt(editText.getText().toString());} catch (NumberFormatException e) {gp = 100000;}}
    	
    	Spinner spinner = (Spinner) findViewById(R.id.spinnerEL);
    	// The adapter holds Strings, so toString returns the label itself, such as "-" or "12".
    	String el = spinner.getSelectedItem().toString();
    	if(el.equals("1"))
        {gp=300;}
    	else if(el.equals("2"))
        {gp=600;}
    	else if(el.equals("3"))
    	{gp=900;}
    	else if(el.equals("4"))
        {gp=1200;}
    	else if(el.equals("5"))
        {gp=1600;}
    	else if(el.equals("6"))
        {gp=2000;}
    	else if(el.equals("7"))
        {gp=2600;}
    	else if(el.equals("8"))
        {gp=3400;}
    	else if(el.equals("9"))
        {gp=4500;}
    	else if(el.equals("10"))
        {gp=5800;}
    	else if(el.equals("11"))
        {gp=7500;}
    	else if(el.equals("12"))
        {gp=9800;}
    	else if(el.equals("13"))
        {gp=13000;}
    	else if(el.equals("14"))
        {gp=17000;}
    	else if(el.equals("15"))
        {gp=22000;}
    	else if(el.equals("16"))
        {gp=28000;}
    	else if(el.equals("17"))
        {gp=36000;}
    	else if(el.equals("18"))
        {gp=47000;}
    	else if(el.equals("19"))
        {gp=61000;}
    	else if(el.equals("20"))
        {gp=80000;}
    	
		List<String> headers = new ArrayList<String>();
		// LinkedHashMap keeps the rooms in insertion order, matching the order of headers.
		Map<String, List<String>> dataHash = new LinkedHashMap<String, List<String>>();

		Log.v("Room", "rooms:" + rooms);
		for(int i = 0; i < rooms; i++)
		{
			// The header and the map key use the same text, which pairs each group title with its
			// item names.
			headers.add("Loot in room " + (i+1) + ":");
			// Each room makes its own GenerateLootArray call with the full gp budget, so the
			// budget is per room, not shared between rooms.
			ArrayList<ItemContent.Item> loot = database.GenerateLootArray(gp);	
			Log.v("Room", "adding " + loot.size() + " items");
			List<String> items = new ArrayList<String>();
			for(int j = 0; j < loot.size(); j++)
	        {items.add(loot.get(j).name);}
			dataHash.put("Loot in room " + (i+1) + ":", items);
		}

		// A new adapter replaces the old one, so each call discards the loot from the previous
		// run.
		lootAdapter = new GroupChildAdapter(this, headers,dataHash);
		lootList.setAdapter(lootAdapter);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 112)
        {
            // An empty grantResults, as when the request is interrupted, is handled the same as a
            // denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Toast.makeText(this, "You can now export the image (click again).", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
        }
    }
}
