/*
 * Preload flags for video recommendation, each tied to a fixed int. value() returns that int, and
 * UserModelData starts from DEFAULT's 0.
 */
package com.quadedor.news.alg;

import androidx.annotation.Keep;
@Keep
public enum AlgVideoRecmdPreloadType {
    OXYGEN_VIDEO_COLD_FLAG(1),//冷流量
    OXYGEN_VIDEO_HOT_FLAG(2),//热流量
    DEFAULT(0),//默认
    OXYGEN_VIDEO_PRELOAD_FLAG(-1);//预加载


    private final int mValue;

    AlgVideoRecmdPreloadType(int i) {
        mValue = i;
    }

    public int value() {
        return mValue;
    }
}
