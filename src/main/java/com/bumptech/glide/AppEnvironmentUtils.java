package com.bumptech.glide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.torviria.core.utils.VDeviceUtils;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Shared statics of the app: light-effect log lines, receiver registration, account app version
 * checks, theme colours and reflective calls.
 */
public final class AppEnvironmentUtils {
    /** Package of the account app whose version the account code checks. */
    public static final String ACCOUNT_PACKAGE = "com.evmerel.account";
    /** Provider of the newer account app that keeps the account extras. */
    public static final String ACCOUNT_EXTRAS_AUTHORITY = "com.evmerel.account.accounts.extras";

    private AppEnvironmentUtils() {
    }

    /**
     * Invokes methodName(args) on target by reflection, the method looked up on className. Any
     * failure is logged and gives null.
     */
    public static Object a(String className, Object target, String methodName, Class[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable th) {
            b(th);
            return null;
        }
    }

    /**
     * Logs a reflection failure.
     */
    public static void b(Throwable th) {
        VLog.w("ReflectUtils", "reflect failed: " + th);
    }

    /**
     * Turns the view's light effect off through the hidden View call, where the system has it.
     */
    public static void d(View view, int mode, int level) {
        invokeView(view, "setVibrancyEffect", new Class[]{Integer.TYPE, Integer.TYPE}, new Object[]{mode, level});
    }

    public static void i(String tag, String message) {
        VLog.i(tag, message);
    }

    public static void j(String tag, String message) {
        VLog.e(tag, message);
    }

    public static void k(String tag, String message, Throwable th) {
        VLog.e(tag, message, th);
    }

    /**
     * Version code of the account app, -1 when it is not installed.
     */
    public static int m() {
        PackageInfo info = accountPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Version name of the account app, "" when it is not installed.
     */
    public static String n() {
        PackageInfo info = accountPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Resolves a colour attribute of the context's theme, defaultColor when it is absent.
     */
    public static int p(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }

    /**
     * Height of the system navigation bar in pixels.
     */
    public static int q() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Caller name handed to the account service.
     */
    public static String s(Context context) {
        return context.getPackageName();
    }

    /**
     * Screen size class of the configuration (3 = large, as on a pad).
     */
    public static int t(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static void u(String tag, String message) {
        VLog.d(tag, message);
    }

    /**
     * True on the main thread.
     */
    public static boolean w() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True when the installed account app has the account extras provider.
     */
    public static boolean x() {
        try {
            return CommonUtils.requireAppContext().getPackageManager().resolveContentProvider(ACCOUNT_EXTRAS_AUTHORITY, 0) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean y() {
        return VDeviceUtils.isVivoPhone();
    }

    /**
     * The map as a JSON object.
     */
    public static JSONObject z(Map map) {
        return new JSONObject(map);
    }

    /**
     * overlayColor laid over backgroundColor with its alpha scaled by overlayAlpha.
     */
    public static int A(float overlayAlpha, int backgroundColor, int overlayColor) {
        int alpha = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, alpha), backgroundColor);
    }

    /**
     * True when the system shows a navigation bar.
     */
    public static boolean D() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Registers receiver for filter; from Android 13 on exported says whether other apps may send
     * to it.
     */
    public static void I(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Turns the view's light effect on through the hidden View call, where the system has it.
     */
    public static void M(View view, int style, int mode, int level, int color) {
        invokeView(view, "setVibrancyEffect", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, new Object[]{style, mode, level, color});
    }

    /**
     * Unregisters receiver; a null context or receiver, or one not registered, is skipped.
     */
    public static void N(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            VLog.w("ReceiverUtils", "unregisterReceiver: " + e.getMessage());
        }
    }

    public static void O(String tag, String message) {
        VLog.w(tag, message);
    }

    private static PackageInfo accountPackageInfo() {
        try {
            return CommonUtils.requireAppContext().getPackageManager().getPackageInfo(ACCOUNT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    private static void invokeView(View view, String name, Class[] types, Object[] args) {
        if (view == null) {
            return;
        }
        try {
            Method method = View.class.getMethod(name, types);
            method.invoke(view, args);
        } catch (ReflectiveOperationException e) {
            VLog.d("LightEffect", name + " not supported: " + e);
        }
    }
}
