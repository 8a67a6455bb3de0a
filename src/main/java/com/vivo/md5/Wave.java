/*
 * Builds a request signature by sorting the parameter strings, joining them, and passing the
 * result to a native hash. The native library is loaded once when the class initializes. The
 * result is URL-encoded "2|" followed by the native long, or "2|-1" when the library failed to
 * load.
 */
package com.vivo.md5;

import android.content.Context;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class Wave {
    public static boolean loaded = false;

    static {
        // Load failures are caught as Throwable, so the class still initializes and later
        // signatures fall back to -1.
        try {
            System.loadLibrary("vivo_account_wave");
            loaded = true;
            ResponsiveDisplayUtils.logInfo("loadvivo_account_wave", "load success");
        } catch (Throwable e) {
            ResponsiveDisplayUtils.logException("loadvivo_account_wave", "", e);
            loaded = false;
        }
    }

    /**
     * Every element must be a String or null, because of the casts during sorting and copying. An
     * empty list returns "" before any sorting.
     */
    public static String buildSignature(Context context, ArrayList params) {
        long signature;
        if (params.size() <= 0) {
            return "";
        }
        // Sorts the caller's list in place and puts nulls first; later nulls become empty strings.
        Collections.sort(params, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                if (a == null) {
                    return b == null ? 0 : -1;
                }
                if (b == null) {
                    return 1;
                }
                return ((Comparable) a).compareTo(b);
            }
        });
        String[] items = new String[params.size()];
        for (int i = 0; i < params.size(); i++) {
            items[i] = (String) params.get(i);
        }
        try {
            String[] values = new String[items.length];
            int index = 0;
            while (index < items.length) {
                String item = items[index];
                if (item == null) {
                    item = "";
                }
                values[index] = item.toString();
                index++;
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < items.length; i++) {
                String value = values[i];
                if (value == null) {
                    value = "";
                }
                // Each value is preceded by ":", so ["b", "a"] sorts and joins to ":a:b".
                stringBuffer.append(":");
                stringBuffer.append(value.toString());
            }
            String joined = stringBuffer.toString();
            if (!loaded) {
                signature = -1;
            } else {
                signature = waveStringNet(context, joined);
            }
            // "|" is encoded as %7C, so a signature of 42 returns "2%7C42".
            return URLEncoder.encode("2|" + signature, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static native long waveStringNet(Context context, String data);
}
