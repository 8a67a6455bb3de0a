/*
 * Hover-enabled variant built on HoverActivity that sets left or right decor-view padding of
 * R.dimen.notch_padding from rotation and window mode. updateWindowPadding always recomputes in
 * split screen and otherwise acts only when the rotation differs from the cached lastRotation.
 * applyRotationPadding recomputes for full-screen windows and clears padding in multi-window.
 * Lifecycle callbacks call these, several of them final so subclasses cannot override them, and
 * the cache is saved and restored with instance state.
 */
package com.vivo.weather.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Surface;


import com.vivo.security.SecureSettings;
import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.CompatFlags;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.widget.hover.app.HoverActivity;

import com.vivo.weather.utils.WeatherUtils;

/**
 * hover 适配挖孔屏
 */
public class CameraAvoidanceHoverActivity extends HoverActivity {

    /**
     * 初始化值
     */
    public static final int INITIAL_STATE;
    /**
     * Cached rotation of the last applied padding. Its starting value of -1 matches no Surface
     * rotation (0 to 3), so the first cached pass always pads.
     */
    public int lastRotation = -1;
    public ConfigChangeReceiver configReceiver = null;
    /**
     * Records that split-screen padding is applied, so leaving split screen for full screen resets
     * padding once.
     */
    public boolean wasFullScreenPadded = false;
    /**
     * Multi-window state from the previous configuration change, used as input to the
     * freeform/full-screen test.
     */
    public boolean lastMultiWindow = false;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("rotation", lastRotation);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only a saved "rotation" key replaces the -1 default. Otherwise the next cached pass
        // reapplies padding.
        if (savedInstanceState != null && savedInstanceState.containsKey("rotation")) {
            lastRotation = savedInstanceState.getInt("rotation");
        }
    }

    /**
     * Split screen takes the uncached path using rotation and dock side. The full-screen path runs
     * only on cutout devices outside multi-window and only when rotation changed.
     */
    public final void updateWindowPadding() {
        if (ActivityWindowUtils.isInSplitScreenMode(this)) {
            wasFullScreenPadded = true;
            // Setting -1 here means the first full-screen pass after split screen treats any
            // rotation as new.
            lastRotation = -1;
            int currentRotation = getWindowManager().getDefaultDisplay().getRotation();
            if (currentRotation == Surface.ROTATION_90) {
                // Example: at ROTATION_90 with any dock side except ROTATION_270 the left edge
                // gets notch_padding. With ROTATION_270 all four sides are zero.
                if (ActivityWindowUtils.getDockSide2(this) != Surface.ROTATION_270) {
                    ContentResolver resolver = WeatherUtils.contentResolver;
                    getWindow().getDecorView().setPadding(getResources().getDimensionPixelOffset(R.dimen.notch_padding), 0, 0, 0);
                } else {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            } else if (currentRotation == Surface.ROTATION_270) {
                if (ActivityWindowUtils.getDockSide2(this) != Surface.ROTATION_90) {
                    ContentResolver resolver = WeatherUtils.contentResolver;
                    getWindow().getDecorView().setPadding(0, 0, getResources()
                            .getDimensionPixelOffset(R.dimen.notch_padding), 0);
                } else {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            } else {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
            }
        } else {
            ContentResolver resolver = WeatherUtils.contentResolver;
            if (CompatFlags.hasCameraCutout && !WeatherUtils.isInMultiWindow(this)) {
                wasFullScreenPadded = false;
                int currentRotation = getWindowManager().getDefaultDisplay().getRotation();
                // Example: from -1 at ROTATION_0 (0) the padding is zeroed and lastRotation
                // becomes 0. A later call at 0 returns without touching padding.
                if (lastRotation != currentRotation) {
                    lastRotation = currentRotation;
                    if (currentRotation == Surface.ROTATION_90) {
                        // A hidden left inset means no left padding even at ROTATION_90.
                        if (ActivityWindowUtils.isLeftInsetHidden(this)) {
                            getWindow().getDecorView().setPadding(0, 0, 0, 0);
                        } else {
                            getWindow().getDecorView().setPadding(getResources()
                                    .getDimensionPixelOffset(R.dimen.notch_padding), 0, 0, 0);
                        }
                    } else if (currentRotation == Surface.ROTATION_270) {
                        getWindow().getDecorView().setPadding(0, 0, getResources()
                                .getDimensionPixelOffset(R.dimen.notch_padding), 0);
                    } else {
                        getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    }
                }
            } else if (wasFullScreenPadded) {
                // Path for no cutout or multi-window. The flag set in split screen is consumed
                // once, with padding zeroed only when the window is full screen.
                wasFullScreenPadded = false;
                if (ActivityWindowUtils.getWindowState(this) == ActivityWindowState.FULL_SCREEN) {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Bypasses the rotation cache but refreshes lastRotation for full-screen windows, so a later
     * cached call at the same rotation does nothing. Multi-window zeroes padding and returns
     * early. Other states leave padding unchanged.
     */
    public final void applyRotationPadding() {
        ContentResolver resolver = WeatherUtils.contentResolver;
        if (CompatFlags.hasCameraCutout) {
            if (WeatherUtils.isInMultiWindow(this)) {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                return;
            }
            ActivityWindowState windowState = ActivityWindowUtils.getWindowState(this);
            if (windowState == ActivityWindowState.FULL_SCREEN) {
                lastRotation = getWindowManager().getDefaultDisplay().getRotation();
                if (lastRotation == Surface.ROTATION_90) {
                    if (ActivityWindowUtils.isLeftInsetHidden(this)) {
                        getWindow().getDecorView().setPadding(0, 0, 0, 0);
                    } else {
                        getWindow().getDecorView().setPadding(getResources()
                                .getDimensionPixelOffset(R.dimen.notch_padding), 0, 0, 0);
                    }
                } else if (lastRotation == Surface.ROTATION_270) {
                    getWindow().getDecorView().setPadding(0, 0, getResources()
                            .getDimensionPixelOffset(R.dimen.notch_padding), 0);
                } else {
                    getWindow().getDecorView().setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Declared final, so subclasses cannot change how a multi-window switch recomputes padding.
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        applyRotationPadding();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Tested against the previous multi-window state before super runs. The current state is
        // stored only after this branch is taken.
        if (ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen(lastMultiWindow, newConfig)) {
            applyRotationPadding();
            lastMultiWindow = WeatherUtils.isInMultiWindow(this);
        }
        super.onConfigurationChanged(newConfig);
        // Outside split screen, updateWindowPadding runs only when split-screen padding was set
        // and the window is back to full screen.
        if (ActivityWindowUtils.isInSplitScreenMode(this)) {
            updateWindowPadding();
        } else if (wasFullScreenPadded && ActivityWindowUtils.getWindowState(this) == ActivityWindowState.FULL_SCREEN) {
            updateWindowPadding();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An unchanged rotation outside split screen makes this a no-op because of the cache.
        updateWindowPadding();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentResolver resolver = WeatherUtils.contentResolver;
        // Only cutout devices outside multi-window register the receiver. Elsewhere configReceiver
        // is still null when onDestroy hands it to unregisterReceiver.
        if (CompatFlags.hasCameraCutout && !WeatherUtils.isInMultiWindow(this)) {
            configReceiver = new ConfigChangeReceiver(this, 12);
            IntentFilter intent = new IntentFilter();
            intent.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            SecureSettings.registerReceiver(this,
                    configReceiver, intent, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureSettings.unregisterReceiver(this, configReceiver);
    }

    static {
        INITIAL_STATE = 0;
    }
}
