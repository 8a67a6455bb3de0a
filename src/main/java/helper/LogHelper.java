package helper;

import com.vivo.weather.utils.WeatherLog;

/**
 * Builds a log line from its parts and writes it with the given tag.
 */
public final class LogHelper {
    public static void logBuilderBoolean(StringBuilder builder, boolean value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }

    public static void logBuilderException(Exception e, StringBuilder builder, String tag) {
        WeatherLog.error(tag, builder.append(e.getMessage()).toString());
    }

    public static void logConcat(String prefix, String value, String tag) {
        WeatherLog.debug(tag, prefix + value);
    }

    /**
     * Logs prefix + value, then tells whether action equals expected.
     */
    public static boolean logAndMatch(String prefix, String value, String tag, String expected, String action) {
        WeatherLog.debug(tag, prefix + value);
        return expected.equals(action);
    }
}
