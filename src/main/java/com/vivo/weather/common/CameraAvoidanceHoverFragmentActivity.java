/*
 * Keeps the activity's content clear of a camera cutout by setting horizontal padding on the
 * window's decor view to a notch-indent dimension, on the side the display rotation puts the
 * cutout. updateRotationPadding covers full-screen and multi-window changes, while
 * refreshHoverPadding also handles freeform windows and runs on every resume and configuration
 * change. Two fields carry state between these paths: lastRotation lets the non-freeform path skip
 * re-padding when the rotation has not changed, and it survives recreation through the saved
 * instance state. hoverPaddingApplied records that freeform padding was applied, so that leaving
 * freeform can clear it. A configuration-change receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.vivo.weather.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;


import com.vivo.security.SecureSettings;
import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.CompatFlags;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.widget.hover.app.HoverFragmentActivity;
import com.vivo.weather.utils.WeatherUtils;

public class CameraAvoidanceHoverFragmentActivity extends HoverFragmentActivity {
    /**
     * Rotation the padding was last computed for; -1 means none yet, which forces
     * refreshHoverPadding's next non-freeform pass to re-pad. Saved and restored under the
     * "rotation" key.
     */
    public int lastRotation = -1;
    public static final int DEFAULT_ROTATION = 0;
    public ConfigChangeReceiver configReceiver = null;

    /**
     * 上一次是否处于超级窗口状态
     */
    public boolean hoverPaddingApplied = false;

    /**
     * Multi-window state read on the previous qualifying configuration change and passed back into
     * isInVivoWindowFreeFormOrFullScreen on the next one.
     */
    public boolean cachedModeState = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation padding is recomputed and the cached multi-window state refreshed before super
        // runs; the freeform padding is handled after it.
        if (ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen(cachedModeState, newConfig)) {
            updateRotationPadding();
            cachedModeState = WeatherUtils.isInMultiWindow(this);
        }
        super.onConfigurationChanged(newConfig);
        // In freeform the padding depends on the dock side; outside freeform it is reworked only
        // when freeform padding was applied and the window is now full screen.
        if (WeatherUtils.isInFreeformWindow(this)) {
            refreshHoverPadding();
        } else if (hoverPaddingApplied) {
            // 退出超级窗口触发
            if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.FULL_SCREEN) {
                refreshHoverPadding();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each resume because rotation or window mode may have changed while
        // paused.
        refreshHoverPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentResolver unused = WeatherUtils.contentResolver;
        // The receiver is registered only on devices with a camera cutout and only when the
        // activity starts outside multi-window.
        if (CompatFlags.hasCameraCutout) {
            if (!WeatherUtils.isInMultiWindow(this)) {
                configReceiver = new ConfigChangeReceiver(this, 13);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
                SecureSettings.registerReceiver(this, configReceiver, filter, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureSettings.unregisterReceiver(this, configReceiver);
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Entering multi-window zeroes the padding; leaving it recomputes the padding from the
        // current rotation.
        updateRotationPadding();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is optional; when it is absent lastRotation keeps its current value, -1 on a
        // fresh instance.
        if (savedInstanceState != null && savedInstanceState.containsKey("rotation")) {
            lastRotation = savedInstanceState.getInt("rotation");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("rotation", lastRotation);
        }
    }

    /**
     * Does nothing on devices without a cutout. Multi-window clears the padding, full screen pads
     * by rotation and records it in lastRotation, and any other window state leaves the padding as
     * it was.
     */
    public final void updateRotationPadding() {
        ContentResolver unused = WeatherUtils.contentResolver;
        if (CompatFlags.hasCameraCutout) {
            if (WeatherUtils.isInMultiWindow(this)) {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                return;
            }
            if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.FULL_SCREEN) {
                lastRotation = getWindowManager().getDefaultDisplay().getRotation();
                // Surface.ROTATION_90 pads the left edge unless isLeftInsetHidden reports that
                // inset hidden; ROTATION_270 pads the right edge; portrait and 180 degrees clear
                // it.
                if (lastRotation == 1) {
                    if (ActivityWindowUtils.isLeftInsetHidden(this)) {
                        getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    } else {
                        getWindow().getDecorView().setPadding(getResources().getDimensionPixelOffset(R.dimen.vigour_space_notch_safe_indent_land),
                                0, 0, 0);
                    }
                } else if (lastRotation == 3) {
                    getWindow().getDecorView().setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.vigour_space_notch_safe_indent_land),
                            0);
                } else {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Freeform windows are padded by rotation and dock side. Otherwise a cutout device outside
     * multi-window is padded by rotation only when the rotation changed, and leaving freeform into
     * any other state clears the padding if the window is full screen.
     */
    public final void refreshHoverPadding() {
        if (WeatherUtils.isInFreeformWindow(this)) {
            hoverPaddingApplied = true;
            // Reset so that, once freeform ends, the non-freeform branch always sees a changed
            // rotation and reapplies its padding.
            lastRotation = -1;
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == 1) {
                // 逆时针旋转
                boolean isLeft = (ActivityWindowUtils.getDockSide2(this) != 3);
                if (isLeft) {
                    ContentResolver unused = WeatherUtils.contentResolver;
                    getWindow().getDecorView().setPadding(getResources().getDimensionPixelOffset(R.dimen.vigour_space_notch_safe_indent_land),
                            0, 0, 0);
                } else {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            } else if (rotation == 3) {
                // 顺时针旋转
                boolean isLeft = (ActivityWindowUtils.getDockSide2(this) != 1);
                if (isLeft) {
                    ContentResolver unused = WeatherUtils.contentResolver;
                    getWindow().getDecorView().setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.vigour_space_notch_safe_indent_land),
                            0);
                } else {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            } else {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
            }
        } else {
            ContentResolver unused = WeatherUtils.contentResolver;
            // 非超级终端、超级窗口状态，手动padding
            if (CompatFlags.hasCameraCutout && !WeatherUtils.isInMultiWindow(this)) {
                // 正常界面
                hoverPaddingApplied = false;
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                // Unchanged rotation skips the work: with lastRotation 1 and rotation 1, no
                // setPadding call is made and the existing padding stays.
                if (lastRotation != rotation) {
                    lastRotation = rotation;
                    // 逆时针旋转
                    if (rotation == 1) {
                        if (ActivityWindowUtils.isLeftInsetHidden(this)) {
                            getWindow().getDecorView().setPadding(0, 0, 0, 0);
                        } else {
                            // 逆时针旋转，需要padding左边
                            getWindow().getDecorView().setPadding(getResources().getDimensionPixelOffset(R.dimen.vigour_space_notch_safe_indent_land),
                                    0, 0, 0);
                        }
                        // 顺时针旋转
                    } else if (rotation == 3) {
                        // 顺时针旋转，需要padding右边
                        getWindow().getDecorView().setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.vigour_space_notch_safe_indent_land),
                                0);
                        // 竖屏方向
                    } else {
                        getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    }
                }
            } else if (hoverPaddingApplied) {
                // 退出超级窗口触发
                hoverPaddingApplied = false;
                if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.FULL_SCREEN) {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            }
        }
    }
}
