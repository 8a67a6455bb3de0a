package helper;

/**
 * Builds a log line from its parts.
 */
public final class DebugLog {
    public static StringBuilder newBuilder(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
