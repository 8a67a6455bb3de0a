// Stand-in for the UI kit's com.torviria.core.utils.VStringUtils: small string, flag and unboxing helpers.
package com.torviria.core.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class VStringUtils {
    private VStringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /** True when num lies between a and b, both included, whichever of the two is the larger. */
    public static boolean isNumInAB(int num, int a, int b) {
        return num >= Math.min(a, b) && num <= Math.max(a, b);
    }

    public static String getObjectSimpleName(Object obj) {
        return obj == null ? "null" : obj.getClass().getSimpleName();
    }

    /** Simple class name and identity hash, plus the view id's entry name for a view. */
    public static String getObjectSimpleToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('@')
                .append(Integer.toHexString(System.identityHashCode(obj)));
        if (obj instanceof View) {
            sb.append('-').append(VResUtils.getIdResNameByValue((View) obj));
        }
        return sb.toString();
    }

    public static boolean safeUnboxBoolean(Object value, boolean def) {
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public static float safeUnboxFloat(Object value, float def) {
        return value instanceof Number ? ((Number) value).floatValue() : def;
    }

    public static int safeUnboxInteger(Object value, int def) {
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    /** Whether the text of the view reads right to left (by its first strong character). */
    public static boolean isTextRtl(TextView textView) {
        if (textView == null) {
            return false;
        }
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        for (int i = 0; i < text.length(); i++) {
            byte dir = Character.getDirectionality(text.charAt(i));
            if (dir == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                return false;
            }
            if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }
}
