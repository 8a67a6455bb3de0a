// Stand-in for the UI kit's com.torviria.resmap.attr.ParserUtil: sets view paddings from dimension
// resource ids (0 = none) and keeps the ids with the view (ViewAttr) for later configuration changes.
package com.torviria.resmap.attr;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public final class ParserUtil {
    private static final Map<View, ViewAttr> sAttrs = new WeakHashMap<>();

    private ParserUtil() {
    }

    public static synchronized ViewAttr getOrCreateViewAttr(View view) {
        ViewAttr attr = sAttrs.get(view);
        if (attr == null) {
            attr = new ViewAttr();
            sAttrs.put(view, attr);
        }
        return attr;
    }

    static synchronized ViewAttr peekViewAttr(View view) {
        return sAttrs.get(view);
    }

    public static void setViewPadding(View view, int startId, int topId, int endId, int bottomId) {
        if (view == null) {
            return;
        }
        ViewAttr attr = getOrCreateViewAttr(view);
        attr.paddingIds = new int[]{startId, topId, endId, bottomId};
        attr.apply(view, true);
    }

    /** Re-applies the active ids of the view and of every view below it. */
    public static void reapply(View view) {
        ViewAttr attr = peekViewAttr(view);
        if (attr != null) {
            attr.apply(view, false);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reapply(group.getChildAt(i));
            }
        }
    }
}
