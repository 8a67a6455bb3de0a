/*
 * Holds flags, each computed once when the class loads from Build.VERSION.SDK_INT, telling whether
 * the device runs at least API level 5, 8, 9, 11 or 14, plus a nested SystemUtilsException that
 * wraps an optional cause.
 */
package com.vivo.symeno.utils;

import android.os.Build;

import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;

/**
 * 安卓系统工具类
 * 
 */
public final class SystemUtils {
    public static class SystemUtilsException extends SymeNoRuntimeException {

        private static final long serialVersionUID = -7256483361095147596L;

        public SystemUtilsException() {

        }

        public SystemUtilsException(final Throwable pThrowable) {
            super(pThrowable);
        }

    }

    /**
     * ECLAIR is API 5; each flag compares with the platform's named version code, so the number in
     * its name matches that code.
     */
    public static final boolean SDK_AT_LEAST_5 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;

    public static final boolean SDK_AT_LEAST_8 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;

    public static final boolean SDK_AT_LEAST_9 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

    public static final boolean SDK_AT_LEAST_11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public static final boolean SDK_AT_LEAST_14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

}
