package com.vivo.framework.themeicon;

/**
 * Stand-in for the system theme-icon service (com.vivo.framework.themeicon.ThemeIconManager), a
 * hidden platform API. A plain Android system has no theme fillet (corner) level, so
 * getSystemFilletLevel answers -1, "not available", and callers use their default radius.
 */
public final class ThemeIconManager {
    private static final ThemeIconManager INSTANCE = new ThemeIconManager();

    private ThemeIconManager() {
    }

    public static ThemeIconManager getInstance() {
        return INSTANCE;
    }

    public int getSystemFilletLevel() {
        return -1;
    }

    /** The system fillet (corner radius); -1, not available, as the level. */
    public int getSystemFillet() {
        return -1;
    }

    /** The system colour wheel: none on a plain system (null), so callers keep their own colours. */
    public int[] getSystemColorWheelIntArray() {
        return null;
    }

    /** A plain system has no system colour mode. */
    public boolean isEnableSystemColorMode() {
        return false;
    }
}
