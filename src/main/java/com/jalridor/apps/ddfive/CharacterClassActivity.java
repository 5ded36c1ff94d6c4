/*
 * Edits a character's class in a single fragment. onCreate applies the theme chosen in preferences
 * and shows an up button titled "Character Class". It then either adds a new
 * CharacterClassFragment carrying the intent's item_id or, after recreation, looks up the one the
 * fragment manager restored. Pressing up saves through that fragment before finishing, so onCreate
 * must have set the fragment reference.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalridor.apps.ddfive.content.mPrefs;
import com.jalridor.apps.ddfive.fragments.edit.CharacterClassFragment;

public class CharacterClassActivity extends AppCompatActivity {
    private CharacterClassFragment classFragment;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme has to run after super.onCreate but before setContentView so the inflated views
        // use it. Any value other than "0" to "3" leaves the manifest theme in place.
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
            // If the theme has no action bar, getSupportActionBar returns null and the exception
            // is swallowed, so the screen opens without a title or up button.
            if (Build.VERSION.SDK_INT >= 11) {
                ActionBar bar = getSupportActionBar();
                bar.setDisplayShowTitleEnabled(true);
                bar.setDisplayHomeAsUpEnabled(true);
                bar.setTitle("Character Class");
            }
        }
        catch(Exception e){
        }

        // On recreation the fragment manager re-adds the saved fragment itself, so adding another
        // here would stack two. The else branch only recovers the reference that up needs.
        if (savedInstanceState == null) {

                // Create the detail fragment and add it to the activity
                // using a fragment transaction.
                int itemID = getIntent().getIntExtra("item_id", -1);

                Bundle arguments = new Bundle();
                arguments.putInt("item_id", itemID);
                classFragment = new CharacterClassFragment();
                classFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.item_detail_container, classFragment)
                        .commit();

        } else {
            classFragment = (CharacterClassFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.item_detail_container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
	    if (id == android.R.id.home) {
            // Saving must come before finish, or edits made in the fragment are lost when the
            // activity closes.
            classFragment.saveData();
            this.finish();
            return true;
        }

	    return super.onOptionsItemSelected(item);
    }
}
