/*
 * An android.util.Property named "circularRevealScrimColor" that lets an animator read and write a
 * RevealView's scrim colour as an Integer.
 */
package app.reveal;

import android.util.Property;

/**
 * 蒙版颜色Property.
 */
public final class ScrimColorProperty extends Property<RevealView, Integer> {
    public final static ScrimColorProperty SCRIM_COLOR_PROPERTY = new ScrimColorProperty(Integer.class, "circularRevealScrimColor");

    public ScrimColorProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Integer get(RevealView object) {
        // The int colour is autoboxed to match the Property's Integer type.
        return object.getCircularRevealScrimColor();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void set(RevealView object, Integer value) {
        // The Integer is unboxed for the int setter, so a null value throws NullPointerException.
        object.setCircularRevealScrimColor(value);
    }
}
