/*
 * Shows a feed card as a looping carousel built on a ViewPager and sends exposure reports for it.
 * bindData wraps the carousel items in a list with one extra copy at each end, attaches a page
 * listener and selects the starting page. It then syncs the dot indicator through updateIndicator,
 * which converts pager positions back to item positions. startAutoPlay and stopAutoPlay share
 * autoPlaying, lastIdlePosition and albeVanExposeMills. A start reports the shown item and records
 * a start time, then schedules autoPlayRunnable. A stop turns the elapsed time into a duration
 * report and cancels the pending runnable.
 */
package app.albevan;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import adapters.BindableViewHolder;
import adbase.AppUiUtils;
import app.common.KNLog;
import app.news.report.NewsReportUtils;
import app.news.report.ReportSender;
import com.quadedor.news.adapter.albevan.KNAlbeVanFrameLayout;
import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.CarouselInfoBO;
import com.quadedor.news.base.data.CategoryCardDTO;
import com.quadedor.news.base.data.HotCardDTO;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNNumberUtils;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import constraint.state.WarmUpManager;
import com.quadedor.news.report.KNNewsReportBean;
import com.torviria.widget.vbannerindicator.VBannerIndicator;
import news.feed.FeedItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AlbeVanViewHolder extends BindableViewHolder {

    private static final String TAG = "KNNewsAlbeVanViewHolder";
    /**
     * Tags passed to startAutoPlay/stopAutoPlay; only START_PLAY_IDLE_TAG and STOP_PLAY_SCROLL_TAG
     * change behaviour, both by skipping a duplicate report for an unchanged position.
     */
    private static final String STOP_PLAY_RE_START_TAG = "stop_play_re_start_tag";
    private static final String START_PLAY_IDLE_TAG = "start_play_idle_tag";
    private static final String STOP_PLAY_SCROLL_TAG = "stop_play_scroll_tag";
    public ViewPager viewPager;
    public VBannerIndicator indicator;
    public KNAlbeVanFrameLayout rootLayout;
    public CarouselAdapter adapter;
    public FeedItemListener reportListener;
    public com.torviria.widget.vbannerindicator.SelectionListener indicatorCallback;
    /**
     * Scene key passed to every NewsConfigManager lookup and to the adapter, so corner radius,
     * report keys and session ids all follow the scene.
     */
    public int sceneType;
    /**
     * Start time of the current exposure in epoch millis; 0 means no exposure is open, and
     * stopAutoPlay only reports a duration when it is non-zero.
     */
    public long albeVanExposeMills;
    /**
     * True between a successful startAutoPlay and the next stopAutoPlay; blocks a second start
     * unless ignorePlayingStatus is set.
     */
    public boolean autoPlaying;
    /**
     * 数据总数
     */
    public int dataCount;
    /**
     * 数据总数+两个头尾辅助数据
     */
    public int loopCount;
    /**
     * Looping, the padded list and autoplay are used only when there is more than one item.
     */
    public boolean canSlide;
    /**
     * Index into the looped adapter list, not into the raw item list; startAutoPlay reports the
     * item at this index.
     */
    public int currentPosition;
    /**
     * Looped-list index of the item whose exposure is open; stopAutoPlay reports the duration for
     * this index, and startAutoPlay compares it to currentPosition to drop repeated idle reports.
     */
    public int lastIdlePosition;

    /**
     * Posted on the ViewPager after the configured delay by startAutoPlay and removed by
     * stopAutoPlay.
     */
    public ActionRunnable autoPlayRunnable;

    /**
     * Kept so a rebind can detach the listener added by the previous bind; otherwise every bind
     * would add another listener to the same pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public AlbeVanViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position, Object item) {
        KNNewsBaseViewInfo viewInfo = (KNNewsBaseViewInfo) item;
        // Returns early and leaves the previous state in place when there is no carousel card or
        // no items, so the fields still hold the last bound values.
        if (viewInfo == null || viewInfo.onlineVideo == null || viewInfo.onlineVideo.carouselCard == null) {
            return;
        }
        List<CarouselInfoBO> carouselInfos = viewInfo.onlineVideo.carouselCard.carouselInfoList;

        if (KNUtils.isEmpty(carouselInfos)) {
            return;
        }
        if (reportListener != null) {
            reportListener.onReportWeatherItemExpose(position, viewInfo);
        }

        // Each item records its feed position so that a later ad exposure report can name the feed
        // row rather than the carousel page.
        for (final CarouselInfoBO i : carouselInfos) {
            if (i != null) {
                i.positionInData = position;
            }
        }
        dataCount = carouselInfos.size();
        rootLayout = itemView.findViewById(R.id.kn_news_auto_card_root_view);
        rootLayout.setNestedScrollingEnabled(true);
        // With exactly one item the root layout is told not to slide, and no padding copies are
        // added.
        canSlide = dataCount > 1;
        rootLayout.setCanSlide(canSlide);
        viewPager = itemView.findViewById(R.id.kn_news_auto_card_view_pager);
        int cornerRadius = NewsConfigManager.getInstance().getConfig(sceneType).coverCornerLevel;
        KNRoundCornerUtils.setG2OutlineProvider(viewPager, cornerRadius);
        adapter = new CarouselAdapter(itemView.getContext(), sceneType, reportListener);
        //头部加最后一项，尾部加第一项，用于循环滑动
        List<CarouselInfoBO> CarouselInfos = new ArrayList<>();
        // For items A,B,C the padded list is C,A,B,C,A, so loopCount is 5; with one item it stays
        // A and loopCount equals dataCount.
        if (canSlide) {
            CarouselInfos.add(carouselInfos.get(dataCount - 1));
        }
        CarouselInfos.addAll(carouselInfos);
        if (canSlide) {
            CarouselInfos.add(carouselInfos.get(0));
        }
        loopCount = CarouselInfos.size();
        adapter.addCarouselData(CarouselInfos);
        viewPager.setAdapter(adapter);
        // Rebinding creates a new listener bound to the new viewInfo, so the old one is removed
        // first.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new AlbeVanPageListener(this, viewInfo);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The saved value is a looped-list index; a negative value means nothing was saved, and 1
        // selects the first real item.
        int lastSelectPos = viewInfo.lastAlbeVanSelectPos;
        if (lastSelectPos < 0) {
            lastSelectPos = 1;//默认展示第一个
        }
        KNLog.logDebug(TAG, "lastSelectPos " + lastSelectPos);
        // Saved edge copies are moved to the real page they duplicate. With loopCount 5, index 0
        // (copy of C) becomes 3, and index 4 (copy of A) becomes 1. Without sliding the pager
        // keeps its default page 0.
        if (canSlide) {
            int positionViewPager = lastSelectPos;
            if (positionViewPager == 0) {
                positionViewPager = loopCount - 2;
            } else if (positionViewPager == loopCount - 1) {
                positionViewPager = 1;
            }
            viewPager.setCurrentItem(positionViewPager, false);
        }
        indicator = itemView.findViewById(R.id.kn_news_auto_card_banner);
        // The indicator gets one dot per real item, not per looped page.
        indicator.setCount(dataCount);
        indicatorCallback = indicator.obtainPageChangeCallback();
        if (canSlide) {
            //因为ViewPager处理过滑动逻辑，使ViewPager的position与Indicator的position不一致
            updateIndicator(lastSelectPos);
        } else {
            //只有一项的时候也滑动到第一个
            updateIndicator(0);
        }
    }

    /**
     * Takes a looped-list index and selects the matching dot, then recolours the dots according to
     * the item at that index.
     */
    public void updateIndicator(int positionFromData) {
        if (indicatorCallback == null) {
            return;
        }
        int realPosition = positionFromData;
        // With loopCount 5, index 0 maps to dot 2 (last item), index 4 maps to dot 0, and index 2
        // maps to dot 1. Unmapped edge indices are therefore handled here as well as in bindData.
        if (canSlide) {
            //因为ViewPager处理过滑动逻辑，使ViewPager的position与Indicator的position不一致
            if (positionFromData == 0) {
                realPosition = loopCount - 3;
            } else if (positionFromData == loopCount - 1) {
                realPosition = 0;
            } else {
                realPosition = positionFromData - 1;
            }
        }
        ((com.torviria.widget.vbannerindicator.SelectionHandler) indicatorCallback).selectPage(realPosition);

        // The colour lookup uses the looped index unchanged, because the adapter holds the padded
        // list.
        if (adapter != null && indicator != null) {
            CarouselInfoBO carouselInfo = adapter.getCarouselInfo(positionFromData);
            int selectBgId = R.color.kn_auto_card_indicator_normal_select_bg;
            int unselectBgId = R.color.kn_auto_card_indicator_normal_unselect_bg;
            // Type 2 cards (hot cards, going by the cover-id logic below) use the white dot
            // palette, with light or dark variants picked by night mode; every other type keeps
            // the normal palette.
            if (carouselInfo.type == 2) {
                boolean isDarkMode = KNNightModeUtil.isNightMode();
                selectBgId = isDarkMode ? R.color.kn_auto_card_indicator_white_select_bg_dark : R.color.kn_auto_card_indicator_white_select_bg_light;
                unselectBgId = isDarkMode ? R.color.kn_auto_card_indicator_white_unselect_bg_dark : R.color.kn_auto_card_indicator_white_unselect_bg_light;
            }
            //更新指示器选中与未选中的背景
            if (selectBgId != -1 && unselectBgId != -1) {
                indicator.setCustomSelectedColor(selectBgId);
                indicator.setCustomUnselectedColor(unselectBgId);
                indicator.updateIndicatorResources();
                indicator.invalidate();
            }
        }
    }

    /**
     * Only the bound data reference is dropped; the pager, listener and any pending autoplay
     * runnable are left as they are.
     */
    @Override
    public void recycle() {
        data = null;
    }

    /**
     * Reports the item at currentPosition as shown, then schedules the next automatic page turn.
     * ignorePlayingStatus forces a restart while already playing.
     */
    public void startAutoPlay(String tag, boolean ignorePlayingStatus) {
        KNLog.logDebug(TAG, "startAutoPlay tag:" + tag + " albeVanPlaying " + autoPlaying + " ignorePlayingStatus " + ignorePlayingStatus);
        if (autoPlaying && !ignorePlayingStatus) {
            KNLog.logDebug(TAG, "startAutoPlay return for albeVanPlaying");
            return;
        }
        //重新开始前先停止一次
        stopAutoPlay(STOP_PLAY_RE_START_TAG);
        // A single-item card never autoplays, but the stop above still ran and reported.
        if (!canSlide || viewPager == null) {
            return;
        }
        autoPlaying = true;
        int currentPos = currentPosition;
        if (adapter != null) {
            CarouselInfoBO carouselInfoBO = adapter.getCarouselInfo(currentPos);
            if (carouselInfoBO != null) {
                //去重，idle状态下同一位置不重复上报
                if (!TextUtils.equals(tag, START_PLAY_IDLE_TAG) || lastIdlePosition != currentPos) {
                    // The idle tag skips reporting when the position has not moved since the last
                    // report, but the runnable is still rescheduled below; any other tag always
                    // reports.
                    lastIdlePosition = currentPos;
                    // Opens a new exposure window that the next stopAutoPlay closes.
                    albeVanExposeMills = System.currentTimeMillis();
                    String sessionId = reportListener == null ? "" : reportListener.getAdSessionId();
                    String videoId = NewsReportUtils.getVideoId(carouselInfoBO, 0);
                    String type = NewsReportUtils.getContentTypeCode(carouselInfoBO);
                    String contentType = NewsConfigManager.getInstance().getWallpaperKey(sceneType);
                    String requestId = NewsReportUtils.getUgcReqId(carouselInfoBO);
                    String algId = NewsReportUtils.getAlgId(carouselInfoBO);
                    String sceneSource = NewsConfigManager.getInstance().getSessionId(sceneType);
                    String hostSource = NewsReportUtils.getHostSource(carouselInfoBO);
                    String ctrInfo = NewsReportUtils.getCtrInfo(carouselInfoBO);
                    //封面id：热点卡取第一条，分类卡优先取分类视频
                    String covId;
                    // Cover id by card type: 2 takes the first hot card banner's video; 3 prefers
                    // the category card's video and then the item's own video; 4 uses the item's
                    // own video; any other type reports null.
                    int cardType = carouselInfoBO.type;
                    if (cardType == 2) {
                        HotCardDTO hotCardDTO = carouselInfoBO.hotCardDTO;
                        HotCardDTO.HotCardBannerDTO bannerDTO;
                        if (hotCardDTO != null && !KNUtils.isEmpty(hotCardDTO.list)
                                && (bannerDTO = carouselInfoBO.hotCardDTO.list.get(0)) != null && bannerDTO.videoBO != null) {
                            covId = bannerDTO.videoBO.getCoverId();
                        } else {
                            covId = null;
                        }
                    } else {
                        CategoryCardDTO categoryCardDTO = carouselInfoBO.categoryCardDTO;
                        if (cardType == 3 && categoryCardDTO != null && categoryCardDTO.videoBO != null) {
                            covId = categoryCardDTO.videoBO.getCoverId();
                        } else if ((cardType == 3 || cardType == 4) && carouselInfoBO.videoBO != null) {
                            covId = carouselInfoBO.videoBO.getCoverId();
                        } else {
                            covId = null;
                        }
                    }
                    String fallbackString = NewsConfigManager.getInstance().getFallbackString(sceneType);
                    KNVideo videoBaseBO = carouselInfoBO.videoBO;
                    String hotRankContentList = NewsReportUtils.getHotCardVideoIds(carouselInfoBO);
                    NewsReportUtils.reportClickAndCache(videoId, currentPos, type, contentType, requestId, algId, sceneSource, hostSource, ctrInfo, covId, fallbackString, videoBaseBO, sessionId, hotRankContentList);
                    // The flag on the item limits the second-version ad exposure report to once
                    // per type 4 item, even across repeated autoplay cycles. It sends a fresh view
                    // info of item type 2 that wraps the item's video.
                    if (carouselInfoBO.type == 4 && StrategyConfigHolder.DEFAULT.isAdExposureV2Enabled() && reportListener != null && !carouselInfoBO.hasAdExposeReported) {
                        carouselInfoBO.hasAdExposeReported = true;
                        KNNewsBaseViewInfo viewInfo = new KNNewsBaseViewInfo();
                        viewInfo.hasReported = false;
                        viewInfo.itemType = 2;
                        viewInfo.onlineVideo = carouselInfoBO.videoBO;
                        reportListener.adExposureReportV2(carouselInfoBO.positionInData, viewInfo);
                    }
                    if (carouselInfoBO.type == 1) {
                        HashMap<String, String> param = new HashMap<>();
                        String originalUrl = carouselInfoBO.topicCardDTO != null ? carouselInfoBO.topicCardDTO.link : "";
                        param.put("originalUrl", originalUrl);
                        param.put("showType", "1");
                        String ars = Base64.encodeToString(KNJsonUtils.encode(param).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                        String contentUrl = new Uri.Builder()
                            .scheme("hiboardnews")
                            .authority("externaldetails")
                            .path("/params")
                            .appendQueryParameter("newsinfo", ars)
                            .appendQueryParameter("come_from", AppUiUtils.getAppContext().getPackageName())
                            .build()
                            .toString();
                        ((WarmUpManager) ResponsiveDisplayUtils.secureStore.target).preload(contentUrl);
                    }
                }
            }
        }
        ViewPager adapterViewPager = viewPager;
        KNStrategyConfigOutput strategyConfig = StrategyConfigHolder.DEFAULT.config;
        KNStrategyConfigOutput.CommonConfig commonConfig;
        int albeVanScrollTime;
        // The delay in seconds comes from the strategy config when it is loaded, otherwise from a
        // stored preference defaulting to 5, which gives a 5000 ms post.
        if (strategyConfig != null && (commonConfig = strategyConfig.commonConfig) != null) {
            albeVanScrollTime = commonConfig.albeVanScrollTime;
        } else {
            albeVanScrollTime = KNSpUtils.getLibSpInt("kn_config_auto_card_scroll_time", 5);
        }
        adapterViewPager.postDelayed(autoPlayRunnable, albeVanScrollTime * 1000);
    }

    /**
     * Closes the open exposure with a duration report and cancels autoplay. It does nothing at all
     * before the first bind, because viewPager is still null then.
     */
    public void stopAutoPlay(String tag) {
        KNLog.logDebug(TAG, "stopAutoPlay tag:" + tag + " albeVanPlaying " + autoPlaying);
        if (viewPager == null) {
            return;
        }

        if (adapter != null) {
            KNLog.logDebug(TAG, "onReportAlbeVanExposeDur tag " + tag + " lastIdleExposePosition " + lastIdlePosition + " currentPositionViewPager " + currentPosition + " albeVanExposeMills " + albeVanExposeMills + " System.currentTimeMillis() " + System.currentTimeMillis());
            //滑动停止且位置未变化时不上报曝光时长
            if (lastIdlePosition != currentPosition || !TextUtils.equals(STOP_PLAY_SCROLL_TAG, tag)) {
                // A scroll stop on the same position is skipped so that the exposure stays open.
                // The duration is attributed to lastIdlePosition, the page that was reported at
                // start, not to the page now shown.
                CarouselInfoBO carouselInfoBO = adapter.getCarouselInfo(lastIdlePosition);
                // An exposure already closed (start time 0) is not reported again.
                if (carouselInfoBO != null && !KNNumberUtils.compareFloatValue(albeVanExposeMills, 0f)) {
                    float albeVanExposeDur = System.currentTimeMillis() - albeVanExposeMills;
                    // Resetting here makes each start produce at most one duration report, however
                    // many stops follow.
                    albeVanExposeMills = 0;
                    String algId = NewsReportUtils.getAlgId(carouselInfoBO);
                    String videoId = NewsReportUtils.getVideoId(carouselInfoBO, 0);
                    String requestId = NewsReportUtils.getUgcReqId(carouselInfoBO);
                    String type = NewsReportUtils.getContentTypeCode(carouselInfoBO);
                    String contentType = NewsConfigManager.getInstance().getWallpaperKey(sceneType);
                    String hotRankContentList = NewsReportUtils.getHotCardVideoIds(carouselInfoBO);
                    String hostSource = NewsReportUtils.getHostSource(carouselInfoBO);
                    KNNewsReportBean reportBean = new KNNewsReportBean();
                    reportBean.algId = algId;
                    reportBean.contentId = videoId;
                    // Layout code: "1" for UI mode one, "2" when getUiMode returns 2, and "3" for
                    // any other mode.
                    int uiMode = AppUiUtils.getUiMode();
                    if (AppUiUtils.isUiModeOne()) {
                        reportBean.doubleColumnType = "1";
                    } else {
                        reportBean.doubleColumnType = uiMode == 2 ? "2" : "3";
                    }
                    reportBean.albeVanExposeDur = String.valueOf(albeVanExposeDur);
                    reportBean.requestId = requestId;
                    reportBean.type = type;
                    reportBean.hostEntrance = contentType;
                    reportBean.hotRankContentList = hotRankContentList;
                    reportBean.hostSource = hostSource;
                    ReportSender.reportTraceAsync(reportBean, "320|024|455|203");
                }
            }
        }

        // Cleared after reporting so that a following startAutoPlay is not blocked, and the
        // pending page turn is cancelled.
        autoPlaying = false;
        viewPager.removeCallbacks(autoPlayRunnable);

    }
}
