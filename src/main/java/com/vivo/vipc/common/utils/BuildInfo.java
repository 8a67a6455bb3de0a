package com.vivo.vipc.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the vipc data bus SDK: the package name the bus works under (the app's own, unless
 * a manager was created for another name).
 */
public final class BuildInfo {
    private static volatile String sOverridePkgName;

    private BuildInfo() {
    }

    public static void setOverridePkgName(String pkgName) {
        sOverridePkgName = pkgName;
    }

    public static String getPackageName(Context context) {
        if (!TextUtils.isEmpty(sOverridePkgName)) {
            return sOverridePkgName;
        }
        return context == null ? null : context.getPackageName();
    }
}
