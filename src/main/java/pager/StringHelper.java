/*
 * Static helpers that join strings or fill builders by plain concatenation, log messages to
 * WeatherLog at error, warn, info or debug level, and compute two small float formulas. Many
 * methods are thin aliases that forward their arguments to a core helper, so changing a core
 * method such as appendAndLogInt or logErrorWithBuilder changes every alias that calls it. Methods
 * taking a StringBuilder append to the caller's builder in place, so it keeps the added text after
 * the call. No helper adds separators. Helpers that seed new StringBuilder(prefix) throw on a null
 * first part, while those using + or an empty builder print it as null.
 */
package pager;

import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

public abstract class StringHelper {

    /**
     * Multiplies the first two values and adds the others, e.g. (2, 3, 1, 1) gives 8.
     */
    public static float multiplyAdd(float v, float v2, float v3, float v4) {
        return v * v2 + v3 + v4;
    }

    public static String joinStrings(String prefix, String middle, String suffix) {
        // A null part becomes the text null, e.g. (null, "a", "b") gives "nullab".
        return prefix + middle + suffix;
    }

    /**
     * Logs at error level; e is rendered by its toString, so its class name and message both
     * appear.
     */
    public static void logExceptionWith(String prefix, Exception e, String tag) {
        String logMessage = new StringBuilder(prefix).append(e).toString();
        WeatherLog.error(tag, logMessage);
    }

    /**
     * Warn level, with the text placed straight after the prefix.
     */
    public static void logTextWith(String prefix, String text, String tag) {
        String logMessage = new StringBuilder(prefix).append(text).toString();
        WeatherLog.warn(tag, logMessage);
    }

    public static float scaleFromRange(float value, float min, float scale, float offset) {
        // Subtracts min, scales, then adds offset, e.g. (15, 10, 2, 1) gives 11.
        return (value - min) * scale + offset;
    }

    public static int scaleFromRangeInt(int value, int min, int scale, int offset) {
        // Integer division truncates toward zero, e.g. (17, 10, 3, 1) gives 7 / 3 + 1 = 3; a scale
        // of 0 throws ArithmeticException.
        return (value - min) / scale + offset;
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatTwo(String part1, String part2) {
        return part1 + part2;
    }

    public static String concatThree(String part1, String part2, String part3) {
        // Unlike concatTwo, a null part1 throws here because it seeds the StringBuilder
        // constructor.
        return new StringBuilder(part1).append(part2).append(part3).toString();
    }

    /**
     * Returns the builder's whole contents, not only the added part, e.g. a builder holding "n="
     * with (5, "px") gives "n=5px".
     */
    public static String appendIntAndText(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongAndText(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoTexts(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThreeTexts(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static StringBuilder createBuilder(String initial) {
        // Starting from an empty builder lets a null initial print as null instead of throwing.
        return new StringBuilder().append(initial);
    }

    public static StringBuilder createBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder createBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder createBuilderTriple(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder createBuilderQuad(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder createBuilderWithBool(String prefix, boolean value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * If the keys are equal, value2 wins because the second put replaces the first.
     */
    public static HashMap newPairMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void logErrorWithBuilder(Exception e, StringBuilder sb, String tag) {
        // Appends only e.getMessage(), which prints as null when absent; unlike logExceptionWith,
        // the class name is left out.
        sb.append(e.getMessage());
        WeatherLog.error(tag, sb.toString());
    }

    public static void logExceptionInfo(String prefix, Exception e, String tag) {
        String logMessage = new StringBuilder(prefix).append(e).toString();
        // Same message shape as logExceptionWith, but at info level.
        WeatherLog.info(tag, logMessage);
    }

    public static void logTextInfo(String prefix, String text, String tag) {
        String logMessage = new StringBuilder(prefix).append(text).toString();
        WeatherLog.info(tag, logMessage);
    }

    public static void logBoolInfo(String prefix, boolean value, String tag) {
        String logMessage = new StringBuilder(prefix).append(value).toString();
        WeatherLog.info(tag, logMessage);
    }

    public static void appendAndLogInt(StringBuilder sb, int value, String tag) {
        sb.append(value);
        WeatherLog.info(tag, sb.toString());
    }

    /**
     * Appends with no separators and logs nothing. Any spacing must be in text1 and text2.
     */
    public static void appendFourFields(StringBuilder sb, int number1, String text1, int number2, String text2) {
        sb.append(number1);
        sb.append(text1);
        sb.append(number2);
        sb.append(text2);
    }

    public static void appendAndLogText(StringBuilder sb, String text, String tag) {
        sb.append(text);
        WeatherLog.info(tag, sb.toString());
    }

    public static void appendBoolAndLog(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        WeatherLog.info(tag, sb.toString());
    }

    /**
     * The log ignores a and b; the result is a.equals(b), which throws if a is null.
     */
    public static boolean logAndCompare(String prefix, String suffix, String tag, String a, String b) {
        String logMessage = new StringBuilder(prefix).append(suffix).toString();
        WeatherLog.info(tag, logMessage);
        return a.equals(b);
    }

    public static StringBuilder newBuilder(String prefix, int value, String suffix) {
        return createBuilderWithInt(prefix, value, suffix);
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        // Appends through String.valueOf, so any object's toString is used.
        sb.append(value);
        WeatherLog.info(tag, sb.toString());
    }

    public static void appendStringAndLog(StringBuilder sb, String text, String tag) {
        appendAndLogText(sb, text, tag);
    }

    /**
     * Forwards to appendAndLogInt, as logInt, logWithValue, logWithInt and logAppendedInt also do.
     */
    public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
        appendAndLogInt(sb, value, tag);
    }

    public static void logInt(StringBuilder sb, int value, String tag) {
        appendAndLogInt(sb, value, tag);
    }

    public static void logWithValue(StringBuilder sb, int value, String tag) {
        appendAndLogInt(sb, value, tag);
    }

    /**
     * Forwards to appendBoolAndLog, as the builder overload of logBoolean and logWithFlag do.
     */
    public static void appendBooleanAndLog(StringBuilder sb, boolean value, String tag) {
        appendBoolAndLog(sb, value, tag);
    }

    public static void logBoolean(StringBuilder sb, boolean value, String tag) {
        appendBoolAndLog(sb, value, tag);
    }

    public static void logWithFlag(StringBuilder sb, boolean value, String tag) {
        appendBoolAndLog(sb, value, tag);
    }

    public static void logBoolean(String prefix, boolean value, String tag) {
        logBoolInfo(prefix, value, tag);
    }

    public static void logMessage(String prefix, String text, String tag) {
        logTextInfo(prefix, text, tag);
    }

    /**
     * Forwards to logErrorWithBuilder, as logError and the six error helpers at the end do.
     */
    public static void logException(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }

    public static void logError(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }

    /**
     * This overload, prefix first, goes to logExceptionWith and logs e's toString, unlike the
     * builder overload above that logs only the message.
     */
    public static void logException(String prefix, Exception e, String tag) {
        logExceptionWith(prefix, e, tag);
    }

    public static void logThrowable(Throwable t, StringBuilder sb, String tag) {
        // Same as logErrorWithBuilder, but accepts any Throwable.
        sb.append(t.getMessage());
        WeatherLog.error(tag, sb.toString());
    }

    /**
     * Linear blend from offset: (from - to) * fraction + offset, the same formula as
     * scaleFromRange. For example (10, 0, 0.5, 0) gives 5.
     */
    public static float lerp(float from, float to, float fraction, float offset) {
        return scaleFromRange(from, to, fraction, offset);
    }

    public static float mulAdd(float v, float v2, float v3, float v4) {
        return multiplyAdd(v, v2, v3, v4);
    }

    public static String concat(String part1, String part2) {
        return concatTwo(part1, part2);
    }

    public static String concat(String part1, String part2, String part3) {
        return concatThree(part1, part2, part3);
    }

    public static String concatString(String part1, String part2, String part3) {
        return concatThree(part1, part2, part3);
    }

    /**
     * Returns a builder, not a String, unlike the other concat overloads.
     */
    public static StringBuilder concat(String prefix, int value, String suffix) {
        return createBuilderWithInt(prefix, value, suffix);
    }

    public static String concat(StringBuilder sb, String first, String second) {
        return appendTwoTexts(sb, first, second);
    }

    public static String concat(StringBuilder sb, String first, String second, String third) {
        return appendThreeTexts(sb, first, second, third);
    }

    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return appendTwoTexts(sb, first, second);
    }

    public static StringBuilder build(String prefix, int value, String suffix) {
        return createBuilderWithInt(prefix, value, suffix);
    }

    public static StringBuilder appendInt(String prefix, int value, String suffix) {
        return createBuilderWithInt(prefix, value, suffix);
    }

    public static StringBuilder buildMessage(String prefix, boolean value, String suffix) {
        return createBuilderWithBool(prefix, value, suffix);
    }

    public static StringBuilder appendBoolean(String prefix, boolean value, String suffix) {
        return createBuilderWithBool(prefix, value, suffix);
    }

    public static StringBuilder buildMessage(String a, String b, String c, String d, String e) {
        return createBuilderQuad(a, b, c, d, e);
    }

    public static StringBuilder appendQuad(String a, String b, String c, String d, String e) {
        return createBuilderQuad(a, b, c, d, e);
    }

    public static StringBuilder builderOf(String initial) {
        return createBuilder(initial);
    }

    public static StringBuilder builderOf(String a, String b) {
        return createBuilderPair(a, b);
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return createBuilderTriple(a, b, c);
    }

    public static HashMap mapOf(String key1, String value1, String key2, String value2) {
        return newPairMap(key1, value1, key2, value2);
    }

    public static void appendValues(StringBuilder sb, int number1, String text1, int number2, String text2) {
        appendFourFields(sb, number1, text1, number2, text2);
    }

    /**
     * logConcat, logJoined and logInfo all forward unchanged to logTextInfo.
     */
    public static void logConcat(String prefix, String text, String tag) {
        logTextInfo(prefix, text, tag);
    }

    public static void logJoined(String prefix, String text, String tag) {
        logTextInfo(prefix, text, tag);
    }

    public static void logInfo(String prefix, String text, String tag) {
        logTextInfo(prefix, text, tag);
    }

    public static void logDebug(String prefix, String text, String tag) {
        // The only helper that logs at debug level.
        WeatherLog.debug(tag, new StringBuilder(prefix).append(text).toString());
    }

    public static void logString(StringBuilder sb, String text, String tag) {
        appendAndLogText(sb, text, tag);
    }

    public static void logWithString(StringBuilder sb, String text, String tag) {
        appendAndLogText(sb, text, tag);
    }

    public static void logAppended(StringBuilder sb, String text, String tag) {
        appendAndLogText(sb, text, tag);
    }

    public static void logWithInt(StringBuilder sb, int value, String tag) {
        appendAndLogInt(sb, value, tag);
    }

    public static void logAppendedInt(StringBuilder sb, int value, String tag) {
        appendAndLogInt(sb, value, tag);
    }

    public static void appendAndLogError(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }

    public static void appendErrorAndLog(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }

    public static void appendExceptionAndLog(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }

    public static void appendMessageAndLog(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }

    public static void appendAndLogException(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }

    public static void logErrorWith(Exception e, StringBuilder sb, String tag) {
        logErrorWithBuilder(e, sb, tag);
    }
}
