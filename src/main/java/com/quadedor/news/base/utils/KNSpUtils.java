/*
 * Reads and writes simple values in one SharedPreferences file, opened through a device-protected
 * storage context when one can be obtained. Every getter and setter goes through sp(), which
 * builds a SharedPreferencesWrapper holding the preferences and a single shared Editor, and caches
 * it only once an editor exists. When anything fails, getters return the caller's default and
 * setters drop the write, logging through KNLog.
 */
package com.quadedor.news.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SharedPreferencesWrapper;

import java.lang.reflect.Method;

import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * SP的工具类，底层是调用{@link Context#getSharedPreferences(String, int)}
 */
public class KNSpUtils {
    private static final String SP_NAME = "kxk_news_sp";

    /**
     * Cached only after a wrapper with a non-null editor has been built; until then, sp() rebuilds
     * on every call.
     */
    private static SharedPreferencesWrapper sSpStore = null;
    // The device-protected context the store is opened with (kept once found).
    private static Context sStorageContext;

    /**
     * 获取项目统一的sp中的数据
     */
    public static boolean getLibSpBoolean(String key, boolean defValue) {
        try {
            // If sp() could not open the file, delegate is null and the resulting exception is
            // caught, so defValue is returned.
            return sp().delegate.getBoolean(key, defValue);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }

        return defValue;
    }

    public static int getLibSpInt(String key, int defValue) {
        try {
            return sp().delegate.getInt(key, defValue);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return defValue;
    }

    public static long getLibSpLong(String key, long defValue) {
        try {
            return sp().delegate.getLong(key, defValue);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return defValue;
    }

    public static String getLibSpString(String key, String defValue) {
        try {
            return sp().delegate.getString(key, defValue);
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return defValue;
    }

    /**
     * 设置项目统一的sp数据
     */
    public static void putLibSpBoolean(String key, boolean value) {
        try {
            SharedPreferencesWrapper wrapper = sp();
            // The outer catch covers failures in sp() itself; the inner one covers the put and
            // apply.
            try {
                // Every writer shares this one editor; apply() after each put commits that change
                // in memory at once and writes it to disk in the background.
                SharedPreferences.Editor editor = wrapper.editor;
                if (editor != null) {
                    editor.putBoolean(key, value).apply();
                }
            } catch (Throwable e) {
                KNLog.logThrowable(e);
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    public static void putLibSpInt(String key, int value) {
        try {
            SharedPreferencesWrapper wrapper = sp();
            try {
                SharedPreferences.Editor editor = wrapper.editor;
                if (editor != null) {
                    editor.putInt(key, value).apply();
                }
            } catch (Throwable e) {
                KNLog.logThrowable(e);
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    public static void putLibSpLong(String key, long value) {
        try {
            SharedPreferencesWrapper wrapper = sp();
            try {
                SharedPreferences.Editor editor = wrapper.editor;
                if (editor != null) {
                    editor.putLong(key, value).apply();
                }
            } catch (Throwable e) {
                KNLog.logThrowable(e);
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    public static void putLibSpString(String key, String value) {
        try {
            SharedPreferencesWrapper wrapper = sp();
            try {
                SharedPreferences.Editor editor = wrapper.editor;
                if (editor != null) {
                    editor.putString(key, value).apply();
                }
            } catch (Throwable e) {
                KNLog.logThrowable(e);
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    /**
     * 获取统一的sp
     */
    private static SharedPreferencesWrapper sp() {
        if (sSpStore != null) {
            return sSpStore;
        }
        Context appContext = AppUiUtils.getAppContext();
        // Whatever context results here, device-protected or the plain one after a reflection
        // failure, is stored, and the reflection is not retried. If the app context is null, null
        // is stored and the lookup repeats on the next call.
        if (sStorageContext == null) {
            if (appContext != null) {
                try {
                    // 使用设备保护存储的Context，以便在Direct Boot期间也能访问SharedPreferences
                    Method method = appContext.getClass()
                                          .getMethod("createDeviceProtectedStorageContext");
                    method.setAccessible(true);
                    // Context.createDeviceProtectedStorageContext exists from API 24; on older
                    // platforms getMethod throws and the plain context is kept.
                    Object object = method.invoke(appContext);
                    appContext = (Context) object;
                } catch (Throwable e) {
                    KNLog.logThrowable(e);
                }
            }
            sStorageContext = appContext;
        }
        Context context = sStorageContext;
        // Falls back to the app context when no storage context was stored; if that is also null,
        // getSharedPreferences throws and is caught below.
        if (context == null) {
            context = AppUiUtils.getAppContext();
        }

        SharedPreferencesWrapper wrapper = new SharedPreferencesWrapper();
        try {
            wrapper.delegate = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            wrapper.editor = wrapper.delegate.edit();
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }

        // A wrapper without an editor is still returned, so callers meet null fields and fall back
        // to defaults, and the next call tries again.
        if (wrapper.editor != null) {
            sSpStore = wrapper;
        }

        return wrapper;
    }
}
