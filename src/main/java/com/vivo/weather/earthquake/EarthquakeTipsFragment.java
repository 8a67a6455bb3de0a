/*
 * Lists the earthquake tips as preferences loaded from an XML resource and opens
 * EarthquakeTipDetailActivity when one is clicked, passing the clicked key as the
 * tag_earthquake_tip extra. Preferences are added in onActivityCreated, and this fragment becomes
 * the click listener of each of the eight tip entries found under the parent screen. The context
 * saved in onCreate is used to build the detail intent.
 */
package com.vivo.weather.earthquake;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.weather.R;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import com.vivo.weather.utils.WeatherLog;
public class EarthquakeTipsFragment extends PreferenceFragment implements
        Preference.OnPreferenceClickListener {
    private Context context = null;
    private final String parentKey = "earthquake_tips_pref_parent";
    private PreferenceScreen parentScreen;

    private EarthquakeCommonPreference howPref;
    private EarthquakeCommonPreference reasonPref;
    private EarthquakeCommonPreference functionPref;
    private EarthquakeCommonPreference meaningPref;
    private EarthquakeCommonPreference factorsPref;
    private EarthquakeCommonPreference levelPref;
    private EarthquakeCommonPreference shortPref;
    private EarthquakeCommonPreference zonePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPreferences();
    }

    private void initPreferences() {
        addPreferencesFromResource(R.xml.earthquake_tips_pref);

        // If the XML has no screen with this key, no listeners are set, and clicking a tip does
        // not open a detail page.
        parentScreen = (PreferenceScreen) findPreference(parentKey);
        if (null == parentScreen) {
            return;
        }

        // Each cast throws ClassCastException if the XML declares that key with another Preference
        // class. A key that is not found gives null and is skipped below.
        howPref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_how");
        reasonPref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_reason");
        functionPref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_function");
        meaningPref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_meanning");
        factorsPref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_factors");
        levelPref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_level");
        shortPref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_short");
        zonePref = (EarthquakeCommonPreference) parentScreen.findPreference("key_tips_zone");

        if (null != howPref) {
            howPref.setOnPreferenceClickListener(this);
        }
        if (null != reasonPref) {
            reasonPref.setOnPreferenceClickListener(this);
        }
        if (null != functionPref) {
            functionPref.setOnPreferenceClickListener(this);
        }
        if (null != meaningPref) {
            meaningPref.setOnPreferenceClickListener(this);
        }
        if (null != factorsPref) {
            factorsPref.setOnPreferenceClickListener(this);
        }
        if (null != levelPref) {
            levelPref.setOnPreferenceClickListener(this);
        }
        if (null != shortPref) {
            shortPref.setOnPreferenceClickListener(this);
        }
        if (null != zonePref) {
            zonePref.setOnPreferenceClickListener(this);
        }
    }

    /**
     * Each of the eight keys is copied unchanged into the extra, so the extra always equals the
     * key. Any other key starts the activity with no extra, and the detail page then gets layout
     * and title id 0.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        WeatherLog.verbose("EarthquakeTipsFragment", "onPreferenceClick key:" + key);
        Intent intent = new Intent(context, EarthquakeTipDetailActivity.class);
        if ("key_tips_how".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_how");
        } else if ("key_tips_reason".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_reason");
        } else if ("key_tips_function".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_function");
        } else if ("key_tips_meanning".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_meanning");
        } else if ("key_tips_factors".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_factors");
        } else if ("key_tips_level".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_level");
        } else if ("key_tips_short".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_short");
        } else if ("key_tips_zone".equals(key)) {
            intent.putExtra("tag_earthquake_tip", "key_tips_zone");
        }

        // Returning true marks the click as handled, so no further default handling runs.
        startActivity(intent);
        return true;
    }
}
