package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-identifier SDK's entry (com.bun.miitmdid.core.MdidSdkHelper). The
 * identifier service of the phone maker is not here (a device service is not rebuilt): InitSdk
 * answers that the device is not supported and never calls the listener.
 */
public final class MdidSdkHelper {
    /** The code InitSdk returns: the device offers no identifier service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
