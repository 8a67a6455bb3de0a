package com.google.android.material.bottomappbar;

import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Access to Material's BottomAppBar insets state for the app's copy of its window insets listener
 * (account/info/MultiModeDelegate): the members are private, so they are reached by reflection.
 * Each inset is recorded only when its padding flag is set; a changed left or right inset cancels
 * the running animations and places the cutout, fab and action menu again.
 */
public final class BottomAppBarAccess {
    private BottomAppBarAccess() {
    }

    public static WindowInsetsCompat onApplyWindowInsets(Object target, WindowInsetsCompat insets) {
        BottomAppBar bar = (BottomAppBar) target;
        try {
            if (field("paddingBottomSystemWindowInsets").getBoolean(bar)) {
                field("bottomInset").setInt(bar, insets.getSystemWindowInsetBottom());
            }
            boolean leftChanged = false;
            if (field("paddingLeftSystemWindowInsets").getBoolean(bar)) {
                leftChanged = field("leftInset").getInt(bar) != insets.getSystemWindowInsetLeft();
                field("leftInset").setInt(bar, insets.getSystemWindowInsetLeft());
            }
            boolean rightChanged = false;
            if (field("paddingRightSystemWindowInsets").getBoolean(bar)) {
                rightChanged = field("rightInset").getInt(bar) != insets.getSystemWindowInsetRight();
                field("rightInset").setInt(bar, insets.getSystemWindowInsetRight());
            }
            if (leftChanged || rightChanged) {
                method("cancelAnimations").invoke(bar);
                method("setCutoutStateAndTranslateFab").invoke(bar);
                method("setActionMenuViewPosition").invoke(bar);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return insets;
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = BottomAppBar.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static Method method(String name) throws NoSuchMethodException {
        Method method = BottomAppBar.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method;
    }
}
