/*
 * Hosts one ItemDetailFragment full screen. It applies the stored theme, turns on the up arrow,
 * and on first creation hands the intent's "item_id" position to a new fragment in the detail
 * container. Tapping the up arrow finishes the activity.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.mPrefs;

/**
 * Single-pane host of ItemDetailFragment for the list position passed as "item_id".
 */
public class ItemDetailActivity extends AppCompatActivity {

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the pref values "0" to "3" pick a style, and any other value keeps the manifest
        // theme. setTheme only takes effect when it runs before setContentView inflates the
        // layout.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            setTheme(R.style.AppBlueTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.activity_item_detail);

        try {
            // getSupportActionBar returns null when the theme has no action bar. The catch then
            // swallows the error, and the screen opens without the up arrow.
            ActionBar ab = getSupportActionBar();
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // getIntExtra falls back to 0 when the extra is missing, so such an intent shows the
            // entry at position 0 of ItemContent.ITEMS.
            arguments.putInt("item_id", getIntent().getIntExtra("item_id", 0));
            ItemDetailFragment fragment = new ItemDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this activity, which returns to whatever screen launched it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
