/*
 * Holds the content URI for the provider's weather_widget table, with BaseColumns id names.
 */
package app.ui;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class WeatherWidgetTable implements BaseColumns {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.vivo.weather.provider/weather_widget");
}
