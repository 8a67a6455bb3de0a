package androidx.fragment.app;

import com.torviria.core.utils.VLogUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

import vivo.util.VLog;

/**
 * Shared statics of the app's log lines, string concatenations and error checks. The methods
 * taking (Throwable, StringBuilder, tag) append the throwable's message to the builder and log the
 * result; they differ only in the logger and level.
 */
public final class LogStringUtils {

    private LogStringUtils() {
    }

    /**
     * Capacity of a builder for text plus extra characters.
     */
    public static int a(String text, int extra) {
        return String.valueOf(text).length() + extra;
    }

    /**
     * Starts a transaction on the manager; the first argument is only checked for null.
     */
    public static FragmentTransaction b(FragmentManager owner, FragmentManager fragmentManager) {
        owner.getClass();
        return fragmentManager.beginTransaction();
    }

    /**
     * Logs logMessage as an error under tag and returns the exception for the caller to throw.
     */
    public static Exception c(String tag, String logMessage, String exceptionMessage) {
        VLog.e(tag, logMessage);
        return new Exception(exceptionMessage);
    }

    public static String i(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static StringBuilder k(String first, float second, String third, float fourth, String fifth) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }

    public static StringBuilder l(String first, int second, String third, int fourth, String fifth) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        builder.append(fifth);
        return builder;
    }

    /**
     * A new map holding the one pair key=value.
     */
    public static HashMap<String, String> m(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Appends color in hex, then text.
     */
    public static void o(int color, StringBuilder builder, String text) {
        builder.append(Integer.toHexString(color));
        builder.append(text);
    }

    public static void q(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        VLogUtils.e(tag, builder.toString());
    }

    /**
     * Cast check for a value whose target type has no instances: only null passes, anything else
     * throws ClassCastException.
     */
    public static void r(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }

    public static void s(String message, int value, String tag) {
        WeatherLog.d(tag, message + value);
    }

    public static void t(String message, String value, String tag) {
        VLog.w(tag, message + value);
    }

    public static void u(String message, Object value, String tag) {
        VLogUtils.d(tag, message + value);
    }

    public static void v(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static void w(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        VLog.e(tag, builder.toString());
    }

    public static void x(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        WeatherLog.i(tag, builder.toString());
    }

    public static void z(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        VLog.w(tag, builder.toString());
    }

    public static void A(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        VLog.e(tag, builder.toString());
    }

    public static void B(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        VLog.w(tag, builder.toString());
    }

    public static void D(Throwable error, StringBuilder builder, String tag) {
        builder.append(error.getMessage());
        VLog.e(tag, builder.toString());
    }
}
