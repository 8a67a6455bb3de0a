/*
 * Maps each Direction constant, by its ordinal, to a fixed case number from 1 to 8, so a switch
 * over a direction can branch on a stable int. The table is filled once when the class loads and
 * is read through the public static array.
 */
package app.orientation;

import com.vivo.oriengine.utils.adt.spatial.Direction;

/**
 * Lookup table from {@link Direction} ordinals to switch case numbers.
 */
public abstract class DirectionSwitchMap {
    /**
     * Sized to the enum's current constant count; slots for constants not named below stay 0.
     */
    public static final int[] $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction = new int[Direction.values().length];

    static {
        // Each assignment sits in its own try, so a missing constant, which throws
        // NoSuchFieldError, leaves only its own slot at 0 and the rest are still filled.
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.UP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.UP_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.DOWN_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.DOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.DOWN_LEFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.LEFT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$symeno$utils$adt$spatial$Direction[Direction.UP_LEFT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
