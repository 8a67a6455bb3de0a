/*
 * Abstract base for ad helpers that holds the planner, the config the planner produces, the cached
 * reqType and two slot positions. Two static utilities serve subclasses. getExposedAdInfos turns
 * ViewHolderManager's exposure records into request hints. adjustPositionInData numbers an
 * inserted item and shifts the items after it. updateAdPositions expects planner to be set and to
 * also be an AdConfigBase, because it casts planner to read the config.
 */
package com.quadedor.news.adbiz;

import android.text.TextUtils;

import app.common.KNLog;
import app.news.report.NewsReportUtils;
import com.quadedor.news.ad.config.KNAdConfigOutput;
import com.quadedor.news.ad.input.KNAdLastExposureVideoInfo;
import com.quadedor.news.base.ad.KNAdConstants.DoubleLineReqType;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.config.NewsConfigManager;
import news.view.cache.CachedViewInfo;
import news.view.cache.ViewHolderManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 广告控制器抽象基类 — 所有广告 Helper 的公共基类。
 *
 * <p>提供曝光记录收集、数据位置调整与广告位配置刷新等通用能力。
 */
public abstract class BaseAdHelper implements AdStateController {

    /** 当前插位规划器 */
    public AdInsertPlanner planner;

    /** 当前配置 */
    public KNAdConfigOutput config;

    /** DoubleLineReqType 策略类型（缓存自 planner） */
    public DoubleLineReqType reqType;

    /** 第一个广告位 */
    public int firstPos;

    /** 第二个广告位 */
    public int secondPos;

    /** 广告配置标识 */
    public int configKey;

    /**
     * 收集最近曝光记录中的视频信息，为拉取广告提供参考信息。
     */
    public static ArrayList<KNAdLastExposureVideoInfo> getExposedAdInfos() {
        //从历史曝光集合获取所有的视频
        ViewHolderManager recordManager = ViewHolderManager.getInstance();
        // The records are copied into a local list before iterating. An exception while reading is
        // logged and leaves the copy empty or partial.
        LinkedList<CachedViewInfo> returnList = new LinkedList<>();
        try {
            if (!KNUtils.isEmpty((LinkedList<CachedViewInfo>) recordManager.data)) {
                returnList.addAll((LinkedList<CachedViewInfo>) recordManager.data);
            }
            KNLog.logDebug("KNExposeRecordManager", "getRecordList returnList size:" + returnList.size());
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        //将集合转为原接口的集合
        ArrayList<KNAdLastExposureVideoInfo> adVideoAsyncs = new ArrayList<>();
        try {
            if (!KNUtils.isEmpty(returnList)) {
                // Null records, records without view info and records without an online video are
                // skipped, so the result can hold fewer entries than there are records.
                for (CachedViewInfo cachedViewInfo : returnList) {
                    if (cachedViewInfo == null) {
                        continue;
                    }
                    KNNewsBaseViewInfo newsBaseInfo = cachedViewInfo.info;
                    if (newsBaseInfo == null) {
                        continue;
                    }
                    KNVideo video = newsBaseInfo.onlineVideo;
                    if (video == null) {
                        continue;
                    }
                    KNAdLastExposureVideoInfo adVideoAsync = new KNAdLastExposureVideoInfo();
                    // A non-empty record key is used as the video id. An empty key falls back to
                    // the id derived from the view info.
                    adVideoAsync.videoId = TextUtils.isEmpty(cachedViewInfo.key) ? NewsReportUtils.getInfoVideoId(cachedViewInfo.info) : cachedViewInfo.key;
                    adVideoAsync.type = video.type;
                    adVideoAsync.title = newsBaseInfo.title;
                    adVideoAsync.parentTags = video.subCategory;
                    adVideoAsync.score = video.basicRankScore;
                    adVideoAsync.refreshCount = video.refreshCount;
                    // A loaded record is sent as click 1, and likeStatus 1 raises feedback by one.
                    // Other records keep the defaults of the new object.
                    if (cachedViewInfo.loaded) {
                        adVideoAsync.click = 1;
                    }
                    adVideoAsync.magazineType = NewsReportUtils.getReportTypeCode(cachedViewInfo.info);
                    if (cachedViewInfo.info.likeStatus == 1) {
                        adVideoAsync.feedback++;
                    }
                    adVideoAsyncs.add(adVideoAsync);
                }
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
        return adVideoAsyncs;
    }

    /**
     * 调整数据位置（广告基类中使用的工具方法）。
     */
    public static void adjustPositionInData(List<KNNewsBaseViewInfo> dataList,
                                            KNNewsBaseViewInfo contentInfo, int adInsertPos) {
        // adInsertPos must index an existing element. An empty list or an out-of-range index
        // leaves everything unchanged.
        if (KNUtils.isEmpty(dataList) || adInsertPos < 0 || adInsertPos > dataList.size() - 1) {
            return;
        }
        // 调整后续数据ID
        if (contentInfo.onlineVideo == null || contentInfo.onlineVideo.positionInData != 0) {
            return;
        }
        // A positionInData of 0 is treated as not set. Content that already has a position returns
        // early, and the loop below stops at the first item with 0.
        try {
            KNVideo existingVideo = dataList.get(adInsertPos).onlineVideo;
            int refreshCount = existingVideo.refreshCount;
            // The new item takes the position of the item it displaces, and that item and the
            // following items of the same refreshCount shift by one. For example, 5,6,7 become
            // 6,7,8 and the new item gets 5. An exception partway is logged and keeps the shifts
            // already made.
            contentInfo.onlineVideo.positionInData = existingVideo.positionInData;
            // 调整广告之后，相同批次的数据位置
            while (adInsertPos < dataList.size()
                    && dataList.get(adInsertPos).onlineVideo.positionInData != 0
                    && dataList.get(adInsertPos).onlineVideo.refreshCount == refreshCount) {
                dataList.get(adInsertPos).onlineVideo.positionInData++;
                adInsertPos++;
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
        }
    }

    /**
     * 从 planner 读取最新 config 和位置信息，刷新到目标字段。
     */
    public final void updateAdPositions() {
        if (planner == null) {
            return;
        }
        // The config is refreshed before planner.reset and reqType is read after it. A null config
        // keeps the previous firstPos and secondPos.
        this.config = ((AdConfigBase) planner).refreshAdConfig();
        planner.reset();
        this.reqType = planner.getReqType();
        if (config != null) {
            boolean hasTopTitle = NewsConfigManager.getInstance().isTopTitleAreaEnabled(this.configKey);

            this.firstPos = config.firstPosition;
            // When the top title area is enabled for configKey, both slots move down one row, so
            // configured 3 and 8 become 4 and 9.
            if (hasTopTitle) {
                firstPos++;
            }

            this.secondPos = config.secondPosition;
            if (hasTopTitle) {
                secondPos++;
            }
        }
    }
}
