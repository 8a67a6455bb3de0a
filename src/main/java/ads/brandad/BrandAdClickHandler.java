/*
 * Handles a single click on a brand ad view. It first checks that the view's carousel item holds
 * an ad video. It then passes the JSON-encoded ad to CommonUtils.handleAdClick along with an
 * UnlockDismissAction, notifies the view's listener, reports the click and schedules a cache task
 * for the video. The work happens in onSingleClick, which overrides DebouncedClickListener. Every
 * step reads the carouselInfo and position of the same view, so the view must be bound to data
 * before a click arrives.
 */
package ads.brandad;

import android.view.View;

import adreport.AdReporter;
import app.news.report.NewsReportUtils;
import app.ui.actions.DebouncedClickListener;
import com.bumptech.glide.CommonUtils;
import com.quadedor.news.adapter.albevan.brandad.KNNewsBrandAdView;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.config.NewsConfigManager;

import news.view.cache.ViewHolderManager;
import unlock.UnlockDismissAction;

/**
 * 品牌广告点击处理类
 * 负责处理品牌广告的点击事件
 */
public final class BrandAdClickHandler extends DebouncedClickListener {

    public final KNNewsBrandAdView adView;

    public BrandAdClickHandler(KNNewsBrandAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onSingleClick(View v) {

        // A view with no carousel data, no ad, or a video that is not an ad type returns here, so
        // nothing is opened or reported for it.
        if (adView.carouselInfo == null) {
            return;
        }
        KNVideo video = adView.carouselInfo.videoBO;
        if (video == null || video.ad == null || !video.isAdsType()) {
            return;
        }
        // The ad bean is encoded once, and the same JSON goes to both CommonUtils.handleAdClick and the dismiss
        // action.
        String adBeanStr = KNJsonUtils.encode(video.ad);
        // The wallpaper key for the view's position is used twice: as the dismiss action's
        // fallback and as an argument to reportClick.
        final String fallback = NewsConfigManager.getInstance().getWallpaperKey(adView.position);
        CommonUtils.handleAdClick(
                adView.getContext(),
                adBeanStr,
                new UnlockDismissAction(adBeanStr, fallback, video.videoId),
                AdReporter.getNewsExtParam(video));
        // The listener is optional, and it receives the item's position in the data rather than in
        // the adapter.
        if (adView.adListener != null) {
            adView.adListener.onItemClick(adView.carouselInfo.positionInData);
        }
        NewsReportUtils.reportClick(video.videoId,
                adView.carouselInfo.positionInData,
                "13",
                fallback,
                0,
                video.ugcReqId,
                "",
                NewsConfigManager.getInstance().getSessionId(adView.position),
                video.getHostSource(),
                KNJsonUtils.encode(video.ad.ext),
                null,
                NewsConfigManager.getInstance().getFallbackString(adView.position),
                "",
                video);
        ViewHolderManager.getInstance().scheduleCacheTask(video.videoId);
    }
}
