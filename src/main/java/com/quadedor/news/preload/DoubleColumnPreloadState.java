/*
 * Mutable shared state for double-column preload data, cache data and timeout counters, loaded and
 * saved by PreloadSaveTask.
 */
package com.quadedor.news.preload;

import java.util.List;

public final class DoubleColumnPreloadState {
    public PreloadDataCache preloadData;
    public PreloadDataCache cacheData;
    public long timeOutDay;
    public int timeOutCount;

    // 新超时逻辑统计
    public List<Long> timeOutTimeList;
    public List<Integer> timeOutCountList;
}
