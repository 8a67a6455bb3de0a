/*
 * Encodes bytes as one Base64 line; NO_WRAP leaves out line breaks.
 */
package com.quadedor.news.base.utils;

import android.util.Base64;

public class KNEncodeUtil {

    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

}
