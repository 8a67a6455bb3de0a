package com.bumptech.glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.util.VLog;

/**
 * Static helpers that R8 merged into one class: tagged log lines and the query strings that the
 * security key SDK signs and encrypts.
 */
public final class CommonUtils2 {
    public static void logDebug(String tag, String msg) {
        VLog.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        VLog.e(tag, msg);
    }

    /**
     * Joins the entries as key=value pairs with '&': keys in ascending order when sorted, values
     * URL-encoded in UTF-8 when encode. For example ({b=2, a=x y}, true, true) gives "a=x+y&b=2".
     */
    public static String buildQueryString(Map<String, String> params, boolean sorted, boolean encode)
            throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(params.keySet());
        if (sorted) {
            Collections.sort(keys);
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=');
            if (value != null) {
                sb.append(encode ? URLEncoder.encode(value, "utf-8") : value);
            }
        }
        return sb.toString();
    }

    /** A copy of params without the entries whose value is null or empty. */
    public static Map<String, String> filterNonEmptyParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
