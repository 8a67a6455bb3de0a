/*
 * Builds the set of screen classes whose search providers the weather search provider queries,
 * filled once in the constructor. On overseas builds the set stays empty, so every query returns
 * empty cursors. Otherwise it holds WeatherSettings plus activity classes looked up by fully
 * qualified name through WeatherRouter, and addIndex drops any lookup that yields null.
 */
package com.vivo.weather.search;

import com.vivo.weather.WeatherSettings;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherUtils;

import app.ui.WeatherRouter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SearchIndexableResourcesMobile implements SearchIndexableResources{

    /**
     * A HashSet, so adding a class twice keeps one entry and iteration order is not fixed.
     */
    private final Set<Class> mProviders = new HashSet<>();
    @Override
    public Collection<Class> getProviderValues() {
        // Returns the field itself, so callers iterate the live set.
        return mProviders;
    }

    @Override
    public void addIndex(Class clazz) {
        if (clazz != null) {
            mProviders.add(clazz);
        }
    }

    public SearchIndexableResourcesMobile() {

        // Returning here leaves mProviders empty for the object's whole life.
        if (WeatherUtils.overseas) {
            return;
        }

        addIndex(WeatherSettings.class);
        addIndex(WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakePreferenceActivity"));
        addIndex(WeatherRouter.loadActivityClass("com.vivo.weather.faq.FAQActivity"));
        addIndex(WeatherRouter.loadActivityClass("com.vivo.weather.about.WeatherAboutActivity"));

        final String productModel = DeviceUtils.getDeviceType();
        addIndex(WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.controller.EarthquakeRouterActivity"));
        addIndex(WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakeWebActivity"));
        addIndex(WeatherRouter.loadActivityClass("com.vivo.weather.earthquake.EarthquakeDemoActivity"));
        addIndex(WeatherRouter.loadActivityClass("com.vivo.weather.userexp.ExperienceSettingsActivity"));

    }
}
