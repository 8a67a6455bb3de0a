/*
 * Static helpers that shape what screen readers announce for a view. They set a content
 * description directly or from a string resource, set it through an accessibility delegate, and
 * strip an action and the clickable flag from the node a view reports. A last helper rewrites a
 * letter marker in text to a Chinese unit character. No method keeps state between calls.
 */
package com.quadedor.news.base.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class KNTalkBackUtils {
    private static final String REPLACE_WORD = "W";
    private static final String TEN_THOUSAND = "万";

    public static void setCustomVoice(View view, CharSequence content) {
        if (view != null) {
            view.setContentDescription(content);
        }
    }

    /**
     * The string is resolved through KNResourceUtils before it is assigned; when the view is null
     * the lookup is skipped as well.
     */
    public static void setCustomVoice(View view, int id) {
        if (view != null) {
            String content = KNResourceUtils.getString(id);
            view.setContentDescription(content);
        }
    }

    public static void removeVoice(View view, AccessibilityActionCompat accessibilityActionCompat) {
        if (view == null) {
            return;
        }
        // Installs a delegate that replaces any delegate already on the view, so the removal
        // applies to every later rebuild of the node, not just once.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override // androidx.core.view.AccessibilityDelegateCompat
            public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfoCompat);
                // Clearing the clickable flag and removing the action come after super, so they
                // override whatever the default fill-in set.
                accessibilityNodeInfoCompat.setClickable(false);
                accessibilityNodeInfoCompat.removeAction(accessibilityActionCompat);
            }
        });
    }

    /**
     * The description is written into the node each time the node is built, so it takes precedence
     * over the view's own content description for screen readers.
     */
    public static void setAccessibilityDelegate(View view, final CharSequence charSequence) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override // android.view.View.AccessibilityDelegate
            public void onInitializeAccessibilityNodeInfo(View view2, AccessibilityNodeInfo accessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(view2, accessibilityNodeInfo);
                accessibilityNodeInfo.setContentDescription(charSequence);
            }
        });
    }

    /**
     * Every occurrence is replaced, not only the first: "3.5W" becomes "3.5万". Null or empty text
     * is returned as is.
     */
    public static String wToString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return !text.contains(REPLACE_WORD) ? text : text.replace(REPLACE_WORD, TEN_THOUSAND);
    }
}
