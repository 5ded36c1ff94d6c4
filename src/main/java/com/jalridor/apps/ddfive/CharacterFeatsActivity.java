/*
 * Shows the feats editor, a single CharacterFeatsFragment under an up button titled "Feats". The
 * theme comes from the pref_theme preference, and the intent's item_id (-1 when absent) is handed
 * to the fragment on first creation. After a configuration change, the restored fragment is
 * fetched instead. The up button calls the fragment's saveData and then closes the screen.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.edit.CharacterFeatsFragment;

public class CharacterFeatsActivity extends AppCompatActivity {
    private CharacterFeatsFragment featsFragment;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView because views inflated earlier would keep the
        // old one. Unknown preference values fall through and keep the manifest theme.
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
        setContentView(R.layout.activity_item_detail);

        try {
            // A null action bar throws inside this block and is silently caught, which leaves the
            // title and up arrow unset.
            if (Build.VERSION.SDK_INT >= 11) {
                ActionBar bar = getSupportActionBar();
                bar.setDisplayShowTitleEnabled(true);
                bar.setDisplayHomeAsUpEnabled(true);
                bar.setTitle("Feats");
            }
        }
        catch(Exception e){
        }

        // A null savedInstanceState means first creation. Adding the fragment again on recreation
        // would duplicate the one the fragment manager restores into item_detail_container.
        if (savedInstanceState == null) {

                // Create the detail fragment and add it to the activity
                // using a fragment transaction.
                int itemID = getIntent().getIntExtra("item_id", -1);
                Bundle arguments = new Bundle();
                arguments.putInt("item_id", itemID);
                featsFragment = new CharacterFeatsFragment();
                featsFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.item_detail_container, featsFragment)
                        .commit();

        }
        else {
            featsFragment = (CharacterFeatsFragment) getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
	    if (id == android.R.id.home) {
            // featsFragment has to be non-null here, which depends on onCreate having created it
            // or found it in the container.
            featsFragment.saveData();
            this.finish();
            return true;
        }

	    return super.onOptionsItemSelected(item);
    }
}
