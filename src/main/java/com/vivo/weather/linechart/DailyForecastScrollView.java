/*
 * Tracks how far the user has scrolled a horizontal daily forecast chart and reports exposure
 * events based on the furthest point reached. After inflation the view caches its polyline child,
 * whose item width turns each scroll position into a count of day columns that have been brought
 * into view. That count only ever grows, and reportExposure later reads it to choose how many
 * events to send.
 */
package com.vivo.weather.linechart;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.R;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.widget.MyHorizontalScrollView;

import java.util.HashMap;

public class DailyForecastScrollView extends MyHorizontalScrollView {
    public DailyForecastPolyline forecastPolyline;
    public int maxDayIndex = 0;

    public DailyForecastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.forecastPolyline = (DailyForecastPolyline) findViewById(R.id.day_chart_polyline);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int indexOfRightLocation = 0;
        if (this.forecastPolyline != null) {
            if (this.forecastPolyline.itemWidth > 0) {
                // The right edge of the visible area, divided by one column's width and rounded
                // up, gives the number of columns reached; for example l=300, width=700 and
                // itemWidth=100 give ceil(1000/100)=10, while an itemWidth of 0 leaves the value
                // at 0.
                indexOfRightLocation = (int) Math.ceil((((double) (l + getWidth())) * 1.0d) / ((double) this.forecastPolyline.itemWidth));
            }
            // Only a larger value is kept, so scrolling back to the left never lowers the recorded
            // maximum.
            if (indexOfRightLocation > this.maxDayIndex) {
                this.maxDayIndex = indexOfRightLocation;
            }
        }
    }

    // Sends one exposure event per forecast section that has been scrolled into view.
    public final void reportExposure() {
        // Thresholds give 15 or more three events, 8 to 14 two events, and 0 to 7 one event; since
        // maxDayIndex starts at 0, one event is sent even if the view was never scrolled.
        if (this.maxDayIndex >= 15) {
            // One map is reused, and each put replaces the single "exp_place" entry before the
            // next send.
            HashMap<String, String> params = CommonUtils.singletonStringMap(1, "exp_place", "1");
            VcdcTracker.getInstance().sendTraceEvent("001|024|02|014", params);
            params.put("exp_place", "2");
            VcdcTracker.getInstance().sendTraceEvent("001|024|02|014", params);
            params.put("exp_place", "3");
            VcdcTracker.getInstance().sendTraceEvent("001|024|02|014", params);
        } else if (this.maxDayIndex >= 8) {
            HashMap<String, String> params = CommonUtils.singletonStringMap(1, "exp_place", "1");
            VcdcTracker.getInstance().sendTraceEvent("001|024|02|014", params);
            params.put("exp_place", "2");
            VcdcTracker.getInstance().sendTraceEvent("001|024|02|014", params);
        } else if (this.maxDayIndex >= 0) {
            HashMap<String, String> params = CommonUtils.singletonStringMap(1, "exp_place", "1");
            VcdcTracker.getInstance().sendTraceEvent("001|024|02|014", params);
        }
    }
}
