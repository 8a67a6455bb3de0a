/*
 * Supplies settings search with one raw index entry for the earthquake alert setting. The static
 * provider builds a fresh single-item list on each call and ignores the enabled flag. Title and
 * screen title come from the given context's string resources. Key, class name, intent action,
 * target package, target class and keywords are fixed constants, so the entry's identity never
 * depends on locale or state.
 */
package com.vivo.weather.search;

import android.content.Context;

import com.vivo.weather.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherSettingIndexProvider {
    private static final String CLASS_NAME = "com.vivo.weather.WeatherSettings";
    private static final String INTENT_ACTION = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
    private static final String KEYWORDS = "自然灾害 灾害";
    private static final String KEY_EARTHQUAKE_ALERT = "earthquake_alert";
    private static final String TARGET_CLASS_NAME = "com.vivo.weather.earthquake.EarthquakePreferenceActivity";
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
        @Override
        public List<SearchIndexableRaw> getRawDataToIndex(Context context, boolean enabled) {
            List<SearchIndexableRaw> rawList = new ArrayList<>();
            SearchIndexableRaw data = new SearchIndexableRaw(context);
            data.key = WeatherSettingIndexProvider.KEY_EARTHQUAKE_ALERT;
            data.title = context.getString(R.string.earthquake_alert_title);
            data.screenTitle = context.getString(R.string.app_name);
            data.className = WeatherSettingIndexProvider.CLASS_NAME;
            data.intentAction = WeatherSettingIndexProvider.INTENT_ACTION;
            data.intentTargetPackage = "com.vivo.weather";
            data.keywords = WeatherSettingIndexProvider.KEYWORDS;
            data.intentTargetClass = WeatherSettingIndexProvider.TARGET_CLASS_NAME;
            rawList.add(data);
            return rawList;
        }
    };
}
