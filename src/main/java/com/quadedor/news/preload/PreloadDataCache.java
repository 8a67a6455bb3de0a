/*
 * Keeps preloaded double-column outputs in memory by key, in insertion order, capped at 50
 * entries. savePreloadData adds or replaces an entry. clearExpired sweeps out entries whose first
 * item is older than the validity window, taken from strategy config or a 72-hour default.
 */
package com.quadedor.news.preload;

import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.net.KNNewsOutput;

import app.common.KNLog;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 双列预拉取数据类
 *
 */
public final class PreloadDataCache {

    // 超过50条时淘汰最早加入的数据
    public final LinkedHashMap<String, KNNewsOutput> cache = new LinkedHashMap<String, KNNewsOutput>() {
        // Called after every put; returning true drops the eldest entry, so the 51st distinct key
        // evicts the first. Putting an existing key again keeps its original position, so a
        // refreshed entry can still be evicted first.
        @Override
        public boolean removeEldestEntry(Map.Entry<String, KNNewsOutput> eldest) {
            return size() > 50;
        }
    };

    /**
     * 清理map中过期的预拉取数据
     */
    public final void clearExpired() {
        try {
            LinkedHashMap<String, KNNewsOutput> map = cache;
            if (map != null && !map.isEmpty()) {
                Iterator<Map.Entry<String, KNNewsOutput>> iterator = map.entrySet().iterator();
                // The default window is 72 hours, or 259,200,000 ms. A positive config expireTime,
                // in seconds, overrides it, e.g. 3600 gives 3,600,000 ms.
                long validTime = 72 * 3600 * 1000L;
                long now = System.currentTimeMillis();
                KNStrategyConfigOutput strategyConfig = StrategyConfigHolder.DEFAULT.config;
                if (strategyConfig != null) {
                    KNStrategyConfigOutput.CommonConfig config = strategyConfig.commonConfig;
                    if (config != null && config.expireTime > 0) {
                        validTime = config.expireTime * 1000L;
                    }
                }
                // Entries with a null output, an empty item list or a null first item are skipped,
                // so age never removes them; only the size cap can.
                while (iterator.hasNext()) {
                    Map.Entry<String, KNNewsOutput> next = iterator.next();
                    KNNewsOutput output = next.getValue();
                    if(output == null){
                        continue;
                    }
                    List<KNNewsBaseViewInfo> ugcSdkDoubleColumnInfoList = output.getUgcSdkDoubleColumnInfoList();
                    if(KNUtils.isEmpty(ugcSdkDoubleColumnInfoList)){
                        continue;
                    }
                    // Only the first item's preloadMills is checked, which fits callers that stamp
                    // every item with one time.
                    KNNewsBaseViewInfo first = ugcSdkDoubleColumnInfoList.get(0);
                    if(first == null){
                        continue;
                    }
                    // The test is strict, so an entry exactly at the end of its window is kept.
                    if((first.preloadMills + validTime) < now){//已过期 remove
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the sweep early and is only logged, leaving later entries
            // unchecked.
            KNLog.logThrowable(e);
        }
    }

    /**
     * 添加预拉取数据到内存map
     *
     * @param output 预拉取数据
     * @param key    预拉取数据缓存key
     */
    public final void savePreloadData(KNNewsOutput output, String key) {
        AbstractMap obj = cache;
        if (obj != null) {
            try {
                // A null or empty key stores nothing. A null output is stored, because
                // LinkedHashMap allows null values, and a repeated key replaces the earlier
                // output.
                if (KNStringUtils.isNullOrEmpty(key)) {
                    return;
                }
                obj.put(key, output);
                KNLog.logDebug("UgcSdkDoubleColumnPreloadManager", "savePreloadData");
            } catch (Exception exception) {
                KNLog.logThrowable(exception);
            }
        }
    }



}
