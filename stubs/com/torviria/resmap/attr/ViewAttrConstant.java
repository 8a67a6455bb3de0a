// Stand-in for the UI kit's com.torviria.resmap.attr.ViewAttrConstant.
package com.torviria.resmap.attr;

public final class ViewAttrConstant {
    /** A view's stored dimension ids are re-read on configuration changes (active) or kept as first read. */
    public static final int MODE_ACTIVE = 1;
    public static final int MODE_INACTIVE = 0;

    private ViewAttrConstant() {
    }

    public static int createActiveMode(boolean active) {
        return active ? MODE_ACTIVE : MODE_INACTIVE;
    }
}
