/*
 * Exposes system theme-icon settings (fillet level and radius, a color-wheel palette, and whether
 * system color mode is on) through one lazily created singleton that wraps ThemeIconManager. The
 * private constructor fetches the manager once and stores it as a plain Object. Each getter casts
 * it, catches any Throwable, logs it, and returns a fallback value instead of failing. The
 * constructor also builds two anonymous system listeners, which forward change callbacks to every
 * entry of the matching copy-on-write listener list.
 */
package com.vivo.adsdk.common.util.themeicon;

import androidx.fragment.app.LogStringUtils;

import com.vivo.framework.themeicon.ThemeIconManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import vivo.app.themeicon.SystemColorWheelListener;
import vivo.app.themeicon.SystemFilletListener;

public class ThemeIconManagerProxy {

    /**
     * Stays null when ThemeIconManager.getInstance() throws. The getters then hit a
     * NullPointerException, which their catch turns into the fallback value.
     */
    private Object themeIconManager;
    /**
     * Copy-on-write lists let the callbacks iterate a snapshot while listeners are added or
     * removed on other threads, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<FilletListener> filletListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ColorWheelListener> colorWheelListeners = new CopyOnWriteArrayList<>();

    public static ThemeIconManagerProxy getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the singleton, only on the first
     * getInstance() call. Class-initialization locking yields a single instance even when first
     * calls are concurrent.
     */
    public static class InstanceHolder {
        public static ThemeIconManagerProxy instance = new ThemeIconManagerProxy();
    }

    private ThemeIconManagerProxy() {
        // Catching Throwable also covers Errors such as NoClassDefFoundError, so a missing
        // framework class does not stop the singleton from being built.
        try {
            themeIconManager = ThemeIconManager.getInstance();
            new SystemFilletListener() {

                @Override
                public void onSystemFilletChanged(int arg0, int arg1) {
                    // A listener that throws ends this dispatch for the listeners after it, and
                    // the error is only logged.
                    try {
                        Iterator iterator = filletListeners.iterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                FilletListener l = (FilletListener) iterator.next();
                                l.onFilletChanged(arg0, arg1);
                            }
                        }
                    } catch (Throwable e) {
                        LogStringUtils.w(e, new StringBuilder("onSystemFilletChanged "), "ThemeIconManagerProxy");
                    }
                }
            };
            new SystemColorWheelListener() {
                @Override
                public void onSystemColorWheelChanged(int i, int[] iArr) {
                    try {
                        Iterator iterator = colorWheelListeners.iterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                ColorWheelListener l = (ColorWheelListener) iterator.next();
                                l.onColorWheelChanged(i, iArr);
                            }
                        }
                    } catch (Throwable e) {
                        LogStringUtils.w(e, new StringBuilder("onSystemColorWheelChanged "), "ThemeIconManagerProxy");
                    }
                }
            };
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("ThemeIconManagerProxy "), "ThemeIconManagerProxy");
        }
    }

    public
    int getFilletLevel() {
        try {
            return ((ThemeIconManager) themeIconManager).getSystemFilletLevel();
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("getSystemFilletLevel "), "ThemeIconManagerProxy");
            // -1 lies outside the levels 0 to 3 that getFilletRadius maps, so a failure here falls
            // through to the caller's default.
            return -1;
        }
    }

    /**
     * Maps fillet level 0, 1, 2 or 3 to radius 10, 30, 42 or 59. Any other level, including -1 on
     * failure, returns defaultLevel. Example: level 2 gives 42, and getFilletRadius(20) after a
     * failed lookup gives 20.
     */
    public int getFilletRadius(int defaultLevel) {
        int level = getFilletLevel();
        if (level == 0) {
            return 10;
        } else if (level == 1) {
            return 30;
        } else if (level == 2) {
            return 42;
        } else if (level == 3) {
            return 59;
        }
        return defaultLevel;
    }

    public
    int[] getColorWheelIntArray() {
        try {
            return ((ThemeIconManager) themeIconManager).getSystemColorWheelIntArray();
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("getSystemColorWheelIntArray "), "ThemeIconManagerProxy");
            return null;
        }
    }

    /**
     * Only a palette of exactly 15 entries is accepted, and then index 1 is returned. A null array
     * or any other length returns defaultLevel.
     */
    public
    int getPrimaryColor(int defaultLevel) {
        int[] colors = getColorWheelIntArray();
        return (colors != null && colors.length == 15) ? colors[1] : defaultLevel;
    }

    /**
     * Applies the same 15-entry check as getPrimaryColor but reads index 6.
     */
    public
    int getSecondaryColor(int defaultLevel) {
        int[] colors = getColorWheelIntArray();
        return (colors != null && colors.length == 15) ? colors[6] : defaultLevel;
    }

    public boolean isSystemColorModeEnabled() {
        try {
            return ((ThemeIconManager) themeIconManager).isEnableSystemColorMode();
        } catch (Throwable e) {
            LogStringUtils.w(e, new StringBuilder("isEnableSystemColorMode "), "ThemeIconManagerProxy");
            return false;
        }
    }

}
