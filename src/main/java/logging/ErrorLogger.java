package logging;

import com.vivo.weather.utils.WeatherLog;

/**
 * Writes an exception's message after a prefix, with the given tag.
 */
public final class ErrorLogger {
    public static void logError(Exception e, StringBuilder builder, String tag) {
        WeatherLog.error(tag, builder.append(e.getMessage()).toString());
    }

    public static void appendAndLog(Exception e, StringBuilder builder, String tag) {
        logError(e, builder, tag);
    }
}
