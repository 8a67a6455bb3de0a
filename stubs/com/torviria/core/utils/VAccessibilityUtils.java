// Stand-in for the UI kit's com.torviria.core.utils.VAccessibilityUtils.
package com.torviria.core.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class VAccessibilityUtils {
    private VAccessibilityUtils() {
    }

    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled();
    }
}
