package com.jalridor.apps.ddfive;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Keeps a preference's summary showing its current value.
 */
final class ListPreferenceSummaryListener implements Preference.OnPreferenceChangeListener {
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // Gives -1 when the value is not among the list's values, and the summary is then
            // cleared to null.
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference.setSummary(
                    index >= 0
                            ? listPreference.getEntries()[index]
                            : null);

        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        // Always accepts the change, so the new value is saved.
        return true;
    }
}
