package app.log;

import com.vivo.weather.utils.WeatherLog;

/**
 * Builds a log line from its parts and writes it with the given tag.
 */
public final class LogHelper {
    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }

    public static void logException(String message, Exception e, String tag) {
        WeatherLog.error(tag, message + e.getMessage());
    }
}
