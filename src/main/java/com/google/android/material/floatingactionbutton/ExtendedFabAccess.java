/*
 * Reads three padding values of an ExtendedFloatingActionButton. The collapsed one comes from a
 * package-private method, which is reachable because this class shares its package. The two
 * extended ones come from private fields, read by reflection.
 */
package com.google.android.material.floatingactionbutton;

import java.lang.reflect.Field;

/**
 * Reads ExtendedFloatingActionButton's package-private collapsed padding and its private extended
 * paddings, which the app's copy of the button's wrap-content size (CompositeBridge) uses.
 */
public final class ExtendedFabAccess {
    private ExtendedFabAccess() {
    }

    public static int getCollapsedPadding(ExtendedFloatingActionButton button) {
        return button.getCollapsedPadding();
    }

    public static int getExtendedPaddingStart(ExtendedFloatingActionButton button) {
        return readInt(button, "extendedPaddingStart");
    }

    public static int getExtendedPaddingEnd(ExtendedFloatingActionButton button) {
        return readInt(button, "extendedPaddingEnd");
    }

    /**
     * The field is looked up on ExtendedFloatingActionButton itself on every call. A missing name
     * or an access failure becomes IllegalStateException.
     */
    private static int readInt(ExtendedFloatingActionButton button, String name) {
        try {
            Field field = ExtendedFloatingActionButton.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(button);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
