package com.vivo.weather.utils;

import android.net.Uri;

import java.util.Locale;

public class UrlUtils {

    /**
     * True when the URL's host ends with one of the suffixes (".host.example"), or is a suffix
     * without its leading dot. A URL without a host is not allowed.
     */
    public static boolean isAllowedHost(String url, String[] hostSuffixes) {
        if (url == null || hostSuffixes == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String suffix : hostSuffixes) {
            if (host.endsWith(suffix) || host.equals(suffix.substring(1))) {
                return true;
            }
        }
        return false;
    }
}
