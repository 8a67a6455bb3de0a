/*
 * Handles a tap on one day of the daily forecast line chart by opening that day's forecast page.
 * The link comes from a tag on the tapped view, and the temperatures and extra data come from the
 * polyline. WeatherUtils.overseas decides whether the link is sent or opened.
 */
package weather.chart;

import android.view.View;

import app.activity.CustomOnClickListener;

import com.vivo.weather.R;
import com.vivo.weather.linechart.DailyForecastPolyline;
import com.vivo.weather.utils.CardJumpUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

public final class DailyForecastClickListener extends CustomOnClickListener {

    public final DailyForecastPolyline polyline;
    public final int index;
    public final String url;

    public DailyForecastClickListener(DailyForecastPolyline polyline, int index, String url) {
        this.polyline = polyline;
        this.index = index;
        this.url = url;
    }

    @Override
    public final void onValidClick(View v) {
        String daily_url = String.valueOf(v.getTag(R.id.tag_daily_forecast));
        int click_position = index + 1;
        if (WeatherUtils.overseas) {
            CardJumpUtils.sendDailyForecastLink(polyline.getContext(), daily_url, polyline.extraMap, polyline.highTempText, polyline.lowTempText, url, click_position);
        } else {
            CardJumpUtils.openDailyForecast(polyline.getContext(), daily_url, polyline.extraMap, polyline.highTempText, polyline.lowTempText, url, click_position);
        }
        WeatherLog.debug("DailyForecastPolyline", "mDaily_url = " + daily_url);
    }
}
