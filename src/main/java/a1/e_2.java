package a1;

/**
 * String builder statics.
 */
public final class e_2 {

    private e_2() {
    }

    /**
     * A builder holding first then second.
     */
    public static StringBuilder m(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
