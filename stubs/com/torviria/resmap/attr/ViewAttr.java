// Part of the stand-in for the UI kit's resource mapping (com.torviria.resmap.attr): the dimension
// resource ids a view's paddings were set from, re-read on configuration changes while the padding mode
// is active (ViewAttrConstant). Margins keep their mode only (no margin ids are set through the kit here).
package com.torviria.resmap.attr;

import android.view.View;

public final class ViewAttr {
    int[] paddingIds;
    int paddingMode = ViewAttrConstant.MODE_ACTIVE;
    int marginMode = ViewAttrConstant.MODE_ACTIVE;

    public void setPaddingActiveMode(int mode) {
        paddingMode = mode;
    }

    public void setMarginActiveMode(int mode) {
        marginMode = mode;
    }

    private static int px(View view, int resId) {
        return resId == 0 ? 0 : view.getResources().getDimensionPixelSize(resId);
    }

    /** Applies the stored padding ids (always when force, else only while their mode is active). */
    public void apply(View view, boolean force) {
        if (paddingIds != null && (force || paddingMode == ViewAttrConstant.MODE_ACTIVE)) {
            view.setPaddingRelative(px(view, paddingIds[0]), px(view, paddingIds[1]), px(view, paddingIds[2]), px(view, paddingIds[3]));
        }
    }
}
