package com.jalridor.apps.ddfive;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.jalridor.apps.ddfive.content.mPrefs;

/**
 * App settings: the theme and the character pop-out. The values are written to the "settings"
 * preferences that mPrefs reads, and every screen applies the theme when it is created.
 */
public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        switch (mPrefs.getStringPref(this, "pref_theme", "0")) {
            case "0":
                this.setTheme(R.style.AppTheme);
                break;
            case "1":
                this.setTheme(R.style.AppDarkTheme);
                break;
            case "2":
                this.setTheme(R.style.AppBlueTheme);
                break;
            case "3":
                this.setTheme(R.style.AppRedTheme);
                break;
        }
        super.onCreate(savedInstanceState);

        // Without this the values would go to the default preferences, which mPrefs never reads.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settings_preferences);

        // The theme list shows its current choice as summary.
        Preference theme = findPreference("pref_theme");
        ListPreferenceSummaryListener summaryListener = new ListPreferenceSummaryListener();
        theme.setOnPreferenceChangeListener(summaryListener);
        summaryListener.onPreferenceChange(theme, mPrefs.getStringPref(this, "pref_theme", "0"));
    }
}
