package debug;

import com.vivo.weather.utils.WeatherLog;

/**
 * Builds a log line from its parts and writes it with the given tag.
 */
public final class DebugLog {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static void logConcat(StringBuilder builder, String value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }

    public static void appendAndLog(StringBuilder builder, boolean value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }
}
