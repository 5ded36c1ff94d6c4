/*
 * Shows the XP calculator screen. It applies the theme chosen in preferences, enables the action
 * bar's up button, and loads a bundled HTML page into a WebView with JavaScript enabled. Pressing
 * home closes the screen.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jalridor.apps.ddfive.content.mPrefs;

public class XPScreenActivity extends Activity {


    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme values "0" to "3" pick one of four styles; any other value leaves the theme as it
        // was. The theme must be set before setContentView so that the inflated views use it.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        }
        else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        }
        else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("2")) {
            setTheme(R.style.AppBlueTheme);
        }
        else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("3")) {
            setTheme(R.style.AppRedTheme);
        }
        setContentView(R.layout.xpscreen);
        setTitle("XP calculator");

        try {
            // The up button is only enabled above API level 10. Any exception here, such as from a
            // missing action bar, is ignored, so the screen still loads.
            if (Build.VERSION.SDK_INT > 10) {

                ActionBar actionBar = getActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);

            }
        } catch (Exception e) {
        }

        final WebView webView = (WebView) this.findViewById(R.id.webView1);
        // JavaScript is turned on so the calculator page can run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page loads from the app's assets folder, so no network is needed.
        webView.loadUrl("file:///android_asset/encountercalc.html");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar up button closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true with no items added displays an empty menu.
        return true;
    }

}
