/*
 * Opens a card link for the given city when a weather fragment item is clicked. When
 * WeatherUtils.overseas is set it sends a mobile link with the city name, otherwise it opens an
 * assistant link that also carries the fragment's condition parameters; both pass 7 and "0" and
 * then send the same trace event. Type 0 and every other type take identical steps.
 */
package com.vivo.weather;

import android.view.View;

import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import app.activity.CustomOnClickListener;

public final class FragmentClickListener extends CustomOnClickListener {

    public final int type;
    public final WeatherFragment fragment;
    public final String cityName;

    @Override
    public final void onValidClick(View view) {
        switch (this.type) {
            case 0:
                if (WeatherUtils.overseas) {
                    CardJumpUtils.sendMobileLink(fragment.activity, cityName, 7, "0");
                } else {
                    // The condition parameters are built at click time, so they reflect the
                    // fragment's state when the click happens.
                    CardJumpUtils.openAssistantLink(fragment.activity, cityName, "0", 7, fragment.buildConditionParams());
                }
                VcdcTracker.getInstance().sendTraceEvent("014|1|35|10", null);
                return;
            default:
                if (WeatherUtils.overseas) {
                    CardJumpUtils.sendMobileLink(fragment.activity, cityName, 7, "0");
                } else {
                    CardJumpUtils.openAssistantLink(fragment.activity, cityName, "0", 7, fragment.buildConditionParams());
                }
                VcdcTracker.getInstance().sendTraceEvent("014|1|35|10", null);
                return;
        }
    }

    public FragmentClickListener(WeatherFragment weatherFragment, String cityName, int type) {
        super();

        this.type = type;
        this.fragment = weatherFragment;
        this.cityName = cityName;
    }
}
