/*
 * Groups a feed adapter with a list of items and their last update time.
 */
package com.quadedor.news.view;

import com.quadedor.news.adapter.NewsFeedAdapter;

import java.util.List;

public final class NewsItemBatch {
  public long lastUpdateTime;
  public List items;
  public final NewsFeedAdapter adapter ;

  public NewsItemBatch(NewsFeedAdapter adapter) {
    this.adapter = adapter;
  }
}
