/*
 * Answers ROM version threshold questions. The version comes from VRomVersionUtils on first use
 * and is cached in a static field. Each check compares that number against a fixed bound.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.os.Build;

import com.torviria.core.utils.VRomVersionUtils;

/**
 * 获取OS,Rom版本的工具类
 */
public class KNOSVersionUtils {

    @SuppressLint("AnnotateVersionCheck")
    public static final int VERSION = Build.VERSION.SDK_INT;
    public static final String TAG = "OSVersionUtils";
    /**
     * -1 marks "not fetched". If the library itself returns -1, it is queried again on every call.
     */
    private static float sRomVersion = -1;

    public static float getRomVersion() {
        if (sRomVersion == -1) {
            sRomVersion = VRomVersionUtils.getCurrentRomVersion();
        }
        return sRomVersion;
    }

    public static boolean isOS11OrHigher() {
        // The bound is 12, so a version of 11.5 gives false.
        return getRomVersion() >= 12;
    }

    public static boolean isOS5_0OrHigher() {
        // True from version 15 upward.
        return getRomVersion() >= 15;
    }

    public static boolean isOS14OrHigher() {
        return getRomVersion() >= 14;
    }


    /**
     * 判断当前手机是否vivo OS9.0或以上的版本
     * <p>
     * 例如OS9.2
     *
     * @return 当前手机是否vivo OS9.0或以上的版本
     */
    public static boolean isOS9AndHigher() {
        return getRomVersion() >= 9;
    }
}
