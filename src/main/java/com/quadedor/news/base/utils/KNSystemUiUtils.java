/*
 * Adds a status bar flag while the app reports a locked-out state, and looks up the platform
 * status bar height, caching it in a static field.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.KNBaseManager;
import app.common.KNLog;

import adbase.AppUiUtils;

/**
 * 关于系统界面设置相关的工具类
 */
public class KNSystemUiUtils {
    // 禁用最近任务的flag
    public static final int STATUS_BAR_DISABLE_RECENT = 0x01000000;
    private static int sStatusBarHeight = 0;

    /**
     * 锁屏状态下为flags加上STATUS_BAR_DISABLE_RECENT
     */
    public static int addDisableRecentIfNeed(int flags) {
        try {
            if (KNBaseManager.getInstance().isLockedOut()) {
                // Flags are OR-ed, so a bit that is already set stays set; if the lock check
                // throws, the input is returned unchanged.
                flags |= STATUS_BAR_DISABLE_RECENT;
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
        return flags;
    }

    /**
     * 获取状态栏的高度
     *
     * @return int 状态栏高度
     */
    @SuppressLint("InternalInsetResource")
    public static int getStatusBarHeight() {
        // A height of 0 cannot be told apart from not-yet-loaded, so when the resource is missing
        // the lookup repeats on every call.
        if (sStatusBarHeight != 0) {
            return sStatusBarHeight;
        }
        Context context = AppUiUtils.getAppContext();
        int statusHeight = 0;
        try {
            // Looks up the framework's status_bar_height dimension by name; getIdentifier returns
            // 0 when it is absent.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        sStatusBarHeight = statusHeight;
        return statusHeight;
    }
}
