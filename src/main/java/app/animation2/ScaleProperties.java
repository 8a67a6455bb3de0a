/*
 * Holds the shared scale accessors, where code 9 drives scaleX and code 10 drives scaleY.
 */
package app.animation2;

public abstract class ScaleProperties {
    public static final ScaleAccessor scaleX = new ScaleAccessor(0x09);
    public static final ScaleAccessor scaleY = new ScaleAccessor(0x0a);
}
