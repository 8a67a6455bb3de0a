package newsutil;

import com.vivo.weather.utils.WeatherLog;

import java.util.Locale;

/**
 * Log lines of the news SDK init.
 */
public final class NewsLogger {
    private NewsLogger() {
    }

    public static void logFormat(String tag, String format, Object... args) {
        WeatherLog.debug(tag, String.format(Locale.US, format, args));
    }
}
