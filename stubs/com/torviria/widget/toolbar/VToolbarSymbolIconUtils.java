// Stand-in for the UI kit's com.torviria.widget.toolbar.VToolbarSymbolIconUtils: drawables for toolbar
// icons given as a symbol code (VToolBarDefaultIcon) or as a drawable resource id. A symbol comes as its
// placeholder shape with its word (VToolbarWordDrawable).
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VResUtils;

public final class VToolbarSymbolIconUtils {
    private static final VToolbarSymbolIconUtils sInstance = new VToolbarSymbolIconUtils();

    public static VToolbarSymbolIconUtils get() {
        return sInstance;
    }

    /** resId: a symbol's drawable resource (VToolBarDefaultIcon.getInternalResource); a copy of its own, as callers tint it. */
    public Drawable getSymbolDrawable(Context context, int resId) {
        return getDrawableForId(context, resId, true);
    }

    /** mutate: a copy of its own, so that tinting it leaves other users of the resource alone. */
    public Drawable getDrawableForId(Context context, int idOrCode, boolean mutate) {
        int resId = VToolBarDefaultIcon.isSymbolCode(idOrCode)
                ? VToolBarDefaultIcon.getInternalResource(idOrCode, context, 0f) : idOrCode;
        Drawable drawable = VResUtils.getDrawable(context, resId);
        drawable = drawable != null && mutate ? drawable.mutate() : drawable;
        return withWord(context, drawable, VToolBarDefaultIcon.wordForResource(resId));
    }

    private static Drawable withWord(Context context, Drawable shape, String word) {
        return shape == null || word == null ? shape : new VToolbarWordDrawable(context.getResources(), shape, word);
    }
}
