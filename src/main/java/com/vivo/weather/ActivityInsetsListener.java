/*
 * Window-insets listener that kind splits between two hosts: kind 0 reapplies the dynamic weather
 * activity's own insets, but only while it is in split-screen mode, and any other kind hands the
 * insets to the policy activity's privacy view when that view exists. Both branches return the
 * insets unchanged, so the listener never consumes them.
 */
package com.vivo.weather;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

import com.vivo.weather.utils.ActivityWindowUtils;

public final class ActivityInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;
    public final Activity host;

    public ActivityInsetsListener(Activity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Activity host = this.host;
        View rootView;
        switch (kind) {
            case 0:
                // The host must match kind; a mismatch throws ClassCastException here or at the
                // cast in the other branch.
                WeatherDynamicActivity weatherDynamicActivity = (WeatherDynamicActivity) host;
                if (ActivityWindowUtils.isInSplitScreenMode(weatherDynamicActivity)) {
                    weatherDynamicActivity.applyWindowInsets(true);
                }
                return insets;
            default:
                WeatherPolicyAgreementActivity weatherPolicyAgreementActivity = (WeatherPolicyAgreementActivity) host;
                rootView = weatherPolicyAgreementActivity.privacyView;
                if (rootView != null) {
                    rootView.onApplyWindowInsets(insets);
                }
                return insets;
        }
    }
}
