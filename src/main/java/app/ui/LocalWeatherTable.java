/*
 * Holds the content URI for the provider's localweather table, with BaseColumns id names.
 */
package app.ui;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class LocalWeatherTable implements BaseColumns {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.vivo.weather.provider/localweather");
}
