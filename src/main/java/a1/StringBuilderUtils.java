package a1;

/**
 * String builder statics.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /**
     * A builder holding first then second.
     */
    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
