/*
 * Builds the about settings page as a preference list and styles it from one shared field,
 * gridMode. onCreatePreferences inflates the XML and sends clicks on the two information entries
 * through onPreferenceClick to h, which turns the entry key into a view intent.
 * onConfigurationChanged sets gridMode from screen size, and onResume and onConfigurationChanged
 * both call updateGridStyle to apply it to the list. The application-wide state listener lives as
 * long as the fragment's view, not as long as the fragment.
 */
package com.vivo.weather.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceClickCallback;
import androidx.preference.PreferenceFragmentCompat;
import androidx.room.ErrorLogUtils;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import listener.ChangeListener;

/**
 * About screen built from about_settings_preferences. Only the two information entries react to
 * clicks, and each opens a weather_user_instructions URI. dataChangeListener is added in
 * onCreateView and removed in onDestroyView.
 */
public class VAboutPreferenceFragment extends PreferenceFragmentCompat implements PreferenceClickCallback, Preference.OnPreferenceClickListener {
    private static final String TAG = "VAboutPreferenceFragment";

    /**
     * Written by onConfigurationChanged and by the first run of updateGridStyle, and read only by
     * updateGridStyle; that method's Javadoc gives what each value does.
     */
    public int gridMode = -1;

    /**
     * Kept in a final field so the instance passed to addStateListener is the same one later
     * passed to removeStateListener.
     */
    public final ChangeListener dataChangeListener = new ChangeListener(this, 0);

    public VAboutPreferenceFragment() {
    }

    /**
     * Dispatches on the preference key. The two known keys build the same kind of view intent and
     * differ only in the path segment: 4 for third-party sharing and 3 for collected personal
     * information. Any other key does nothing. FLAG_ACTIVITY_NEW_TASK lets the intent start a
     * fresh task. A missing handler is logged instead of ending the screen.
     */
    @Override
    public final void h(Preference preference) {
        String key = preference.getKey();
        WeatherLog.i(TAG, "onPreferenceClick key:" + key);
        switch (key) {
            case "third_party_information_sharing":
                Uri url = Uri.parse("weather_user_instructions://com.vivo.weather/4?");
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.e(TAG, "Actvity was not found for intent,", e);
                }
                break;
            case "collection_person_information":
                Uri url2 = Uri.parse("weather_user_instructions://com.vivo.weather/3?");
                Intent intent2 = new Intent(Intent.ACTION_VIEW, url2);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.e(TAG, "Actvity was not found for intent,", e);
                }
                break;
        }
    }

    /**
     * Recomputed on every configuration change, so folding or resizing moves between 1 and 0.
     * Because gridMode is no longer -1 at that point, mode 0 actively resets indent and card style
     * in updateGridStyle.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (WeatherUtils.isLargeScreen(getContext())) {
            gridMode = 1;
        } else {
            gridMode = 0;
        }
        updateGridStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                         Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        WeatherApplication.instance.addStateListener(dataChangeListener);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        WeatherApplication.instance.removeStateListener(dataChangeListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cast throws if the list is not a VRecyclerView. The catch only logs, so the scroll
        // bar and grid style steps are skipped and the resume still finishes. Calling
        // updateGridStyle here on each resume is what first settles a gridMode of -1.
        try {
            ((VRecyclerView) getListView()).setVerticalScrollBarEnabled(false);
            updateGridStyle();
        } catch (Exception e) {
            ErrorLogUtils.p(e, new StringBuilder("getListView error :"), TAG);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String s) {
        // s is the key of the preference to use as root and is passed through unchanged.
        setPreferencesFromResource(R.xml.about_settings_preferences, s);

        Preference collecttion_information = findPreference("collection_person_information");
        // If the key is absent from the XML, the entry gets no listener and clicks on it do
        // nothing.
        if (collecttion_information != null) {
            ((PreferenceScreen) collecttion_information).setOnPreferenceClickListener(this);
        }

        Preference third_party = findPreference("third_party_information_sharing");
        if (third_party != null) {
            ((PreferenceScreen) third_party).setOnPreferenceClickListener(this);
        }
    }

    /**
     * Returning true marks the click as handled; only the two information entries are given this
     * listener.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        h(preference);
        return true;
    }

    /**
     * gridMode -1 means not yet decided and is resolved from screen size on first use. Mode 1
     * enables grid indent and card style. Mode 0 puts both back to the list's defaults (no card
     * style, grid indent off on pads only), except when it is first resolved, where nothing has
     * been enabled yet.
     */
    public final void updateGridStyle() {
        // instanceof also rejects a null list, so a call before the view exists does nothing.
        if (getListView() instanceof VRecyclerView) {
            VRecyclerView listView = (VRecyclerView) getListView();
            if (gridMode == -1) {
                if (WeatherUtils.isLargeScreen(getContext())) {
                    gridMode = 1;
                } else {
                    gridMode = 0;
                    // Small screen on first resolution: the list still has its defaults, so
                    // nothing is set.
                    return;
                }
            } else if (gridMode != 1) {
                listView.setGridIndent(!com.torviria.core.utils.VDeviceUtils.isPad());
                listView.setCardStyle(false);
                return;
            }
            listView.setGridIndent(true);
            listView.setCardStyle(true);
        }
    }
}
