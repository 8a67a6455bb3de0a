// Stand-in for the UI kit's com.torviria.widget.toolbar.VToolbarSymbolBaseUtils.
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;

public final class VToolbarSymbolBaseUtils {
    private VToolbarSymbolBaseUtils() {
    }

    /** Whether the drawable is a recolourable symbol: here the symbol placeholders with their word (VToolbarWordDrawable). */
    public static boolean isSymbolDrawable(Drawable drawable) {
        return drawable instanceof VToolbarWordDrawable;
    }
}
