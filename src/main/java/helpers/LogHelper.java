package helpers;

import com.vivo.weather.utils.WeatherLog;

/**
 * Builds a log line from its parts and writes it with the given tag.
 */
public final class LogHelper {
    public static void appendThrowableAndLog(Throwable e, StringBuilder builder, String tag) {
        WeatherLog.error(tag, builder.append(e.getMessage()).toString());
    }

    public static void logJoined(String prefix, String value, String tag) {
        WeatherLog.debug(tag, prefix + value);
    }

    public static void appendIntAndLog(StringBuilder builder, int value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }
}
