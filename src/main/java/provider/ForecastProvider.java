package provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The companion weather provider's daily forecast table (one row per day of a city:
 * condition, condition_code, new_bg, sunrise, sunset, ... see WeatherDbUtils.forecastColumns).
 */
public abstract class ForecastProvider implements BaseColumns {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.vivo.weather.provider/forecast");
}
