/*
 * Moves double-column preload state between the SP key-value store and a DoubleColumnPreloadState,
 * with the action code choosing both the direction and the group of fields. Action 0 reads the
 * preload data, cache data and both V3 timeout lists into the state object. Actions 1, 2 and 3,
 * and any other value, each write back a single group of fields. The task reads the state's fields
 * only when run() executes, not when it is constructed. As a result, a write action run before
 * action 0 has filled the fields stores whatever they hold at that moment, including unset values.
 */
package com.quadedor.news.preload;

import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNStringUtils;

import java.util.ArrayList;

import app.common.KNLog;

/**
 * 按 action 读取或保存双列预加载数据：
 * 0-从 SP 初始化，1-保存预加载数据，2-保存缓存数据，3-保存超时数据，其他-保存 V3 超时数据
 */
public final class PreloadSaveTask implements Runnable {

    public final int action;
    /**
     * Held by reference, so run() sees any field changes made after this task was created.
     */
    public final DoubleColumnPreloadState manager;

    public PreloadSaveTask(DoubleColumnPreloadState manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void run() {
        String timeOutTimeListV3DataStr;
        String timeOutCountListV3DataStr;
        String preloadDataJsonStr;
        String cacheDataJsonStr;
        // Example: new PreloadSaveTask(state, 2).run() rewrites only the cache-data key and
        // touches no other stored entry.
        switch (action) {
            case 0:
                // Only this branch catches Throwable; if a step fails, fields assigned before it
                // keep their new values and later fields keep their old ones.
                try {
                    KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData begin ");
                    preloadDataJsonStr = KNSpUtils.getLibSpString("ugc_sdk_double_column_preload_data_key", "");
                    // A missing entry comes back as the empty default, so decoding is skipped and
                    // a fresh cache is used.
                    if (!KNStringUtils.isNullOrEmpty(preloadDataJsonStr)) {
                        manager.preloadData = KNJsonUtils.decode(preloadDataJsonStr, PreloadDataCache.class);
                        // When decode yields null, this branch also falls back to an empty cache,
                        // so preloadData is non-null after a successful run of this branch.
                        if (manager.preloadData != null) {
                            // clearExpired runs only on data that was actually decoded, never on a
                            // freshly created cache.
                            KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "deleteInValidPreloadData");
                            // 删除
                            manager.preloadData.clearExpired();
                        } else {
                            manager.preloadData = new PreloadDataCache();
                        }
                    } else {
                        manager.preloadData = new PreloadDataCache();
                    }
                    KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData mUgcSdkDoubleColumnPreloadData end ");
                    cacheDataJsonStr = KNSpUtils.getLibSpString("ugc_sdk_double_column_cache_data_key", "");
                    if (!KNStringUtils.isNullOrEmpty(cacheDataJsonStr)) {
                        manager.cacheData = KNJsonUtils.decode(cacheDataJsonStr, PreloadDataCache.class);
                    }
                    // One null check covers both an empty stored string and a failed decode; if
                    // nothing is stored and cacheData was already non-null, the existing object is
                    // kept.
                    if (manager.cacheData == null) {
                        manager.cacheData = new PreloadDataCache();
                    }

                    // The day list and the count list are stored under separate keys and read
                    // independently, so one can be restored while the other starts empty.
                    timeOutTimeListV3DataStr = KNSpUtils.getLibSpString("ugc_sdk_time_out_v3_day_key", "");
                    KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData timeOutTimeList " + timeOutTimeListV3DataStr);
                    if (KNStringUtils.isNullOrEmpty(timeOutTimeListV3DataStr)) {
                        manager.timeOutTimeList = new ArrayList<>();
                        KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData timeOutTimeList new ");
                    } else {
                        // jsonToList parses the stored JSON array into a list of Long elements.
                        manager.timeOutTimeList = KNJsonUtils.jsonToList(timeOutTimeListV3DataStr, Long.class);
                        KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData timeOutCountList 2 " + manager.timeOutTimeList);
                    }
                    timeOutCountListV3DataStr = KNSpUtils.getLibSpString("ugc_sdk_time_out_v3_count_key", "");
                    KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData timeOutCountList " + timeOutCountListV3DataStr);
                    if (KNStringUtils.isNullOrEmpty(timeOutCountListV3DataStr)) {
                        manager.timeOutCountList = new ArrayList<>();
                        KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData mTimeOutCountList new ");
                    } else {
                        manager.timeOutCountList = KNJsonUtils.jsonToList(timeOutCountListV3DataStr, Integer.class);
                        KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData timeOutCountList 2 " + manager.timeOutCountList);
                    }
                    KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "initPreloadData end ");
                } catch (Throwable e) {
                    KNLog.logThrowable(e);
                }
                return;
            case 1:
                // Encodes the whole preloadData object to JSON, replacing the entry under the same
                // key that action 0 reads.
                KNSpUtils.putLibSpString("ugc_sdk_double_column_preload_data_key", KNJsonUtils.encode(manager.preloadData));
                return;
            case 2:
                KNSpUtils.putLibSpString("ugc_sdk_double_column_cache_data_key", KNJsonUtils.encode(manager.cacheData));
                return;
            case 3:
                // These two values are stored as a native long and int rather than as JSON, and
                // their keys are not among those action 0 loads.
                KNSpUtils.putLibSpLong("ugc_sdk_time_out_day_key", manager.timeOutDay);
                KNSpUtils.putLibSpInt("ugc_sdk_time_out_count_key", manager.timeOutCount);
                return;
            // Any action outside 0 to 3, for example 4, lands here and writes both V3 lists as
            // JSON under the keys action 0 reads them from.
            default:
                KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "saveTimeOutDataV3ToSp " + KNJsonUtils.encode(manager.timeOutCountList) + " KNJsonUtils.encode(mTimeOutTimeList) " + KNJsonUtils.encode(manager.timeOutTimeList));
                KNSpUtils.putLibSpString("ugc_sdk_time_out_v3_day_key", KNJsonUtils.encode(manager.timeOutTimeList));
                KNSpUtils.putLibSpString("ugc_sdk_time_out_v3_count_key", KNJsonUtils.encode(manager.timeOutCountList));
                return;
        }
    }
}
