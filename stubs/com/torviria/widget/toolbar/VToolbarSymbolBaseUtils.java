// Stand-in for the UI kit's com.torviria.widget.toolbar.VToolbarSymbolBaseUtils.
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;

public final class VToolbarSymbolBaseUtils {
    private VToolbarSymbolBaseUtils() {
    }

    /** Whether the drawable is a recolourable system symbol (a ROM font glyph); the icons here are plain drawables. */
    public static boolean isSymbolDrawable(Drawable drawable) {
        return false;
    }
}
