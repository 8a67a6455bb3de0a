/*
 * Hover-capable base activity that, once the parent onCreate has run, registers the shared
 * window-insets listener for itself.
 */
package com.vivo.weather.common;

import android.os.Bundle;

import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.widget.hover.app.HoverActivity;

public class BaseHoverActivity extends HoverActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWindowUtils.setWindowInsetsListener(this);
    }
}
