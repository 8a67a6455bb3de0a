/*
 * Collects up to 10 operation position ids in excludeConfig, adding one when a type-4 item's
 * operation reaches its total or daily show limit. The list is loaded lazily from lib shared
 * preferences and then kept in memory. Each newly added id writes lastSaveTime to a second
 * preference key and queues NewsDeferredTask with argument 0 on the task thread. saveConfigAsync
 * queues the same task with argument 1. The click handler opens an operation's deeplink, or its
 * h5Url when the deeplink is empty.
 */
package com.quadedor.news.view;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNOperation;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNJumpUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.report.UgcSdkManualOperationSaveData;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.common.KNLog;
import app.news.report.ExposeRecord;

/**
 * 管理需要排除的运营位ID的配置类。
 */
public final class ExcludeOperateManager {

    public static ExcludeOperateManager sInstance;

    /**
     * Null until saveExcludeId loads it; after that the in-memory copy is used and preferences are
     * not read again.
     */
    public ExposeRecord excludeConfig;
    public long lastSaveTime;

    public UgcSdkManualOperationSaveData saveData;

    /**
     * 获取实例
     *
     * @return 实例对象。
     */
    public static ExcludeOperateManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check keeps two
        // threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ExcludeOperateManager.class) {
                if (sInstance == null) {
                    sInstance = new ExcludeOperateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 将广告位ID写入到配置中，最多保留10个。
     *
     */
    public void saveExcludeId(final String id) {
        try {
            if (KNStringUtils.isNullOrEmpty(id)) {
                return;
            }

            // A null or empty stored string starts a fresh ExposeRecord; otherwise the stored JSON
            // is decoded.
            if (this.excludeConfig == null) {
                String saveData = KNSpUtils.getLibSpString("kxk_sdk_exclude_operate_ids_key", "");
                if (KNStringUtils.isNullOrEmpty(saveData)) {
                    this.excludeConfig = new ExposeRecord();
                } else {
                    this.excludeConfig = KNJsonUtils.decode(saveData, ExposeRecord.class);
                }
            }

            // A null decode result ends the call and leaves excludeConfig null, so the next call
            // loads again.
            if (this.excludeConfig == null) {
                return;
            }

            if (KNUtils.isEmpty(this.excludeConfig.contentIds)) {
                this.excludeConfig.contentIds = new ArrayList<>();
                this.excludeConfig.contentIds.add(id);
            } else {
                // A duplicate id returns here, so the time stamp and the deferred task are both
                // skipped.
                if (this.excludeConfig.contentIds.contains(id)) {
                    return;
                } else {
                    int leng = this.excludeConfig.contentIds.size();
                    // Keeps at most 10 ids. With a…j stored, adding k removes a and gives b…j, k;
                    // the oldest id is evicted first.
                    if (leng >= 10) {
                        this.excludeConfig.contentIds.remove(0);
                    }

                    this.excludeConfig.contentIds.add(id);
                }
            }

            this.lastSaveTime = System.currentTimeMillis();
            KNSpUtils.putLibSpLong("kxk_sdk_exclude_operate_ids_time_key", this.lastSaveTime);

            KNThreadUtils.getTaskThread().execute(new NewsDeferredTask(ExcludeOperateManager.this, 0));
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    /**
     * 检测展示次数已达上限的广告位，并记录其ID。
     *
     * @param baseViewInfo 数据对象。
     */
    public void checkAndExclude(final KNNewsBaseViewInfo baseViewInfo, final UgcSdkManualOperationSaveData.ManualOperationData data) {
        try {
            // A null baseViewInfo or data throws and lands in the catch instead of excluding
            // anything.
            if (baseViewInfo.itemType != 4 ||
                    baseViewInfo.onlineVideo == null ||
                    baseViewInfo.onlineVideo.operation == null) {
                return;
            }

            KNOperation operation = baseViewInfo.onlineVideo.operation;

            int maxTotalCount = operation.maxShowCount;
            int totalCount = data.totalShowCount;

            int maxTodayCount = operation.maxShowCountEveryDay;
            int todayCount = data.showCount;

            // Either limit is enough: with maxShowCount 5 and maxShowCountEveryDay 2, a total of 3
            // with 2 shows today excludes posId.
            if (totalCount >= maxTotalCount || todayCount >= maxTodayCount) {
                saveExcludeId(operation.posId);
            }
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    /**
     * 在任务线程中异步处理配置。
     */
    public void saveConfigAsync() {
        KNThreadUtils.getTaskThread().execute(new NewsDeferredTask(ExcludeOperateManager.this, 1));
    }

    /**
     * A click on a manual operation card (double column): opens its deeplink, or its h5Url when
     * there is no deeplink.
     */
    public void onDoubleManualOperationClick(Context context, KNNewsBaseViewInfo info, View newsView) {
        KNOperation operation = info == null || info.onlineVideo == null ? null : info.onlineVideo.operation;
        if (operation == null) {
            return;
        }
        // An empty deeplink falls back to h5Url, which is passed on even if it is empty too.
        String url = KNStringUtils.isNullOrEmpty(operation.deeplink) ? operation.h5Url : operation.deeplink;
        KNJumpUtils.jump(context, url, false, null, null, null);
    }
}
