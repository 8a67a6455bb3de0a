package com.vivo.weather.common;

import android.os.Bundle;

import com.vivo.weather.utils.ActivityWindowUtils;

/**
 * Base fragment activity of the app's screens: the camera-avoidance padding of
 * CameraAvoidanceFragmentActivity, plus the window insets listener, installed after
 * super.onCreate as BaseHoverActivity does.
 */
public class BaseFragmentActivity extends CameraAvoidanceFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWindowUtils.setWindowInsetsListener(this);
    }
}
