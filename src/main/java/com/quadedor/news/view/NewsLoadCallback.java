/*
 * Adapts KNNewsBaseView to the NewsListHost interface, mostly by forwarding each query to a field
 * or method of the view. loadType is fixed at construction and is read by
 * KNNewsStaggeredGridLayoutManager when the first layout with items completes.
 */
package com.quadedor.news.view;

import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.adbiz.NewsListHost;


public final class NewsLoadCallback implements NewsListHost {
  public final KNNewsBaseView view ;
  public final int loadType;

  public NewsLoadCallback(KNNewsBaseView view, int loadType) {
    this.loadType = loadType;
    this.view = view;
  }

  @Override public final NewsFeedAdapter getAdapter() {
    return view.mNewsAdapter;
  }

  @Override public final KNNewsStaggeredGridLayoutManager getLayoutManager() {
    return view.mLayoutManager;
  }

  @Override public final boolean isVisibleToUser() {
    return KNNewsBaseView.isScrollByUser(view);
  }

  @Override public final boolean canLoadMore() {
    return view.isFakeData();
  }

  @Override public final boolean isScrolling() {
    return view.isRefreshing();
  }

  /**
   * Starts loading more data, then reports the request with a position. Direction 403 with a
   * layout manager present reports the first visible item plus one, so first visible 4 reports 5.
   * Otherwise the position is -1. A failed visible-position lookup returns -1 and so reports 0.
   */
  public final void requestLoadMore(int direction) {
    int lastVisibleItem = -1;
    KNNewsBaseView.callLoadMoreData(view);
    KNNewsStaggeredGridLayoutManager layoutManager;
    if (direction == 403 && (layoutManager = view.mLayoutManager) != null) {
      lastVisibleItem = layoutManager.findFirstVisibleItemPosition() + 1;
    }
    view.onReportLoadMoreRequested(lastVisibleItem);
  }

  @Override public final int getColumnCount() {
    return view.getRefreshCount();
  }

  @Override public final void refreshList() {
    view.onCalExpose();
  }

  @Override public final String getPageKey() {
    return view.getCurrentHostEntrance();
  }
}
