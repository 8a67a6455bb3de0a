package androidx.room;

import com.vivo.weather.utils.WeatherLog;

/**
 * Shared log statics of the app.
 */
public final class ErrorLogUtils {

    private ErrorLogUtils() {
    }

    /**
     * Appends the throwable's message to builder and logs it as an error under tag.
     */
    public static void p(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        WeatherLog.e(tag, builder.toString());
    }
}
