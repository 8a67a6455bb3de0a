/*
 * Reads version details of one fixed installed package through PackageManager and caches them in a
 * single HybridPlatformInfo. The package's own version code and name are taken from PackageInfo.
 * The platform version code and name come from its manifest metadata. The first call does the
 * lookup and sets a flag, and every later call returns the same object. If the package is absent,
 * that object keeps zero and null fields.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import androidx.annotation.Keep;
import adbase.AppUiUtils;
import app.common.KNLog;

/**
 * 功能描述：快应用Utils类
 */
public class KNQuickAppUtils {
    /**
     * Shared cached result; callers receive this same instance, not a copy.
     */
    private static HybridPlatformInfo mInfo;

    /**
     * Set after the first lookup, including one where the package is absent, so the lookup is not
     * repeated while the process lives.
     */
    private static boolean sHasGetHybirdInfo = false;

    @Keep
    public static class HybridPlatformInfo {
        public int pkgVersionCode;
        public String mPkgVersionName;
        public int platformVersionCode;
        public String mPlatformVersionName;
    }


    @SuppressLint("WrongConstant")
    public static HybridPlatformInfo getHybridPlatformInfo() {
        if (sHasGetHybirdInfo) {
            return mInfo;
        }
        mInfo = new HybridPlatformInfo();

        String packageName = "com.vivo.hybrid";
        PackageManager pm = AppUiUtils.getAppContext().getPackageManager();
        PackageInfo pi = null;
        try {
            if (pm != null) {
                // GET_META_DATA is needed so that applicationInfo.metaData is filled in for the
                // reads below.
                pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            KNLog.logThrowable(e);
            // A package that is not installed leaves every field at its default: 0 for codes and
            // null for names.
            pi = null;
        }

        if (pi != null) {
            int versionCode = pi.versionCode;
            if (mInfo != null) {
                mInfo.pkgVersionCode = versionCode;
            }
            String versionName = pi.versionName;
            if (mInfo != null) {
                mInfo.mPkgVersionName = versionName;
            }

            BaseBundle metaData = pi.applicationInfo.metaData;
            if (metaData != null) {
                Object platformVersion = metaData.get("platformVersion");
                Object platformVersionName = metaData.get("platformVersionName");
                if (platformVersion != null) {
                    // The metadata value may be stored as a number or as a string, so it is turned
                    // into text first and then parsed by KNStringUtils.stringToInt.
                    int versionCode1 = KNStringUtils.stringToInt(platformVersion.toString());
                    if (mInfo != null) {
                        mInfo.platformVersionCode = versionCode1;
                    }
                }
                if (platformVersionName != null) {
                    String versionName1 = platformVersionName.toString();
                    if (mInfo != null) {
                        mInfo.mPlatformVersionName = versionName1;
                    }
                }
            }
        }

        // Marked done only after all fields are filled, so later calls return the populated
        // object.
        sHasGetHybirdInfo = true;
        return mInfo;
    }

    public static int getPlatformVersionCode() {
        // Gives 0 when the package is missing or lacks a platformVersion entry.
        return getHybridPlatformInfo().platformVersionCode;
    }

    public static String getPlatformVersionName() {
        return getHybridPlatformInfo().mPlatformVersionName;
    }
}
