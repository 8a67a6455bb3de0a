// Stand-in for the UI kit's com.torviria.widget.toolbar.VToolbarUtils.
package com.torviria.widget.toolbar;

public final class VToolbarUtils {
    /** How a toolbar button shows: as an icon or as text. */
    public static final int UI_MODE_ICON = 0;
    public static final int UI_MODE_TXT = 1;

    private VToolbarUtils() {
    }

    public static boolean isUIModeIcon(int mode) {
        return mode == UI_MODE_ICON;
    }

    public static boolean isUIModeTxt(int mode) {
        return mode == UI_MODE_TXT;
    }

    /** The colour resource of the toolbar's (window-like) background. */
    public static int romMergeBgDrawableResId(VToolbar toolbar) {
        return R.color.torviria_vtoolbar_bg_color;
    }
}
