/*
 * Callback for an auto-play ad: play state changes and the JS SDK exposure check.
 */
package com.quadedor.news.player.ad;

import androidx.annotation.Keep;
@Keep
public interface KNAdAutoPlayAdJsSdkListener {

    // 播放/停止播放广告
    void onPlayStatusChanged(boolean isPlay);

    // 是否已进行js sdk曝光
    boolean isJsSdkExposure();
}
