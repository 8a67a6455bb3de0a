/*
 * Switches whether the window's decor view fits system windows, using
 * Window.setDecorFitsSystemWindows, which exists from API 30.
 */
package app.fragment;

import android.view.Window;

public abstract class WindowInsetsHelper {
    public static void disableFitsSystemWindows(Window window){
        window.setDecorFitsSystemWindows(false);
    }


    public static void enableFitsSystemWindows(Window window){
        window.setDecorFitsSystemWindows(true);
    }
}
