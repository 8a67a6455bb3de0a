package helper;

import com.vivo.weather.utils.WeatherLog;

/**
 * Builds a log line from its parts and writes it with the given tag.
 */
public final class StringLogHelper {
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static void logException(Exception e, StringBuilder builder, String tag) {
        WeatherLog.error(tag, builder.append(e.getMessage()).toString());
    }

    public static void logFlag(StringBuilder builder, boolean flag, String tag) {
        WeatherLog.debug(tag, builder.append(flag).toString());
    }
}
