/*
 * Creates one shared NewsDataManager at class load, with its type field set to zero.
 */
package app.network.cache2;

import app.shape.NewsDataManager;

public abstract class TrackerHolder {

  public static final NewsDataManager TRACKER;

  static {
    NewsDataManager tracker = new NewsDataManager(0, 0);
    tracker.type = 0;
    TRACKER = tracker;
  }

}
