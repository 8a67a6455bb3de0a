/*
 * Immutable value pairing a rank with enabled and exclusive flags, exposed as four named constants
 * plus a VALUES array in rank order 0 to 4.
 */
package app.level;

public final class Option {

    public static final Option NONE = new Option(0, true, false);
    public static final Option LOW = new Option(2, false, false);
    public static final Option MEDIUM = new Option(3, true, false);
    public static final Option HIGH = new Option(4, true, false);
    /**
     * An unnamed rank-1 entry sits between NONE and LOW; it is the only entry with exclusive set,
     * and LOW is the only disabled one.
     */
    public static final Option[] VALUES = new Option[]{
            NONE, new Option(1, true, true), LOW, MEDIUM, HIGH};

    public final int rank;
    public final boolean enabled;
    public final boolean exclusive;

    public Option(int rank, boolean enabled, boolean exclusive) {
        this.rank = rank;
        this.enabled = enabled;
        this.exclusive = exclusive;
    }
}
