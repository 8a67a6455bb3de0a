// Stand-in for the UI kit's com.torviria.widget.toolbar.VToolBarDefaultIcon: the drawables of the kit's
// toolbar symbol codes (3857 add, 3859 back, 3860 share, 3873 search, 3874 edit, 3875 done).
package com.torviria.widget.toolbar;

import android.content.Context;

public final class VToolBarDefaultIcon {
    public static final int ICON_ADD = 3857;
    public static final int ICON_BACK = 3859;
    public static final int ICON_SHARE = 3860;
    public static final int ICON_SEARCH = 3873;
    public static final int ICON_EDIT = 3874;
    public static final int ICON_DONE = 3875;

    private VToolBarDefaultIcon() {
    }

    public static boolean isSymbolCode(int code) {
        return getInternalResource(code, null, 0f) != 0;
    }

    /** The word shown on a symbol's placeholder shape (VToolbarWordDrawable); null for other resources. */
    public static String wordForResource(int resId) {
        if (resId == 0) {
            return null;
        }
        int[] codes = {ICON_ADD, ICON_BACK, ICON_SHARE, ICON_SEARCH, ICON_EDIT, ICON_DONE};
        String[] words = {"Add", "Back", "Share", "Search", "Edit", "Done"};
        for (int i = 0; i < codes.length; i++) {
            if (getInternalResource(codes[i], null, 0f) == resId) {
                return words[i];
            }
        }
        return null;
    }

    /** The drawable resource of a symbol code (the same on every ROM version here); 0 for other values. */
    public static int getInternalResource(int code, Context context, float romVersion) {
        switch (code) {
            case ICON_ADD:
                return R.drawable.torviria_vtoolbar_symbol_add;
            case ICON_BACK:
                return R.drawable.torviria_vtoolbar_symbol_back;
            case ICON_SHARE:
                return R.drawable.torviria_vtoolbar_symbol_share;
            case ICON_SEARCH:
                return R.drawable.torviria_vtoolbar_symbol_search;
            case ICON_EDIT:
                return R.drawable.torviria_vtoolbar_symbol_edit;
            case ICON_DONE:
                return R.drawable.torviria_vtoolbar_symbol_done;
            default:
                return 0;
        }
    }
}
