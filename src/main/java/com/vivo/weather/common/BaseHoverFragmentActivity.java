package com.vivo.weather.common;

import android.os.Bundle;

import com.vivo.weather.utils.ActivityWindowUtils;

/**
 * Base hover fragment activity of the app's screens: the camera-avoidance padding of
 * CameraAvoidanceHoverFragmentActivity, plus the window insets listener, installed after
 * super.onCreate as BaseHoverActivity does.
 */
public class BaseHoverFragmentActivity extends CameraAvoidanceHoverFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWindowUtils.setWindowInsetsListener(this);
    }
}
