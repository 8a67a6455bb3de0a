package com.vivo.adsdk.common.marterial;

import android.text.TextUtils;

import com.vivo.adsdk.common.imp.VivoADSDKImp;
import com.vivo.adsdk.common.util.MD5Util;

import java.io.File;

/**
 * Stand-in for the ad SDK's material cache: each material (picture, video, zip) is a file named
 * by the MD5 of its URL in the material folder the host gave at init. This stand-in keeps one
 * folder for every kind of material.
 */
public final class MaterialDownload {
    private MaterialDownload() {
    }

    public static String generateFileName(String url) {
        return TextUtils.isEmpty(url) ? "" : MD5Util.md5Encode(url);
    }

    /** The file the material of url is (or would be) kept in; "" without a material folder. */
    public static String getPath(String url, boolean directDistribution) {
        String dir = VivoADSDKImp.getInstance().getMaterialPath();
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(url)) {
            return "";
        }
        return new File(dir, generateFileName(url)).getPath();
    }

    /** Whether the material of url is in the cache. */
    public static boolean isDownload(String url, boolean realMaterial) {
        String path = getPath(url, false);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
