/*
 * Holds shared Mode constants for the values zero through three.
 */
package app.mode;

public abstract class BaseMode {
    public static final Mode MODE_ZERO = new Mode(0);
    public static final Mode MODE_ONE = new Mode(1);
    public static final Mode MODE_TWO = new Mode(2);
    public static final Mode MODE_THREE = new Mode(3);
}
