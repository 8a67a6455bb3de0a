package com.vivo.vcodecommon;

import android.text.TextUtils;

/**
 * Stand-in for the analytics SDK's rule checks (com.vivo.vcodecommon.RuleUtil): log tags for its
 * classes, and the checks on module ids, upload sizes and the file URIs the upload server returns.
 */
public final class RuleUtil {
    /** Largest file the SDK uploads in one piece. */
    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024;

    private RuleUtil() {
    }

    public static String genTag(Class<?> cls) {
        return "VCode-" + cls.getSimpleName();
    }

    /** Module ids are short runs of letters, digits, '-' and '_'. */
    public static boolean isLegalModuleId(String moduleId) {
        return !TextUtils.isEmpty(moduleId) && moduleId.length() <= 64 && moduleId.matches("[A-Za-z0-9_\\-]+");
    }

    public static boolean isLegalFileSize(int size) {
        return size > 0 && size <= MAX_FILE_SIZE;
    }

    public static boolean isLegalFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && (uri.startsWith("http://") || uri.startsWith("https://"));
    }

    public static String genTag(String name) {
        return "VCode-" + name;
    }
}
