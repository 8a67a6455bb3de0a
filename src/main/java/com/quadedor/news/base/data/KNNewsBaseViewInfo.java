/*
 * Per-item view and reporting state for a news list entry. It holds display strings, boolean flags
 * that record whether each kind of report or exposure has already been sent, and preload and
 * timing values. Every flag starts false, so a new instance counts as never reported or exposed.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import com.quadedor.news.base.report.KNNewsExposeReportItem;

@Keep
public class KNNewsBaseViewInfo {

    public String uploadName;
    public String userIcon;
    public String likeNum;
    public String title;
    public String coverUrl;
    public String coverUrlAppend;
    public long postTime; // 视频发布时间
    public int itemType = 0; // 视频列表的item类型
    public int likeStatus;
    /**
     * Along with the other report flags, this is only read and set by outside code, since the
     * class has no methods.
     */
    public boolean hasReported = false;
    public boolean halfScreenReported = false;
    public boolean floatScreenReported = false;
    public boolean hasAdReported = false; // 是否上报过广告数据
    public boolean hasExpose = false; // 是否上报过曝光数据
    public boolean hasExposeAlg = false; // 是否上报过曝光算法数据

    // 是否加载完成封面
    public boolean coverLoaded;

    public KNNewsExposeReportItem reportItem;

    public boolean fromRecycledAd = false;

    /**
     * Untyped payload; users of it have to cast it to the type they expect.
     */
    public Object zData;
    public boolean likeHasQueried = false;
    //自动轮播卡上次选中的位置
    public int lastAlbeVanSelectPos = -1;
    public boolean isCouponLoadSucceed;

    public KNVideo onlineVideo;

    /**
     * 广告插入的位置
     */
    public int adInsertPos;

    /**
     * 是否命中预加载模板
     */
    public boolean preLoadUsed;
    /**
     * 预加载时长
     */
    public long preloadMills;

    // 响应用户点击时间
    public long clickTs;

    //暴露时间
    public long exposeTime;
}
