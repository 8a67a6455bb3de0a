/*
 * Builds, once per process, a map from Chinese display text to string resource ids so that text
 * can be shown in the current locale. The constructor fills the map by nesting putIntAndLoadString
 * calls, each storing the previous key and resolving the next Chinese key through
 * getChineseString; getTranslatedString then looks text up and reloads the resource through the
 * caller's context.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.weather.WeatherApplication;

import pager.StringHelper;

import java.util.HashMap;
import java.util.Locale;

public final class TranslationUtils {
    /**
     * Filled only by the constructor; when two resources share the same Chinese text, the later
     * put wins, since HashMap keeps one value per key.
     */
    public final HashMap translations = new HashMap();
    public static TranslationUtils instance;

    public static TranslationUtils getInstance() {
        // Lazily created on the first call; if WeatherApplication.instance is still null then, the
        // map stays empty for the life of the cached instance.
        if (instance == null) {
            synchronized (TranslationUtils.class) {
                if (instance == null) {
                    instance = new TranslationUtils();
                }
            }
        }
        return instance;
    }

    public static String getChineseString(int stringId, Context context) {
        Locale chineseLocale = new Locale("zh", "CN");
        // Copying the configuration and creating a new context loads zh-CN text regardless of the
        // device locale, without changing the caller's context.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(chineseLocale);
        Context chineseContext = context.createConfigurationContext(config);
        return chineseContext.getResources().getString(stringId);
    }

    public TranslationUtils() {
        Context context = WeatherApplication.instance;
        if (context != null) {
            // Keys are display strings, values are the resource ids used to translate them.
            translations.put(putIntAndLoadString(2131689610, translations, getChineseString(2131689610, context), 2131690007, context), 2131690007);
            // Here the first key is the current-locale text of 2131690008, mapped to 2131690007,
            // so that text also translates.
            translations.put(putIntAndLoadString(2131690007, translations, context.getString(2131690008), 2131689577, context), 2131689577);
            // The innermost call is evaluated first: it stores the current-locale text of
            // 2131689578 under 2131689577, and each enclosing call then maps the Chinese text of
            // its own value id to that id, ending with the outer put for 2131690184.
            translations.put(putIntAndLoadString(2131690631, translations, putIntAndLoadString(2131690371, translations, putIntAndLoadString(2131690297, translations, putIntAndLoadString(2131690577, translations, putIntAndLoadString(2131690575, translations, putIntAndLoadString(2131690574, translations, putIntAndLoadString(2131690278, translations, putIntAndLoadString(2131690788, translations, putIntAndLoadString(2131690789, translations, putIntAndLoadString(2131690543, translations, putIntAndLoadString(2131690556, translations, putIntAndLoadString(2131689839, translations, putIntAndLoadString(2131689837, translations, putIntAndLoadString(2131689838, translations, putIntAndLoadString(2131690562, translations, putIntAndLoadString(2131690579, translations, putIntAndLoadString(2131690279, translations, putIntAndLoadString(2131689609, translations, putIntAndLoadString(2131689979, translations, putIntAndLoadString(2131689948, translations, putIntAndLoadString(2131690628, translations, putIntAndLoadString(2131690580, translations, putIntAndLoadString(2131689834, translations, putIntAndLoadString(2131689577, translations, context.getString(2131689578), 2131689834, context), 2131690580, context), 2131690628, context), 2131689948, context), 2131689979, context), 2131689609, context), 2131690279, context), 2131690579, context), 2131690562, context), 2131689838, context), 2131689837, context), 2131689839, context), 2131690556, context), 2131690543, context), 2131690789, context), 2131690788, context), 2131690278, context), 2131690574, context), 2131690575, context), 2131690577, context), 2131690297, context), 2131690371, context), 2131690631, context), 2131690184, context), 2131690184);
            // Same chain shape; the innermost entry maps the current-locale text of 2131689589 to
            // 2131690631, to which the Chinese text of 2131690631 also maps from the previous
            // chain.
            translations.put(putIntAndLoadString(2131690196, translations, putIntAndLoadString(2131690195, translations, putIntAndLoadString(2131690194, translations, putIntAndLoadString(2131690299, translations, putIntAndLoadString(2131690303, translations, putIntAndLoadString(2131690300, translations, putIntAndLoadString(2131690302, translations, putIntAndLoadString(2131690301, translations, putIntAndLoadString(2131690298, translations, putIntAndLoadString(2131690515, translations, putIntAndLoadString(2131690563, translations, putIntAndLoadString(2131690431, translations, putIntAndLoadString(2131689986, translations, putIntAndLoadString(2131689988, translations, putIntAndLoadString(2131689987, translations, putIntAndLoadString(2131689989, translations, putIntAndLoadString(2131689984, translations, putIntAndLoadString(2131689985, translations, putIntAndLoadString(2131689531, translations, putIntAndLoadString(2131689535, translations, putIntAndLoadString(2131689534, translations, putIntAndLoadString(2131689533, translations, putIntAndLoadString(2131689536, translations, putIntAndLoadString(2131689532, translations, putIntAndLoadString(2131690631, translations, context.getString(2131689589), 2131689532, context), 2131689536, context), 2131689533, context), 2131689534, context), 2131689535, context), 2131689531, context), 2131689985, context), 2131689984, context), 2131689989, context), 2131689987, context), 2131689988, context), 2131689986, context), 2131690431, context), 2131690563, context), 2131690515, context), 2131690298, context), 2131690301, context), 2131690302, context), 2131690300, context), 2131690303, context), 2131690299, context), 2131690194, context), 2131690195, context), 2131690196, context), 2131690193, context), 2131690193);
        }
    }

    public final String getTranslatedString(Context context, String str) {

        try {
            // A null context or string, or text with no entry, falls through and returns the input
            // unchanged.
            if (context != null && str != null) {
                Integer value = (Integer) translations.get(str);
                if (value != null) {
                    return context.getString(value);
                }
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("getTranslatedString error: "), "TranslationUtils");
        }
        return str;
    }

    /**
     * Stores value under key, then returns the Chinese text of resId (the next key).
     */
    private static String putIntAndLoadString(int value, HashMap translations, String key, int resId, Context context) {
        translations.put(key, value);
        return getChineseString(resId, context);
    }
}
