package cityadd;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.weather.utils.WeatherLog;

/**
 * Loads the rows of a hot-city table of the weather provider. A provider that is missing or
 * fails gives no cursor instead of an exception, and the list stays empty.
 */
public final class SafeCursorLoader extends CursorLoader {
    public SafeCursorLoader(Context context, Uri uri) {
        super(context, uri, null, null, null, null);
    }

    @Override
    public final Cursor loadInBackground() {
        try {
            return super.loadInBackground();
        } catch (RuntimeException e) {
            WeatherLog.error("WeatherCityAddFragment", "hot city query failed: " + e.getMessage());
            return null;
        }
    }
}
