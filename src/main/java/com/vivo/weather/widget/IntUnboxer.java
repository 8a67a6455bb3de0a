/*
 * ToIntFunction that unboxes an Integer, returning the same int for every type value. A
 * non-Integer argument throws ClassCastException and a null one throws NullPointerException.
 */
package com.vivo.weather.widget;

import java.util.function.ToIntFunction;

public final class IntUnboxer implements ToIntFunction {
    public final int type;

    public IntUnboxer(int type) {
        this.type = type;
    }

    @Override
    public final int applyAsInt(Object o) {
        Integer value = (Integer) o;
        switch (this.type) {
            case 0:
                return value;
            default:
                return value;
        }
    }
}
