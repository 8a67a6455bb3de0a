/*
 * Layout that records the last down and up positions and the time of the last touch or key event
 * passing through it. isAllowDownload compares these values with a 5000 ms window and a 30 pixel
 * distance.
 */
package com.vivo.weather.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.weather.utils.WeatherLog;

public class WebInterceptLayout extends RelativeLayout {

    public float downX;
    public float downY;
    public float upX;
    public float upY;

    public WebInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebInterceptLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Updated for every touch action, including moves, so the window runs from the latest
        // event of any kind.
        lastTouchTime = System.currentTimeMillis();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        lastTouchTime = System.currentTimeMillis();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        lastTouchTime = System.currentTimeMillis();
        return super.onKeyUp(keyCode, event);
    }


    public final long touchWindowMillis = 5000;
    /**
     * Starts at 0, so before any input the time check fails and downloads are refused.
     */
    public long lastTouchTime = 0;
    public final float maxTouchDistance = 30;

    /**
     * WebView点击是否认为接收方有下载意图
     *
     * @return 是否允许下载
     */
    public final boolean isAllowDownload() {
        // 根据点击时间和点击距离判断有无下载意图
        double result = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
        boolean allowDownload = false;
        // Both tests must pass. Down at (10,10) and up at (28,34) is exactly 30 apart and allowed
        // within 5 s, while an up at (40,50) is 50 apart and refused.
        if ((System.currentTimeMillis() - lastTouchTime <= touchWindowMillis) && (result <= maxTouchDistance)) {
            allowDownload = true;
        }
        if (!allowDownload) {
            WeatherLog.debug("WebInterceptLayout", "not allowDownload, dispatchTouchTime = " + lastTouchTime);
        }
        return allowDownload;
    }
}
