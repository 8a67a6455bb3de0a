// Stand-in for the UI kit's com.torviria.widget.toolbar.VToolbarSymbolIconUtils: drawables for toolbar
// icons given as a symbol code (VToolBarDefaultIcon) or as a drawable resource id.
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VResUtils;

public final class VToolbarSymbolIconUtils {
    private static final VToolbarSymbolIconUtils sInstance = new VToolbarSymbolIconUtils();

    public static VToolbarSymbolIconUtils get() {
        return sInstance;
    }

    public Drawable getSymbolDrawable(Context context, int resId) {
        return VResUtils.getDrawable(context, resId);
    }

    /** mutate: a copy of its own, so that tinting it leaves other users of the resource alone. */
    public Drawable getDrawableForId(Context context, int idOrCode, boolean mutate) {
        int resId = VToolBarDefaultIcon.isSymbolCode(idOrCode)
                ? VToolBarDefaultIcon.getInternalResource(idOrCode, context, 0f) : idOrCode;
        Drawable drawable = VResUtils.getDrawable(context, resId);
        return drawable != null && mutate ? drawable.mutate() : drawable;
    }
}
