/*
 * Helpers for log lines in two steps: builderOf and builderOfInt start prefix + value + suffix,
 * and the appendAndLog methods add one last value and write the line at error or debug level
 * through WeatherLog.
 */
package helpers;

import com.vivo.weather.utils.WeatherLog;

/**
 * Builds a log line from its parts and writes it with the given tag.
 */
public final class LogOutline {
    public static StringBuilder builderOf(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOfInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * A null exception message is appended as the text "null".
     */
    public static void appendAndLogError(Exception e, StringBuilder builder, String tag) {
        WeatherLog.error(tag, builder.append(e.getMessage()).toString());
    }

    public static void appendAndLogInt(StringBuilder builder, int value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }

    public static void appendAndLogBoolean(StringBuilder builder, boolean value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }

    /**
     * Plain concatenation with no builder; the boolean prints as true or false.
     */
    public static void concatAndLogBoolean(String prefix, boolean value, String tag) {
        WeatherLog.debug(tag, prefix + value);
    }
}
