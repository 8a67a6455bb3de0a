package com.vivo.vcodecommon;

/**
 * Stand-in for the analytics SDK's string helper (com.vivo.vcodecommon.StringUtil): joins the
 * parts' string forms.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
