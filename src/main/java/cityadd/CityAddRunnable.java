/*
 * Runs one of four deferred tasks on a city-add fragment, picked by the action code given at
 * construction. The tasks are: recolor the search view for day or night mode, clear the stored
 * local city area in global settings, collapse the search view and hide the city list, or show the
 * scroll view's scroll bar.
 */
package cityadd;

import android.provider.Settings;
import android.view.View;

import com.torviria.widget.search.VSearchView2;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;

public final class CityAddRunnable implements Runnable {
    public final int action;
    public final CityAddFragment fragment;

    public CityAddRunnable(CityAddFragment cityAddFragment, int action) {
        this.action = action;
        this.fragment = cityAddFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        CityAddFragment cityAddFragment = this.fragment;
        switch (action) {
            case 0:
                VSearchView2 searchView = cityAddFragment.searchView;
                if (searchView != null) {
                    // The color resource depends on whether the activity is in night mode.
                    if (WeatherUtils.isNightMode(cityAddFragment.activity)) {
                        cityAddFragment.searchView.setBackgroundColor(cityAddFragment.activity.getColor(2131099867));
                    } else {
                        searchView.setBackgroundColor(cityAddFragment.activity.getColor(2131099814));
                    }
                    break;
                }
                break;
            case 1:
                try {
                    // Writing a global setting can throw, for example a SecurityException when the
                    // write permission is absent. The failure is only logged.
                    Settings.Global.putString(WeatherApplication.instance.getContentResolver(), "weather_local_city_area", "");
                    return;
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("updateLocationInSettings exception:"), "WeatherCityAddFragment");
                    return;
                }
            case 2:
                VSearchView2 currentSearchView = cityAddFragment.searchView;
                if (currentSearchView != null) {
                    currentSearchView.q();
                }
                // The list is hidden whether or not a search view exists.
                View view = cityAddFragment.cityList;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                cityAddFragment.scrollView.setScrollBarShow(true);
                break;
        }
    }
}
