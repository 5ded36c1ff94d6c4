/*
 * Screen listing nine monster summoning tables, one per button. A button click loads that table
 * through the database helper. If the shared ItemContent.ITEMS list is then non-empty, it opens
 * ItemListActivity; otherwise it shows a no-results message. onCreate must run first, since it
 * creates the helper and registers one TableListClickListener, which receives this activity, on
 * every button.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalridor.apps.ddfive.content.ItemContent;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

public class TableListActivity extends Activity {

    /**
     * Set in onCreate; onMonsterButtonClick relies on it being non-null.
     */
    private MySQLiteHelper database = null;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set theme
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            setTheme(R.style.AppRedTheme);
        }

        // The layout supplies the nine buttons and textView1 looked up below.
        setContentView(R.layout.tablescreen);

        setTitle("Summoning Tables");

        // getActionBar can return null when the theme has no action bar. The empty catch lets the
        // screen open anyway.
        try {
            // SDK_INT above 10 means API 11 or later, the first level with an action bar.
            if (Build.VERSION.SDK_INT > 10) {
                // Show the Up button in the action bar.
                getActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception aE) {
        }

        // init db
        database = new MySQLiteHelper(this);

        ((TextView) findViewById(R.id.textView1)).setMovementMethod(LinkMovementMethod.getInstance());

        // add touchlisteners button
        TableListClickListener clickListener = new TableListClickListener(this);
        // One listener instance serves all nine buttons, and onMonsterButtonClick tells them apart
        // by view id.
        findViewById(R.id.btnMonster1).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster2).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster3).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster4).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster5).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster6).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster7).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster8).setOnClickListener(clickListener);
        findViewById(R.id.btnMonster9).setOnClickListener(clickListener);

        // set labels for buttons
        ((Button) findViewById(R.id.btnMonster1)).setText(getString(R.string.monstersummon) + " 1");
        ((Button) findViewById(R.id.btnMonster2)).setText(getString(R.string.monstersummon) + " 2");
        ((Button) findViewById(R.id.btnMonster3)).setText(getString(R.string.monstersummon) + " 3");
        ((Button) findViewById(R.id.btnMonster4)).setText(getString(R.string.monstersummon) + " 4");
        ((Button) findViewById(R.id.btnMonster5)).setText(getString(R.string.monstersummon) + " 5");
        ((Button) findViewById(R.id.btnMonster6)).setText(getString(R.string.monstersummon) + " 6");
        ((Button) findViewById(R.id.btnMonster7)).setText(getString(R.string.monstersummon) + " 7");
        ((Button) findViewById(R.id.btnMonster8)).setText(getString(R.string.monstersummon) + " 8");
        ((Button) findViewById(R.id.btnMonster9)).setText(getString(R.string.monstersummon) + " 9");

    }

    /**
     * The Up button arrives as android.R.id.home and simply finishes, returning to whichever
     * screen started this one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigate back
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps the clicked button's id to its table number, so btnMonster4 loads table 4. An unmatched
     * id leaves 0, which is still passed to LoadSummonMonsters.
     */
    final void onMonsterButtonClick(View v) {
        int buttonNumber = 0;
        switch (v.getId()) {
            case R.id.btnMonster1:
                buttonNumber = 1;
                break;
            case R.id.btnMonster2:
                buttonNumber = 2;
                break;
            case R.id.btnMonster3:
                buttonNumber = 3;
                break;
            case R.id.btnMonster4:
                buttonNumber = 4;
                break;
            case R.id.btnMonster5:
                buttonNumber = 5;
                break;
            case R.id.btnMonster6:
                buttonNumber = 6;
                break;
            case R.id.btnMonster7:
                buttonNumber = 7;
                break;
            case R.id.btnMonster8:
                buttonNumber = 8;
                break;
            case R.id.btnMonster9:
                buttonNumber = 9;
                break;
        }

        // Only ItemContent.ITEMS is checked after this call, so ItemListActivity shows whatever
        // that shared list holds once it returns.
        database.LoadSummonMonsters(buttonNumber);
        Log.v("search", "" + buttonNumber);
        // An empty list means the table produced no monsters, and the helper's no-results message
        // is shown instead.
        if (ItemContent.ITEMS.size() > 0) {
            // Open new activity with all selected monsters
            Intent startItemList = new Intent();
            startItemList.setClass(this, ItemListActivity.class);
            startActivity(startItemList);
        } else {
            // No monsters
            database.showNoResults(this);
        }
    }

    /**
     * Returns true without adding items, so no menu entries of this activity's own are added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
