/*
 * Builds and reads URL query strings. addParam URL-encodes a name and value and appends them to
 * the query. If the value contains '&', its first piece becomes that parameter's value and the
 * rest is parsed into pairs and appended by addParams. addParams calls back into addParam for each
 * pair, then turns the first '&' into '?' when the string has no '?'. The remaining methods
 * decode, parse or read parameters and fall back to null or a default on missing input.
 */
package com.quadedor.news.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.LogStringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.KNLog;

public class KNUriUtils {

    public static String addParam(String queryString, String paramName, String paramValue) {
        if (TextUtils.isEmpty(paramName)) {
            return queryString;
        }

        String[] paramValues = null;
        // Splitting the value on '&': name "a" with value "1&b=2" gives ["1", "b=2"], so a=1 is
        // added first and then {b=2} is parsed and appended.
        if (paramValue != null && paramValue.trim().length() > 0) {
            paramValues = paramValue.split("&");
        }
        if (paramValues != null && paramValues.length > 1) {
            String newParam = addParamImpl(queryString, paramName, paramValues[0]);
            // Drops the first piece plus its '&' separator, leaving only the remaining pairs.
            paramValue = paramValue.substring(paramValues[0].length() + 1);
            Map<String, String> kvMap = parseParams(paramValue);
            queryString = addParams(newParam, kvMap);
        } else {
            queryString = addParamImpl(queryString, paramName, paramValue);
        }
        return queryString;
    }

    private static String addParamImpl(String queryString, String paramName, String paramValue) {
        if (paramName == null) {
            return queryString;
        }
        // If UTF-8 is reported unsupported, the name or value is used unencoded.
        try {
            paramName = URLEncoder.encode(paramName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (paramValue != null) {
            try {
                paramValue = URLEncoder.encode(paramValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String format;
        format = "&";
        queryString = LogStringUtils.i(queryString, format, paramName, "=", paramValue);
        return queryString;
    }


    public static String addParams(String queryString, Map<String, String> kvParams) {
        // Pairs are appended in the map's iteration order. Null keys are skipped and null values
        // are passed through. A null query or map returns the query unchanged.
        if (queryString != null && kvParams != null) {
            Iterator iterator = kvParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    queryString = addParam(queryString, key, value);
                }
            }

            if (!queryString.contains("?")) {
                queryString = queryString.replaceFirst("&", "?");
            }
        }

        return queryString;
    }

    public static String decode(String url) {
        // Null or empty input, or an unsupported charset, gives null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {

            url = null;
        }
        return url;
    }

    public static String getQueryParamStringValue(Uri uri, String name, String defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        // Falls back to the default when the parameter is absent or the lookup throws;
        // Uri.getQueryParameter throws for non-hierarchical URIs.
        try {
            String value = uri.getQueryParameter(name);
            return value != null ? value : defaultValue;
        } catch (Exception ex) {
            KNLog.logThrowable(ex);
            return defaultValue;
        }
    }

    public static Uri parse(String s) {
        if (s == null) {
            return null;
        }
        return Uri.parse(s);
    }

    public static Map<String, String> parseParams(String queryString) {
        HashMap<String, String> resultMap = new HashMap();
        if (queryString != null && queryString.trim().length() > 0) {
            // Each match is a run of characters other than '&', then '=', then another such run.
            // Values are not URL-decoded, and a later duplicate key overwrites an earlier one:
            // "a=1&b=2&a=3" yields {a=3, b=2}. Pieces without '=' are skipped.
            Pattern p = Pattern.compile("([^&]*)[=]([^&]*)");
            Matcher m = p.matcher(queryString);

            while (m.find()) {
                resultMap.put(m.group(1), m.group(2));
            }
        }

        return resultMap;
    }


}
