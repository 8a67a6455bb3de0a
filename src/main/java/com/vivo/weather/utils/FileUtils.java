/*
 * Locates and reads text assets. getAssetPath builds a path under a brand-specific root, or under
 * a region folder for the user agreement, and falls back to the en_US folder when the localized
 * folder lacks the file. readAssetText then reads such a path as one UTF-8 string.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import pager.StringHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public abstract class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 根据文件夹和文件名获取Assets下的文件路径
     */
    public static String getAssetPath(Context context, String fileName) {
        // A null context or an empty name gives an empty string rather than a path.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        String assetFolderName = WeatherUtils.getAssetFolderName(context);
        WeatherLog.v(TAG, "assetFolderName: " + assetFolderName);
        AssetManager am = context.getAssets();
        //App default
        String rootPath = assetRootPath;
        // A missing AssetManager or empty folder name skips the listing and goes straight to
        // en_US.
        if (am == null || TextUtils.isEmpty(assetFolderName) || TextUtils.isEmpty(fileName)) {
            assetFolderName = "en_US";
        } else {
            try {
                String[] files;
                // The agreement is listed under an IN, TW or default region folder. The same
                // region choice is repeated when the path is built, so both places must stay in
                // step; a null region takes the default folder in both.
                if ("user_agreement.html".equals(fileName)) {
                    String region = SystemPropertyUtils.getCountryRegion();
                    if (region == null) {
                        region = "en_US";
                    }
                    if ("IN".equals(region)) {
                        files = am.list("com.vivo.weather/IN/" + assetFolderName);

                    } else if ("TW".equals(region)) {
                        files = am.list("com.vivo.weather/TW/" + assetFolderName);
                    } else {
                        files = am.list("com.vivo.weather/JOVI/" + assetFolderName);

                    }
                } else {
                    files = am.list(rootPath + "/" + assetFolderName);
                }

                List<String> filesList = null;
                if (files != null && files.length > 0) {
                    filesList = Arrays.asList(files);
                }
                // Example: a zh_CN folder without the file gives rootPath/en_US/fileName. The
                // en_US folder itself is never checked for the file.
                if (filesList == null || !filesList.contains(fileName)) {
                    assetFolderName = "en_US";
                }
            } catch (IOException e) {
                WeatherLog.e(TAG, e.getMessage());
                assetFolderName = "en_US";
            }
        }
        String assetPath = "";
        String region = SystemPropertyUtils.getCountryRegion();
        if ("user_agreement.html".equals(fileName)) {
            if ("IN".equals(region)) {
                assetPath = "com.vivo.weather/IN/" + assetFolderName + "/" + fileName;

            } else if ("TW".equals(region)) {
                assetPath = "com.vivo.weather/TW/" + assetFolderName + "/" + fileName;
            } else {
                assetPath = "com.vivo.weather/JOVI/" + assetFolderName + "/" + fileName;
            }
        } else {
            assetPath = rootPath + "/" + assetFolderName + "/" + fileName;
        }
        StringHelper.logTextWith("assstPath: ", assetPath, TAG);
        return assetPath;
    }

    public static String readAssetText(Context context, String path) {
        AssetManager am = context.getResources().getAssets();
        StringBuilder stringBuilder = new StringBuilder();
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            in = am.open(path);
            isr = new InputStreamReader(in, "UTF-8");
            reader = new BufferedReader(isr);
            String line;
            // Line terminators are dropped, so multi-line text comes back joined with no
            // separators. Any open or read failure returns an empty string.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            WeatherLog.e(TAG, e.getMessage());
            return "";
        } finally {
            // Streams are closed in turn; a close failure is logged and skips the closes after it.
            try {
                if (in != null) {
                    in.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                WeatherLog.e(TAG, e.getMessage());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Evaluated once at class load from Build.BRAND, so the root folder depends on the device
     * brand.
     */
    public static final String assetRootPath = ("com.vivo.weather/" + Build.BRAND);
}
