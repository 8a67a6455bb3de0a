/*
 * Supplies the entries that a settings search can index for the weather settings screen.
 * getRawDataToIndex builds a new list of eleven SearchIndexableRaw entries on each call, and every
 * entry has the app name as its screen title and WeatherSettings as its className. Eight entries
 * carry an Intent to WeatherSettings, seven of them with the entry key as a fragment argument. The
 * other three carry maps that name a separate activity instead. getNonIndexableKeys reports no
 * keys.
 */
package com.vivo.weather;

import android.content.Context;
import android.content.Intent;

import com.vivo.weather.search.BaseSearchIndexProvider;
import com.vivo.weather.search.ResultPayload;
import com.vivo.weather.search.SearchIndexableRaw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.libpag.R;

public final class WeatherSearchIndexProvider extends BaseSearchIndexProvider {
    
    @Override
    public final List getRawDataToIndex(Context context, boolean vipExist) {
        // Entries are returned in the order they are added.
        ArrayList<SearchIndexableRaw> indexList = new ArrayList();
        
        // The parent entry stands for the settings screen itself: its title and screen title are
        // both the app name, and its Intent has no fragment argument.
        SearchIndexableRaw parentPref = new SearchIndexableRaw(context);
        parentPref.key = "settings_parent";
        parentPref.title = context.getString(R.string.app_name);
        parentPref.screenTitle = context.getString(R.string.app_name);
        // Every Intent-based entry sets the same className, system settings action, package and
        // target class.
        parentPref.className = "com.vivo.weather.WeatherSettings";
        parentPref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        parentPref.intentTargetPackage = "com.vivo.weather";
        parentPref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent parentIntent = new Intent(context, WeatherSettings.class);
        // launch_from_weather is false in every Intent-based entry.
        parentIntent.putExtra("launch_from_weather", false);
        parentPref.resultPayload = new ResultPayload(parentIntent);
        indexList.add(parentPref);
        
        SearchIndexableRaw cityPref = new SearchIndexableRaw(context);
        cityPref.key = "notice_city_item";
        // Titles and keywords come from resource ids, and only the city and upgrade entries set
        // keywords.
        cityPref.title = context.getString(2131690507);
        cityPref.screenTitle = context.getString(R.string.app_name);
        cityPref.className = "com.vivo.weather.WeatherSettings";
        cityPref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        cityPref.intentTargetPackage = "com.vivo.weather";
        cityPref.keywords = context.getString(2131690043);
        cityPref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent cityIntent = new Intent(context, WeatherSettings.class);
        cityIntent.putExtra("launch_from_weather", false);
        // In each entry that sets this fragment argument, its value equals the entry key, here
        // notice_city_item.
        cityIntent.putExtra(":settings:fragment_args_key", "notice_city_item");
        cityPref.resultPayload = new ResultPayload(cityIntent);
        indexList.add(cityPref);
        
        
        SearchIndexableRaw upgradePref = new SearchIndexableRaw(context);
        // The upgrade entry follows the city entry's pattern, with its own title, keywords and
        // fragment argument.
        upgradePref.key = "check_upgrade";
        upgradePref.title = context.getString(2131689615);
        upgradePref.screenTitle = context.getString(R.string.app_name);
        upgradePref.className = "com.vivo.weather.WeatherSettings";
        upgradePref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        upgradePref.intentTargetPackage = "com.vivo.weather";
        upgradePref.keywords = context.getString(2131690040);
        upgradePref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent upgradeIntent = new Intent(context, WeatherSettings.class);
        upgradeIntent.putExtra("launch_from_weather", false);
        upgradeIntent.putExtra(":settings:fragment_args_key", "check_upgrade");
        upgradePref.resultPayload = new ResultPayload(upgradeIntent);
        indexList.add(upgradePref);
        
        SearchIndexableRaw faqPref = new SearchIndexableRaw(context);
        faqPref.key = "weather_faq";
        faqPref.title = context.getString(2131689956);
        faqPref.screenTitle = context.getString(R.string.app_name);
        faqPref.className = "com.vivo.weather.WeatherSettings";
        // The FAQ entry has no intentAction, target package, target class or Intent. Its payload
        // instead takes the map returned for the class-and-key string and the FAQ activity name,
        // plus a flag map from that same string to 1.
        HashMap faqActivityMap = androidx.fragment.app.LogStringUtils.m("com.vivo.weather.WeatherSettingsweather_faq", "com.vivo.weather.faq.FAQActivity");
        HashMap<String, Integer> faqFlagMap = new HashMap<>();
        // The flag key is the className followed directly by the entry key, with no separator.
        faqFlagMap.put("com.vivo.weather.WeatherSettingsweather_faq", 1);
        // The first and third payload arguments are null in each of the three map-based entries.
        faqPref.resultPayload = new ResultPayload(null, faqActivityMap, null, faqFlagMap);
        indexList.add(faqPref);
        
        // The display entry is Intent-based without keywords, like the parent, but it adds a
        // fragment argument.
        SearchIndexableRaw displayPref = new SearchIndexableRaw(context);
        displayPref.key = "display_form";
        displayPref.title = context.getString(2131690612);
        displayPref.screenTitle = context.getString(R.string.app_name);
        displayPref.className = "com.vivo.weather.WeatherSettings";
        displayPref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        displayPref.intentTargetPackage = "com.vivo.weather";
        displayPref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent displayIntent = new Intent(context, WeatherSettings.class);
        displayIntent.putExtra("launch_from_weather", false);
        displayIntent.putExtra(":settings:fragment_args_key", "display_form");
        displayPref.resultPayload = new ResultPayload(displayIntent);
        indexList.add(displayPref);
        
        SearchIndexableRaw aboutPref = new SearchIndexableRaw(context);
        aboutPref.key = "weather_about";
        aboutPref.title = context.getString(2131690791);
        aboutPref.screenTitle = context.getString(R.string.app_name);
        aboutPref.className = "com.vivo.weather.WeatherSettings";
        // Built like the FAQ entry, with the about activity name and the matching class-and-key
        // string.
        HashMap aboutActivityMap = androidx.fragment.app.LogStringUtils.m("com.vivo.weather.WeatherSettingsweather_about", "com.vivo.weather.about.WeatherAboutActivity");
        HashMap<String, Integer> aboutFlagMap = new HashMap<>();
        aboutFlagMap.put("com.vivo.weather.WeatherSettingsweather_about", 1);
        aboutPref.resultPayload = new ResultPayload(null, aboutActivityMap, null, aboutFlagMap);
        indexList.add(aboutPref);
        
        // The hourly, alert, unusual and service entries repeat the Intent pattern and differ only
        // in key, title and fragment argument.
        SearchIndexableRaw hourlyPref = new SearchIndexableRaw(context);
        hourlyPref.key = "weather_hourly_setting";
        hourlyPref.title = context.getString(2131690018);
        hourlyPref.screenTitle = context.getString(R.string.app_name);
        hourlyPref.className = "com.vivo.weather.WeatherSettings";
        hourlyPref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        hourlyPref.intentTargetPackage = "com.vivo.weather";
        hourlyPref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent hourlyIntent = new Intent(context, WeatherSettings.class);
        hourlyIntent.putExtra("launch_from_weather", false);
        hourlyIntent.putExtra(":settings:fragment_args_key", "weather_hourly_setting");
        hourlyPref.resultPayload = new ResultPayload(hourlyIntent);
        indexList.add(hourlyPref);
        
        SearchIndexableRaw alertPref = new SearchIndexableRaw(context);
        alertPref.key = "weather_alert_notification";
        alertPref.title = context.getString(2131690797);
        alertPref.screenTitle = context.getString(R.string.app_name);
        alertPref.className = "com.vivo.weather.WeatherSettings";
        alertPref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        alertPref.intentTargetPackage = "com.vivo.weather";
        alertPref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent alertIntent = new Intent(context, WeatherSettings.class);
        alertIntent.putExtra("launch_from_weather", false);
        alertIntent.putExtra(":settings:fragment_args_key", "weather_alert_notification");
        alertPref.resultPayload = new ResultPayload(alertIntent);
        indexList.add(alertPref);
        
        SearchIndexableRaw unusualPref = new SearchIndexableRaw(context);
        unusualPref.key = "weather_unusual_notification";
        unusualPref.title = context.getString(2131690632);
        unusualPref.screenTitle = context.getString(R.string.app_name);
        unusualPref.className = "com.vivo.weather.WeatherSettings";
        unusualPref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        unusualPref.intentTargetPackage = "com.vivo.weather";
        unusualPref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent unusualIntent = new Intent(context, WeatherSettings.class);
        unusualIntent.putExtra("launch_from_weather", false);
        unusualIntent.putExtra(":settings:fragment_args_key", "weather_unusual_notification");
        unusualPref.resultPayload = new ResultPayload(unusualIntent);
        indexList.add(unusualPref);
        
        SearchIndexableRaw servicePref = new SearchIndexableRaw(context);
        servicePref.key = "weather_service_notification";
        servicePref.title = context.getString(2131690813);
        servicePref.screenTitle = context.getString(R.string.app_name);
        servicePref.className = "com.vivo.weather.WeatherSettings";
        servicePref.intentAction = "com.android.settings.action.VIVO_SYSTEM_SETTINGS";
        servicePref.intentTargetPackage = "com.vivo.weather";
        servicePref.intentTargetClass = "com.vivo.weather.WeatherSettings";
        
        Intent serviceIntent = new Intent(context, WeatherSettings.class);
        serviceIntent.putExtra("launch_from_weather", false);
        serviceIntent.putExtra(":settings:fragment_args_key", "weather_service_notification");
        servicePref.resultPayload = new ResultPayload(serviceIntent);
        indexList.add(servicePref);
        
        SearchIndexableRaw experiencePref = new SearchIndexableRaw(context);
        experiencePref.key = "user_experience";
        experiencePref.title = context.getString(2131690647);
        experiencePref.screenTitle = context.getString(R.string.app_name);
        experiencePref.className = "com.vivo.weather.WeatherSettings";
        // The last entry is map-based like FAQ and about, naming the experience settings activity.
        HashMap experienceActivityMap = androidx.fragment.app.LogStringUtils.m("com.vivo.weather.WeatherSettingsuser_experience", "com.vivo.weather.userexp.ExperienceSettingsActivity");
        HashMap<String, Integer> experienceFlagMap = new HashMap<>();
        experienceFlagMap.put("com.vivo.weather.WeatherSettingsuser_experience", 1);
        experiencePref.resultPayload = new ResultPayload(null, experienceActivityMap, null, experienceFlagMap);
        indexList.add(experiencePref);
        
        // A new list is built on each call, so each caller gets its own list.
        return indexList;
    }
    
    @Override
    public final List getNonIndexableKeys(Context context) {
        // A fresh empty list on each call: no key of this provider is reported as non-indexable.
        return new ArrayList();
    }
}
