/*
 * Inserts ads into a one- or two-column news feed at fixed slots rather than at the planner's own
 * positions. setLoading fills firstPos, then secondPos, then every adInterval rows past the
 * visible area, leaving a slot empty when a large-image item is already nearby. firstSlotInserted
 * and secondSlotInserted keep each fixed slot to one ad until resetAdState clears them. Preloading
 * through onRefresh, scroll-driven requests through clearCache and requestAdAt, and reporting work
 * as in the first controller. onScrolled also reports each large-image row to the planner.
 */
package com.quadedor.news.adbiz;

import android.text.TextUtils;

import com.quadedor.news.ad.config.KNAdConfigOutput;
import com.quadedor.news.adapter.NewsFeedAdapter;
import com.quadedor.news.base.ad.KNAdConstants;
import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.view.KNNewsStaggeredGridLayoutManager;
import com.quadedor.news.view.NewsLoadCallback;

import app.ad.VipcNewsUtils;
import app.ad.AdItemUtils;
import app.common.KNLog;
import app.news.report.NewsReportUtils;

import java.util.List;

public final class DoubleColumnAdInsertControllerV2 extends BaseAdHelper implements NewsListHost {

  /**
   * Captured once in the constructor through the host, which must already be set.
   */
  public final NewsFeedAdapter adapter;
  /**
   * Marks that the event 3 report for the first insertion has been sent; isVisible and setEnabled
   * share it.
   */
  public boolean firstAdInserted;
  public final NewsListHost host;
  /**
   * Preload guard for onRefresh, cleared only by release.
   */
  public boolean preloadRequested;

  /**
   * Set when the firstPos slot gets an ad. While false, each setLoading call tries that slot
   * again.
   */
  public boolean firstSlotInserted = false;
  /**
   * Same as firstSlotInserted, for the secondPos slot.
   */
  public boolean secondSlotInserted = false;

  public DoubleColumnAdInsertControllerV2(int configKey, NewsLoadCallback newsLoadCallback,
      AdConfigBase adConfigBase) {
    host = newsLoadCallback;
    planner = adConfigBase;
    adapter = getAdapter();
    this.configKey = configKey;
    this.reqType = adConfigBase.getReqType();
    if ((config = adConfigBase.adConfigOutput) != null) {
      boolean topTitleAreaEnabled = NewsConfigManager.getInstance().isTopTitleAreaEnabled(configKey);
      firstPos = topTitleAreaEnabled ? config.firstPosition + 1 : config.firstPosition;
      secondPos = topTitleAreaEnabled ? config.secondPosition + 1 : config.secondPosition;
    }
  }

  @Override
  public void resetAdState() {
    if (planner == null) {
      return;
    }
    planner.clearAds();

    // Reset the insertion status
    firstSlotInserted = false;
    // Clearing both flags lets the next setLoading call fill the fixed slots again after the
    // planner's ads are cleared.
    secondSlotInserted = false;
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
    if (preloadRequested) {
      return;
    }
    // One preload per lifetime until release; it asks for position 0 in mode 0 with double
    // loading.
    preloadRequested = true;
    KNLog.logError("KNNewsAdInsertControllerV2", "handleRequestAds loadPreAds");
    planner.updateInsertState(NewsConfigManager.getInstance().getFallbackInt(configKey), 0,
        getColumnCount(), 0, true);
    NewsReportUtils.reportRequest(1,
        System.currentTimeMillis(), getPageKey());
  }

  @Override
  public int getColumnCount() {
    // A missing host counts as a single column, so shouldShowAd rejects useServer 2.
    if (host == null) {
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
    // No insertion while more rows may load or the list is scrolling, so rows do not shift under
    // the user.
    if (canLoadMore()) {
      return;
    }

    if (isScrolling()) {
      return;
    }

    if (adapter.getItemCount() == 0) {
      return;
    }

    if (config == null) {
      return;
    }

    List<KNNewsBaseViewInfo> items = adapter.items;
    if (items == null) {
      return;
    }
    // Size before any insertion, compared later to decide whether to send the first-ad report.
    int oldSize = items.size();

    // The slot must lie inside the list; a slot equal to the size is not appended.
    if (firstPos > -1 && firstPos < items.size() && !firstSlotInserted) {
      // When the planner has nothing ready, the method returns at once, so the second slot and the
      // interval fill are skipped too.
      KNNewsBaseViewInfo adInfo = planner.getCurrentInfo();
      if (adInfo == null) {
        return;
      }

      // Checks rows 0 through firstPos inclusive. If any of them is a large-image item, the slot
      // stays empty and the flag stays false, so it is tried again on the next call.
      boolean hasLargeImageNearFirst = hasAdInRange(items, 0, firstPos);
      if (!hasLargeImageNearFirst) {
        // Insert the ad to the first location
        adInfo.adInsertPos = firstPos;
        // The ad's own insert position is replaced by the fixed slot before the data is adjusted
        // and the row is added.
        adjustPositionInData(items, adInfo, firstPos);
        items.add(firstPos, adInfo);
        adapter.notifyItemInserted(firstPos);
        planner.addInfo(adInfo);
        planner.setRefreshCount(adInfo.adInsertPos);

        firstSlotInserted = true;
        KNLog.logDebug("KNNewsAdInsertControllerV2", "insertAdData firstPosition:" + firstPos);
        // The strategy config decides the switch, otherwise the stored value is used
        int adFirstSupplySwitch;
        // A magazine gray-test strategy in the current strategy config decides the switch; without
        // one, the stored preference is used, defaulting to 0. Only the value 1 allows a delayed
        // request.
        KNStrategyConfigOutput.MagazineGrayTestStrategy magazineGrayTestStrategy;
        KNStrategyConfigOutput strategyConfigOutput = StrategyConfigHolder.DEFAULT.config;
        if (strategyConfigOutput != null
            && (magazineGrayTestStrategy = strategyConfigOutput.magazineGrayTestStrategy) != null) {
          adFirstSupplySwitch = magazineGrayTestStrategy.adFirstSupplySwitch;
        } else {
          adFirstSupplySwitch = KNSpUtils.getLibSpInt("kn_ad_first_supply_switch", 0);
        }
        if (adFirstSupplySwitch == 1) {
          if (config != null) {
            // Default request type: a double delayed request is made only when two ads are wanted
            // before the request and position 1 is allowed.
            if (reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_DEFAULT) {
              if (firstPos == firstPos && config.adNumberBeforeReq == 2 && isAdPosition(1)) {
                insertDelayedAd(true);
              }
            } else {
              boolean isMagazineRequest = TextUtils.equals(getPageKey(),
                  "magazine_wallpaper_recommend") || TextUtils.equals(getPageKey(), "magazine_video_recommend");
              if (firstPos == firstPos && isAdPosition(1)) {
                int adCount = planner.getAdCount();
                KNLog.logDebug("KNNewsAdInsertControllerV2",
                    "adSize is " + adCount + " mDoubleLineReqType is " + reqType);
                // With no ads counted, the second-ad flag is set only for types 2 and 4 outside
                // the magazine pages. With exactly one ad, a single request is made only for type
                // 4 outside those pages.
                if (adCount < 1) {
                  boolean needLoad = !isMagazineRequest && (reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2
                          || reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_4);
                  insertDelayedAd(needLoad);
                } else if (adCount == 1 && !isMagazineRequest
                    && reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_4) {
                  insertDelayedAd(false);
                }
              }
            }
          }
        }
        refreshList();
        if (items.size() > oldSize) {
          // Event 3 is reported once per controller, or again after setEnabled(false).
          if (!firstAdInserted) {
            NewsReportUtils.reportRequest(3,
                System.currentTimeMillis(), getPageKey());
            firstAdInserted = true;
          }
        }
      }
    }

    if (secondPos > -1 && secondPos < items.size() && !secondSlotInserted) {
      KNNewsBaseViewInfo adInfo = planner.getCurrentInfo();
      if (adInfo == null) {
        return;
      }

      // Checks from the row after firstPos through secondPos inclusive, on the list as it now
      // stands, including any ad just placed at firstPos.
      boolean hasLargeImageNearSecond = hasAdInRange(items, firstPos + 1, secondPos);
      if (!hasLargeImageNearSecond) {
        // Insert the ad to the second location
        adInfo.adInsertPos = secondPos;
        adjustPositionInData(items, adInfo, secondPos);
        items.add(secondPos, adInfo);
        adapter.notifyItemInserted(secondPos);
        planner.addInfo(adInfo);
        planner.setRefreshCount(adInfo.adInsertPos);

        secondSlotInserted = true;
        KNLog.logDebug("KNNewsAdInsertControllerV2", "insertAdData secondADInserted:" + secondPos);
        refreshList();
      }
    }

    // Fill the rest of the list with ads spaced by the configured interval
    int interval = config.adInterval;
    // Starts scanning adInterval rows above the last visible row, but never at or above secondPos.
    // Example: last visible 20, interval 4, secondPos 6 gives a start of 16.
    int startScanPos = Math.max(getLayoutManager().findLastVisibleItemPosition() - interval, secondPos + 1);

    for (int index = startScanPos; index < items.size();) {
      KNNewsBaseViewInfo adInfo = planner.getCurrentInfo();
      if (adInfo == null) {
        return;
      }

      boolean hasLargeImage = false;
      // Looks at a window of twice the interval from index, walking back from its end to find the
      // last large-image row.
      int checkRange = interval * 2;
      int checkEnd = Math.min(index + checkRange, items.size());
      int lastImagePos = -1;
      for (int checkPos = checkEnd - 1; checkPos >= index; checkPos--) {
        if (checkPos < 0) {
          break;
        }
        if (items.get(checkPos) != null) {
          KNNewsBaseViewInfo viewInfo = items.get(checkPos);
          if (AdItemUtils.isLargeImageType(viewInfo.itemType)) {
            hasLargeImage = true;
            lastImagePos = checkPos;
            break;
          }
        }
      }

      // With no large image in the window, the ad goes adInterval rows after index, and scanning
      // goes on just past that point. Example: index 16, interval 4, size 40 puts the ad at 20 and
      // continues from 21. An insert position at or past the list end adds nothing and ends the
      // loop.
      if (!hasLargeImage) {
        int insertPos = index + interval;
        if (insertPos < items.size()) {
          adInfo.adInsertPos = insertPos;
          adjustPositionInData(items, adInfo, insertPos);
          items.add(insertPos, adInfo);
          adapter.notifyItemInserted(insertPos);
          planner.addInfo(adInfo);
          planner.setRefreshCount(adInfo.adInsertPos);
          KNLog.logDebug("KNNewsAdInsertControllerV2", "insertAdData adInterval pos:" + insertPos);
        }
        index = insertPos + 1;
        refreshList();
      } else {
        // A large image in the window moves the scan just past it, so no ad is placed before that
        // image. Example: an image at 22 moves index to 23.
        index = lastImagePos + 1;
      }
    }
  }

  /**
   * Returns true when any row from start to end, both inclusive, is a large-image item. An end
   * past the list is clipped, and a start at or past the size returns false.
   */
  public static boolean hasAdInRange(List<KNNewsBaseViewInfo> viewInfos, int start, int end) {
    int size = viewInfos.size();
    for (int pos = start; pos <= end && pos < size; pos++) {
      if (AdItemUtils.isLargeImageType(viewInfos.get(pos).itemType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void clearCache() {
    KNNewsStaggeredGridLayoutManager staggeredGridLayoutManager = getLayoutManager();
    if (staggeredGridLayoutManager == null) {
      return;
    }
    // useServer 2 rejects position 2, so no scroll-driven requests are made in that mode.
    if (!isAdPosition(2)) {
      return;
    }
    int[] positionArray;
    // Types 1 and 2 use the first fully visible item of each span, the other types the last
    // visible item. The entries for the first two spans are each passed to requestAdAt.
    if (reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_1 ||
        reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2) {
      positionArray = new int[staggeredGridLayoutManager.getSpanCount()];
      staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(positionArray);
    } else {
      positionArray = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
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
    // useServer mode 2 only sorts the recommended videos in the list here; no ads are added.
    if (config.useServer == 2) {
      VipcNewsUtils.classifyRecommendVideos(adapter.items);
    }
  }

  @Override
  public boolean shouldShowAd(KNAdConfigOutput adConfig) {
    if (adConfig == null || adConfig.doubleColumnMixArray == null) {
      return false;
    }

    // Mode 0 disables ads, and mode 2 needs at least two columns.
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
    // onRefresh passes 0, the first-slot delayed request passes 1 and clearCache passes 2, so mode
    // 2 allows only the preload.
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
  public void onScrolled() {
    if (adapter == null || adapter.items == null) {
      return;
    }
    // Every large-image row in the list is passed to the planner on each call, including rows
    // passed before.
    for (KNNewsBaseViewInfo info : (List<KNNewsBaseViewInfo>) adapter.items) {
      if (AdItemUtils.isLargeImageType(info.itemType)) {
        planner.onAdItemBind(info);
      }
    }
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
      KNLog.logError("KNNewsAdInsertControllerV2", "handleRequestAds return for not scroll by user");
      return;
    }
    // Ads the planner counts before the position; both branches below compare against it.
    int adsBefore = planner.countBefore(position);
    // Large-image rows trigger a request only while fewer than getInsertPos(adNumberBeforeReq) ads
    // come before them.
    if (AdItemUtils.isLargeImageType(newsVideoFeedItemInfo.itemType)) {
      if (adsBefore >= planner.getInsertPos(config.adNumberBeforeReq)) {
        return;
      }
      KNLog.logError("DoubleColumnAds", "requestAd: adsPositionReq:" + position);
    } else {
      // Other rows trigger a request only when no ad is before them and their distance from
      // getCycleCount is a positive multiple of adInterval + 1. Example: cycle 2, interval 2,
      // position 8 gives 6 % 3 == 0, so a request is made. adInterval 0 turns this off.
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
    // Double loading applies to the default type, or when at least two more ads are expected
    // before the request threshold.
    boolean loadMore = planner.getInsertPos(config.adNumberBeforeReq) - adsBefore >= 2;
    boolean isDoubleLoad = reqType == KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_DEFAULT
        || loadMore;
    planner.updateInsertState(NewsConfigManager.getInstance().getFallbackInt(configKey),
        position, getColumnCount(), 2, isDoubleLoad);
  }

  /**
   * Requests the firstPos slot in mode 2; needLoadSecondAd becomes the planner's double-load flag.
   */
  public void insertDelayedAd(boolean needLoadSecondAd) {
    if (planner == null) {
      return;
    }
    if (config == null) {
      return;
    }
    int position = firstPos;
    planner.setRequestPos(position);
    planner.updateInsertState(NewsConfigManager.getInstance().getFallbackInt(configKey), position,
        getColumnCount(), 2, needLoadSecondAd);
  }
}
