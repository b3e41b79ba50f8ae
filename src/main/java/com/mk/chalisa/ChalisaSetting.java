package com.mk.chalisa;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import util.Prefs;

/**
 * Language setting screen; the chosen value is kept under the "lang" key that Chalisa reads.
 */
public class ChalisaSetting extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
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
        ListPreference localListPreference = (ListPreference) findPreference("preflanguage");
        localListPreference.setOnPreferenceChangeListener(this);
        this.prefs = Prefs.getInstance();
        String str = this.prefs.getString("lang");
        localListPreference.setSummary(str);
        localListPreference.setValue(str);
    }

    @Override
    public boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
        // The value is stored and applied by hand, then false is returned so the framework does
        // not store it again.
        if (paramPreference.getKey().equals("preflanguage")) {
            paramPreference.setSummary(paramObject.toString());
            this.prefs.putString("lang", paramObject.toString());
            ((ListPreference) paramPreference).setValue(paramObject.toString());
        }
        return false;
    }
}
