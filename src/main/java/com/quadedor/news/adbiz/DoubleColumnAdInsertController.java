/*
 * Inserts ad items into a one- or two-column news feed and decides when to ask the planner (the
 * AdConfigBase passed in) for more ads. The host supplies the adapter, layout manager, column
 * count, page key and visibility, while the planner holds the ready ad infos, ad counts and
 * request state. onRefresh sends a single preload request, clearCache checks the visible rows
 * after a scroll and passes them to requestAdAt, and setLoading moves ready ad infos from the
 * planner into the adapter list at their own insert positions. firstPos and secondPos are moved
 * down by one row when the top title area is enabled.
 */
package com.quadedor.news.adbiz;

import android.text.TextUtils;

import com.quadedor.news.ad.config.KNAdConfigOutput;
import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.base.ad.KNAdConstants;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.view.KNNewsStaggeredGridLayoutManager;
import com.quadedor.news.view.NewsLoadCallback;

import app.ad.VipcNewsUtils;
import app.ad.AdItemUtils;
import app.common.KNLog;
import app.news.report.NewsReportUtils;

import java.util.ArrayList;
import java.util.List;

public final class DoubleColumnAdInsertController extends BaseAdHelper implements NewsListHost {

  /**
   * Captured once in the constructor through the host, so a later change of the host's adapter is
   * not seen here.
   */
  public final NewsFeedAdapter adapter;
  /**
   * Set after the first insertion so the event 3 report is sent only once; isVisible and
   * setEnabled read and write the same flag.
   */
  public boolean firstAdInserted;
  public final NewsListHost host;
  /**
   * Guards onRefresh so the preload request is sent once until release clears it.
   */
  public boolean preloadRequested;

  public DoubleColumnAdInsertController(int configKey, NewsLoadCallback newsLoadCallback,
      AdConfigBase adConfigBase) {
    // host must be assigned before getAdapter is called on the next lines, because getAdapter
    // reads host and would return null otherwise.
    host = newsLoadCallback;
    planner = adConfigBase;
    adapter = getAdapter();
    this.configKey = configKey;
    this.reqType = adConfigBase.getReqType();
    // When the planner has no config output, config stays null, firstPos and secondPos keep their
    // inherited values, and most methods below return early. Example: firstPosition 3 with the top
    // title area enabled gives firstPos 4.
    if ((config = adConfigBase.adConfigOutput) != null) {
      boolean topTitleEnabled = NewsConfigManager.getInstance().isTopTitleAreaEnabled(configKey);
      firstPos = topTitleEnabled ? config.firstPosition + 1 : config.firstPosition;
      secondPos = topTitleEnabled ? config.secondPosition + 1 : config.secondPosition;
    }
  }

  @Override
  public void resetAdState() {
    if (planner == null) {
      return;
    }
    planner.clearAds();
  }

  @Override
  public boolean isAdLoaded() {
    if (planner == null) {
      return false;
    }
    return planner.hasAds();
  }

  @Override
  public void refreshList() {
    if (host == null) {
      return;
    }
    host.refreshList();
  }

  @Override
  public void onRefresh() {
    if (planner == null) {
      return;
    }
    if (!isAdPosition(0)) {
      return;
    }
    // A second refresh does nothing until release resets this flag.
    if (preloadRequested) {
      return;
    }
    preloadRequested = true;
    KNLog.logError("KNNewsAdInsertController", "handleRequestAds loadPreAds");
    // Preload request at position 0, mode 0, with double loading always on.
    planner.updateInsertState(NewsConfigManager.getInstance().getFallbackInt(configKey), 0,
        getColumnCount(), 0, true);
    NewsReportUtils.reportRequest(1,
        System.currentTimeMillis(), getPageKey());
  }

  @Override
  public int getColumnCount() {
    if (host == null) {
      // With no host the feed counts as one column, which also makes shouldShowAd reject useServer
      // 2.
      return 1;
    }
    return host.getColumnCount();
  }

  @Override
  public boolean isScrolling() {
    if (host == null) {
      return false;
    }
    return host.isScrolling();
  }

  @Override
  public void setLoading(boolean loading) {
    if (adapter == null || planner == null) {
      return;
    }
    // No insertion while the host can still load more, or during a scroll, so rows do not move
    // under the user.
    if (canLoadMore()) {
      return;
    }

    if (isScrolling()) {
      return;
    }
    List<KNNewsBaseViewInfo> infoList = adapter.items;
    if (infoList == null || infoList.size() <= 0) {
      return;
    }
    KNNewsBaseViewInfo adInfo = planner.getCurrentInfo();
    if (adInfo == null) {
      return;
    }
    if (config == null) {
      return;
    }
    int insertPos = adInfo.adInsertPos;
    KNLog.logDebug("DoubleColumnAds", "before insertAdData " + insertPos);
    // A non-positive insert position means the ready ad has no slot, and nothing is inserted.
    if (insertPos <= 0) {
      return;
    }
    // Each pass inserts the current info and then takes the planner's next one. The loop stops
    // when there is no next info or its position is 0 or beyond the list size; a position equal to
    // the size appends.
    while (insertPos > 0 && insertPos <= infoList.size()) {
      adjustPositionInData(infoList, adInfo, insertPos);
      try {
        if (adapter.items == null) {
          adapter.items = new ArrayList<>();
        }
        // If the add throws, the error is only logged, and the planner still records the info
        // below.
        adapter.items.add(insertPos, adInfo);
      } catch (Exception e) {
        KNLog.logThrowable(e);
      }
      planner.addInfo(adInfo);
      KNLog.logDebug("DoubleColumnAds", "insertAdData = " + insertPos);
      planner.setRefreshCount(insertPos);
      // Only in loading mode is the single inserted row announced to the adapter; otherwise the
      // refreshList call after the loop redraws the list.
      if (loading) {
        int refreshCount = 4;
        if (getLayoutManager() != null) {
          refreshCount = Math.max(getLayoutManager().findLastVisibleItemPosition() - insertPos + 1, 4);
        }
        KNLog.logDebug("DoubleColumnAds", "refreshCount = " + refreshCount + " insertPos " + insertPos);
        adapter.notifyItemRangeInserted(insertPos, 1);
      }
      if (!firstAdInserted) {
        NewsReportUtils.reportRequest(3,
            System.currentTimeMillis(), getPageKey());
        firstAdInserted = true;
      }
      // For the non-default request types, an ad that has just landed on firstPos triggers a
      // delayed request. The choice depends on the planner's ad count: with none, the second-ad
      // flag is set only for types 2 and 4 outside the two magazine pages; with exactly one, a
      // single-ad request is made only for type 4 outside those pages.
      if (reqType != KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_DEFAULT) {
        boolean isMagazineRequest = TextUtils.equals(getPageKey(),
            "magazine_wallpaper_recommend") || TextUtils.equals(getPageKey(), "magazine_video_recommend");
        if (insertPos == firstPos && isAdPosition(1)) {
          int adSize = planner.getAdCount();
          KNLog.logDebug("KNNewsAdInsertController",
              "adSize is " + adSize + " mDoubleLineReqType is " + reqType);
          if (adSize < 1) {
            boolean insertBy2 = !isMagazineRequest && (reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2
                    || reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_4);
            insertDelayedAd(insertBy2);
          } else if (adSize == 1 && !isMagazineRequest && reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_4) {
            insertDelayedAd(false);
          }
        }
      } else {
        // The default request type makes a double delayed request only when the config asks for
        // two ads before the request.
        if (insertPos == firstPos && config.adNumberBeforeReq == 2 && isAdPosition(1)) {
          insertDelayedAd(true);
        }
      }

      adInfo = planner.getCurrentInfo();
      if (adInfo == null) {
        break;
      }
      insertPos = adInfo.adInsertPos;
    }
    refreshList();
  }

  @Override
  public void clearCache() {
    KNNewsStaggeredGridLayoutManager staggeredGridLayoutManager = getLayoutManager();
    if (staggeredGridLayoutManager == null) {
      return;
    }
    // useServer 2 rejects position 2, so scroll-driven requests are off in that mode.
    if (!isAdPosition(2)) {
      return;
    }
    int[] positionArray;
    // Types 1 and 2 check the first fully visible item of each span; the other types check the
    // last visible item. Example: last visible positions [10, 11] lead to requestAdAt(10) and
    // requestAdAt(11).
    if (reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_1 ||
        reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2) {
      positionArray = new int[staggeredGridLayoutManager.getSpanCount()];
      staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(positionArray);
    } else {
      positionArray = staggeredGridLayoutManager
          .findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
    }
    requestAdAt(positionArray[0]);
    requestAdAt(positionArray[1]);
  }

  @Override
  public void loadAds() {
    if (planner == null) {
      return;
    }
    if (adapter == null) {
      return;
    }
    if (config == null) {
      return;
    }

    // In useServer mode 2 this only sorts the recommended videos in the adapter list; it inserts
    // no ads.
    if (config.useServer == 2) {
      VipcNewsUtils.classifyRecommendVideos(adapter.items);
    }
  }

  @Override
  public boolean shouldShowAd(KNAdConfigOutput adConfig) {
    if (adConfig == null || adConfig.doubleColumnMixArray == null) {
      return false;
    }

    // useServer 0 turns ads off, and mode 2 needs more than one column.
    if (adConfig.useServer == 0) {
      return false;
    }

    if (getColumnCount() == 1 && adConfig.useServer == 2) {
      return false;
    }

    return true;
  }

  @Override
  public String getPageKey() {
    if (host == null) {
      return null;
    }
    return host.getPageKey();
  }

  @Override
  public boolean isAdPosition(int position) {
    if (planner == null) {
      return false;
    }

    if (config == null) {
      return false;
    }
    if (!shouldShowAd(config)) {
      return false;
    }
    // Callers pass 0 from onRefresh, 1 from setLoading and 2 from clearCache, so in useServer mode
    // 2 only the preload is allowed.
    if (config.useServer == 2 &&
        (position == 1 || position == 2)) {
      return false;
    }

    return true;
  }

  @Override
  public NewsFeedAdapter getAdapter() {
    if (host == null) {
      return null;
    }
    return host.getAdapter();
  }

  @Override
  public void release() {
    // Resets only the preload guard; planner contents and firstAdInserted are kept.
    preloadRequested = false;
  }

  @Override
  public boolean isVisible() {
    return firstAdInserted;
  }

  @Override
  public void setEnabled(boolean visibleToUser) {
    firstAdInserted = visibleToUser;
  }

  @Override
  public KNNewsStaggeredGridLayoutManager getLayoutManager() {
    if (host == null) {
      return null;
    }
    return host.getLayoutManager();
  }

  @Override
  public boolean isVisibleToUser() {
    if (host == null) {
      return false;
    }
    return host.isVisibleToUser();
  }

  @Override
  public boolean canLoadMore() {
    if (host == null) {
      return false;
    }
    return host.canLoadMore();
  }

  public void requestAdAt(int position) {
    if (adapter == null || planner == null) {
      return;
    }
    // The instanceof test also rejects a null item.
    if (!(adapter.getItem(position) instanceof KNNewsBaseViewInfo)) {
      return;
    }

    if (planner.isAdPos(position)) {
      return;
    }

    if (config == null) {
      return;
    }
    KNNewsBaseViewInfo newsVideoFeedItemInfo = (KNNewsBaseViewInfo) adapter.getItem(position);
    if (newsVideoFeedItemInfo == null) {
      return;
    }
    if (newsVideoFeedItemInfo.itemType == -1) {
      return;
    }

    if (!isVisibleToUser()) {
      KNLog.logError("KNNewsAdInsertController", "handleRequestAds return for not scroll by user");
      return;
    }
    // Number of ads the planner counts before this position, which decides the request for both
    // item kinds below.
    int adsBefore = planner.countBefore(position);
    // A large-image item leads to a request only while fewer ads than
    // getInsertPos(adNumberBeforeReq) sit before it.
    if (AdItemUtils.isLargeImageType(newsVideoFeedItemInfo.itemType)) {
      if (adsBefore >= planner.getInsertPos(config.adNumberBeforeReq)) {
        return;
      }
      KNLog.logError("DoubleColumnAds", "requestAd: adsPositionReq:" + position);
    } else {
      // Other items lead to a request only when no ad is before them and their distance from
      // getCycleCount is a positive multiple of adInterval + 1. Example: cycle 5, interval 3,
      // position 13 gives distance 8, and 8 % 4 == 0, so a request is made; position 12 gives 7
      // and is skipped. adInterval 0 turns this path off.
      if (adsBefore != 0) {
        return;
      }
      int lastAdPos = planner.getCycleCount();
      int currentDistance = position - lastAdPos;
      if (currentDistance <= 0) {
        return;
      }
      if (config.adInterval == 0 || currentDistance % (config.adInterval + 1) != 0) {
        return;
      }
      KNLog.logError("DoubleColumnAds", "requestAd: videoPositionReq:" + position
          + " lastAdsInsertPos " + lastAdPos);

    }

    planner.setRequestPos(position);
    // True when at least two more ads are still expected. Example: getInsertPos 3 minus 1 ad
    // before gives 2, so double loading is used.
    boolean loadMore = planner.getInsertPos(config.adNumberBeforeReq) - adsBefore >= 2;
    boolean isDoubleLoad = reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_DEFAULT
        || loadMore;
    planner.updateInsertState(NewsConfigManager.getInstance().getFallbackInt(configKey),
        position, getColumnCount(), 2, isDoubleLoad);
  }

  /**
   * Always requests for firstPos, whatever row triggered the call, in mode 2.
   */
  public void insertDelayedAd(boolean needLoadSecondAd) {
    if (planner == null) {
      return;
    }
    if (config == null) {
      return;
    }
    int targetPos = firstPos;
    planner.setRequestPos(targetPos);
    planner.updateInsertState(NewsConfigManager.getInstance().getFallbackInt(configKey), targetPos,
        getColumnCount(), 2, needLoadSecondAd);
  }
}
