/*
 * Feed callback contract: data changes with a tag and refresh or load-more flags, current input,
 * clicked KNVideo data, cache auto-refresh and pre-request notices.
 */
package app.feed;

import com.quadedor.news.base.data.KNVideo;

/**
 * 刷新与数据回调监听
 */
public interface FeedCallback {
    /**
     * 数据变化回调
     */
    void onDataChanged(final Object input, final int tag, final boolean isRefresh, final boolean isLoadMore);

    Object getCurrentInput();

    void addAlgClickData(KNVideo feedAlgModel);

    void onFirstCacheAutoRefresh();

    void onPreRequest();
}
