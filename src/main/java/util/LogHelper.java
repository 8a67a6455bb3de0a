/*
 * Builds log messages in a StringBuilder and writes them through WeatherLog. newBuilder starts a
 * message from five strings, and one of the log methods then appends the last value and writes the
 * line. Exceptions log at error level with their message; every other line logs at debug level.
 */
package util;

import com.vivo.weather.utils.WeatherLog;

/**
 * Builds a log line from its parts and writes it with the given tag.
 */
public final class LogHelper {
    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Appending changes the caller's builder, so a second line written with the same builder still
     * carries the first line's text.
     */
    public static void logAppendInt(StringBuilder builder, int value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }

    public static void logAppendString(StringBuilder builder, String value, String tag) {
        WeatherLog.debug(tag, builder.append(value).toString());
    }

    public static void logAppendException(Exception e, StringBuilder builder, String tag) {
        WeatherLog.error(tag, builder.append(e.getMessage()).toString());
    }

    public static void logBoolean(String prefix, boolean value, String tag) {
        WeatherLog.debug(tag, prefix + value);
    }
}
