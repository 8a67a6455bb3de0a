package com.quadedor.news.base.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * TalkBack helpers of the news views.
 */
public class AccessibilityUtils {

    /**
     * TalkBack reads view as a className (e.g. a Button) and, when given, with roleDescription.
     * Replaces any accessibility delegate already on the view.
     */
    public static void setViewType4Talkback(View view, final String className, final CharSequence roleDescription) {
        if (view == null) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(className);
                if (roleDescription != null) {
                    info.setRoleDescription(roleDescription);
                }
            }
        });
    }
}
