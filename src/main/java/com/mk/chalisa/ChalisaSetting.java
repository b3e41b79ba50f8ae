/*
 * Settings screen with one language list whose choice is saved in Prefs under "lang", the key
 * Chalisa reads to pick its text column. onCreate loads the preference XML, shows the saved value
 * and registers itself as the change listener.
 */
package com.mk.chalisa;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import util.Prefs;

public class ChalisaSetting extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    /**
     * Opens a fresh list screen, because LIstOfChalisa finishes itself before opening settings.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, LIstOfChalisa.class));
    }

    Prefs prefs;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_options);
        ListPreference languagePreference = (ListPreference) findPreference("preflanguage");
        languagePreference.setOnPreferenceChangeListener(this);
        this.prefs = Prefs.getInstance();
        String lang = this.prefs.getString("lang");
        languagePreference.setSummary(lang);
        languagePreference.setValue(lang);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference.getKey().equals("preflanguage")) {
            preference.setSummary(newValue.toString());
            this.prefs.putString("lang", newValue.toString());
            ((ListPreference) preference).setValue(newValue.toString());
        }
        // Returning false stops the framework from storing the value itself; the value is saved to
        // Prefs and set on the list by hand above.
        return false;
    }
}
