/*
 * Copies the query part of a URL string into a Bundle. Values equal to true or false, in any case,
 * become booleans, and all other values are kept as strings.
 */
package com.quadedor.news.base.utils;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 路由帮助类
 */
public class KNRouterUtils {

    /**
     * 处理intent传输的参数等
     */
    public static Bundle handleIntentData(String urlString, Bundle arguments) {
        if (TextUtils.isEmpty(urlString)) {
            return arguments;
        }
        if (arguments == null) {
            arguments = new Bundle();
        }

        // A '?' at index 0 or at the very end leaves the Bundle untouched, e.g. "page?" adds
        // nothing.
        int index = urlString.indexOf("?");
        if (index > 0 && urlString.length() > index + 1) {
            String str = urlString.substring(index + 1);
            for (String args : str.split("&")) {
                // The limit of 2 keeps any later '=' in the value, so "a=b=c" stores "b=c" under
                // "a". A piece without '=', such as "flag", is skipped, repeated keys keep the
                // last value, and values are stored as written with no URL decoding.
                String[] keys = args.split("=", 2);
                if (keys.length > 1) {
                    if (keys[1].equalsIgnoreCase("true")) {
                        arguments.putBoolean(keys[0], true);
                    } else if (keys[1].equalsIgnoreCase("false")) {
                        arguments.putBoolean(keys[0], false);
                    } else {
                        arguments.putString(keys[0], keys[1]);
                    }
                }
            }
        }
        return arguments;
    }
}
