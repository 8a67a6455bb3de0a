/*
 * JavaScript bridge that the typhoon page calls with its history dialog state. The state is stored
 * in WeatherWebFragment's static flag and passed to the MinuteRainActivity in hostHolder, and
 * calls are dropped when no holder is set.
 */
package com.vivo.weather;

import android.webkit.JavascriptInterface;

import com.vivo.weather.rainpage.MinuteRainActivity;

public final class TyphoonDialogJsBridge {
    @JavascriptInterface
    public void isHistoryTyphoonDialogShowing(boolean z) {
        if (WeatherWebFragment.hostHolder != null) {
            WeatherWebFragment.typhoonDialogShowing = z;
            MinuteRainActivity.updateTyphoonState((MinuteRainActivity) WeatherWebFragment.hostHolder.target, z);
        }
    }
}
