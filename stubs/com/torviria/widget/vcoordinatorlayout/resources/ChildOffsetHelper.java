// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.ChildOffsetHelper: moves a
// child of a collapsing layout vertically from where it was laid out (one helper per child).
package com.torviria.widget.vcoordinatorlayout.resources;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class ChildOffsetHelper {
    private static final Map<View, ChildOffsetHelper> sHelpers = new WeakHashMap<>();
    private final View view;
    private int verticalOffset;

    private ChildOffsetHelper(View view) {
        this.view = view;
    }

    public static ChildOffsetHelper obtain(View child) {
        ChildOffsetHelper helper = sHelpers.get(child);
        if (helper == null) {
            helper = new ChildOffsetHelper(child);
            sHelpers.put(child, helper);
        }
        return helper;
    }

    /** Offset (px) from the laid-out position; true when it changed. */
    public boolean setVerticalOffset(int offset) {
        if (offset == verticalOffset) {
            return false;
        }
        verticalOffset = offset;
        view.setTranslationY(offset);
        return true;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }
}
