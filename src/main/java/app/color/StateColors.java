/*
 * Holds shared state-spec arrays and small helpers for ColorStateList tints. doubleAlphaTint
 * derives a selected/unselected pair from another list, nonNull substitutes a transparent list for
 * null, and hasEnabledInteractiveState tests raw state attribute ids.
 */
package app.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public abstract class StateColors {
    public static final int[] pressedState = {android.R.attr.state_pressed};
    public static final int[] selectedPressedState = {
        android.R.attr.state_selected, android.R.attr.state_pressed
    };
    public static final int[] selectedState = {android.R.attr.state_selected};

    /**
     * Builds a two-entry list: selected views get the input's selected-and-pressed color, and
     * every other state gets its pressed color, each with alpha doubled and capped at 255. Each
     * lookup falls back to the input's default color when no spec matches. Example: an alpha of 64
     * becomes 128, while 200 would give 400 and is capped at 255. A null input yields color 0 in
     * both entries.
     */
    public static ColorStateList doubleAlphaTint(ColorStateList colorStateList) {
        return new ColorStateList(
                new int[][] {
                    selectedState, StateSet.NOTHING
                },
                new int[] {
                    ColorUtils.setAlphaComponent(
                            colorStateList != null
                                    ? colorStateList.getColorForState(
                                            selectedPressedState,
                                            colorStateList.getDefaultColor())
                                    : 0,
                            Math.min(
                                    Color.alpha(
                                                    colorStateList != null
                                                            ? colorStateList.getColorForState(
                                                                    selectedPressedState,
                                                                    colorStateList
                                                                            .getDefaultColor())
                                                            : 0)
                                            * 2,
                                    255)),
                    ColorUtils.setAlphaComponent(
                            colorStateList != null
                                    ? colorStateList.getColorForState(
                                            pressedState, colorStateList.getDefaultColor())
                                    : 0,
                            Math.min(
                                    Color.alpha(
                                                    colorStateList != null
                                                            ? colorStateList.getColorForState(
                                                                    pressedState,
                                                                    colorStateList
                                                                            .getDefaultColor())
                                                            : 0)
                                            * 2,
                                    255))
                });
    }

    public static ColorStateList nonNull(ColorStateList colorStateList) {
        // Color 0 has zero alpha, so a null list becomes one fully transparent color.
        return colorStateList != null ? colorStateList : ColorStateList.valueOf(0);
    }

    /**
     * True only when the array holds the first id and at least one of the other three, in any
     * order; duplicates change nothing and an empty array returns false.
     */
    public static boolean hasEnabledInteractiveState(int[] states) {
        boolean enabled = false;
        boolean interactive = false;
        for (int state : states) {
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }
}
