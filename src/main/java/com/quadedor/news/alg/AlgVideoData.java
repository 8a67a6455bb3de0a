/*
 * Holds one video's recommendation and playback context as public fields. isFirstVideo is
 * transient, so Java serialization and default Gson mapping both skip it.
 */
package com.quadedor.news.alg;

import androidx.annotation.Keep;
@Keep
public class AlgVideoData {
    public String itemId;
    public long startTime;
    public String traceId;
    public String reqId;
    public String hostEntrance;
    public String src;
    public String partnerVideoId;
    public int slideType; //滑动类型
    public int pageFrom;
    public int isAdContent; // 是否是广告资讯
    public int videoType;   // 短视频类型
    public transient boolean isFirstVideo = false; // 是否是第1个短视频
    public int sceneType;   //场景类型
    public String hostSource; // 来源
}
