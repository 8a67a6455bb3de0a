package strings;

/**
 * Builds a log line from its parts.
 */
public final class StringBuilderHelper {
    public static StringBuilder buildString(String a, int b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
