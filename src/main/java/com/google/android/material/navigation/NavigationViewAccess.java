package com.google.android.material.navigation;

import com.google.android.material.internal.NavigationMenuPresenter;

import java.lang.reflect.Field;

/**
 * Reads NavigationView's private menu presenter and location scratch array, which the app's copy
 * of its inset-scrim layout listener (app.task.ViewDispatchListener kind 5) uses.
 */
public final class NavigationViewAccess {
    private NavigationViewAccess() {
    }

    public static NavigationMenuPresenter presenter(NavigationView view) {
        return (NavigationMenuPresenter) read(view, "presenter");
    }

    public static int[] tmpLocation(NavigationView view) {
        return (int[]) read(view, "tmpLocation");
    }

    private static Object read(NavigationView view, String name) {
        try {
            Field field = NavigationView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
