/*
 * Detects repeated clicks by remembering the last click time for each tag in a static map. Every
 * public call shares one default tag, with a 500 ms window unless a custom window is passed.
 */
package com.quadedor.news.base.utils;

import java.util.HashMap;
import java.util.Map;

public class KNFastClickUtil {

    private static final int DEFAULT_CLICK_DELTA_TIME = 500;
    private static final String DEFAULT_TAG = "default";

    private static final Map<String, Long> mLastClickTimeMap = new HashMap<>();

    public static boolean isFastClick(int deltaTime) {
        return checkIsFastClick(DEFAULT_TAG, deltaTime);
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_CLICK_DELTA_TIME);
    }

    private static boolean checkIsFastClick(String tag, int deltaTime) {
        long lastClickTime = 0;
        long curTime = System.currentTimeMillis();
        if (mLastClickTimeMap.containsKey(tag)) {
            lastClickTime = mLastClickTimeMap.get(tag).longValue();
        }
        // The time is stored even for fast clicks, so clicks 300 ms apart with the 500 ms window
        // stay fast indefinitely. The first call sees lastClickTime 0 and returns false.
        long delta = curTime - lastClickTime;
        mLastClickTimeMap.put(tag, curTime);
        if (delta < deltaTime) {
            return true;
        } else {
            return false;
        }
    }

}
