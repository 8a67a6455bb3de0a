package com.quadedor.news.adbiz;

import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.view.KNNewsStaggeredGridLayoutManager;

/**
 * 广告宿主依赖接口——AdHelper 通过此接口获取宿主状态，不直接持有 fragment 引用。
 */
public interface NewsListHost {

    /** 获取当前频道的 Adapter。 */
    NewsFeedAdapter getAdapter();

    /**
     * 宿主 fragment 是否对用户可见。
     *
     * @return fragment 页面是否可见
     */
    boolean isVisibleToUser();

    /** 列表是否在滑动中。 */
    boolean isScrolling();

    /** 当前频道 ID。 */
    String getPageKey();

    /** 刷新 UI 列表。 */
    void refreshList();

    /** 当前列数。 */
    int getColumnCount();

    /** 是否可加载更多。 */
    boolean canLoadMore();

    /**
     * 当前频道 LayoutManager。
     */
    KNNewsStaggeredGridLayoutManager getLayoutManager();
}
