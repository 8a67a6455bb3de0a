/*
 * Click handler that dispatches on kind. Kind 0 handles a tap on a MultiItemTypeAdapter row: it
 * opens the clicked HotCardBannerDTO's video page, notifies the feed listener and sends a click
 * report. Any other kind passes the tap to KNNewsBaseView.onRefreshClick. source and target are
 * stored untyped and cast per kind, so the constructor's arguments must match the kind passed.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.common.KNLog;
import app.ad.VipcNewsUtils;
import app.feed.FeedCallback;
import app.news.report.NewsReportUtils;
import app.ui.actions.DebouncedClickListener;
import com.quadedor.news.base.data.CarouselInfoBO;
import com.quadedor.news.base.data.HotCardDTO;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.dplinks.NewsSupportManager;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.quadedor.news.view.KNNewsBaseView;
import constraint.state.WarmUpManager;
import hotrank.HotRankAdapter;
import news.feed.FeedItemListener;

public final class CardClickListener extends DebouncedClickListener {
    public final Object source;
    public final int kind;
    public final Object target;

    /**
     * MultiItemTypeAdapter.onCreateViewHolder builds kind 0 with itself as source and the new
     * ItemViewHolder as target.
     */
    public CardClickListener(Object source, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void onSingleClick(View view) {
        switch(kind) {
            case 0: {
                MultiItemTypeAdapter multiItemTypeAdapter = (MultiItemTypeAdapter)this.source;
                if (multiItemTypeAdapter.host != null) {
                    ItemViewHolder itemViewHolder = (ItemViewHolder)this.target;
                    // Turns the adapter position into an index into items by skipping header rows:
                    // with headerCount 1, a tap at adapter position 3 reads items.get(2). An
                    // unbound holder gives NO_POSITION (-1), which falls below 0 and is caught
                    // next.
                    int adapterPosition = itemViewHolder.getAdapterPosition() - multiItemTypeAdapter.headerCount;
                    int itemViewType = itemViewHolder.getItemViewType();
                    // Out-of-range or null rows are only logged, and nothing is opened or
                    // reported.
                    if (adapterPosition < 0 || adapterPosition >= multiItemTypeAdapter.items.size() || multiItemTypeAdapter.items.get(adapterPosition) == null) {
                        KNLog.logDebug("MultiItemTypeAdapter", "onClick: { position : " + adapterPosition + ", itemType:" + itemViewType + ".data is null");
                        return;
                    }
                    androidx.core.app.ListenerCallbackDispatcher host = multiItemTypeAdapter.host;
                    Object item = multiItemTypeAdapter.items.get(adapterPosition);
                    // The host's target must be a HotRankAdapter and the clicked item a
                    // HotCardBannerDTO, or these casts throw ClassCastException.
                    final HotRankAdapter hotRankAdapter = (HotRankAdapter)host.target;
                    HotCardDTO.HotCardBannerDTO bannerInfo = (HotCardDTO.HotCardBannerDTO)item;
                    // Without a banner video and a context, nothing is opened or reported.
                    if (bannerInfo != null && bannerInfo.videoBO != null && hotRankAdapter.context != null) {
                        Context context = hotRankAdapter.context;
                        String hiBoardUri = NewsSupportManager.getInstance().buildVideoDetailUri(bannerInfo.videoBO, null, VipcNewsUtils.getNewsSupportVersion(hotRankAdapter.sourceType), hotRankAdapter.sourceType);
                        NewsSupportManager.getInstance();
                        KNVideo video = bannerInfo.videoBO;
                        // Only type 1 videos with a non-empty URI are passed to the WarmUpManager
                        // preload before the page opens.
                        if (video != null && !TextUtils.isEmpty(hiBoardUri) && video.type == 1) {
                            ((WarmUpManager) ResponsiveDisplayUtils.secureStore.target).preload(hiBoardUri);
                        }
                        // The page opens with the adapter's listener. That same listener then gets
                        // onItemClick with the carousel's positionInData and, when it is a
                        // FeedCallback, the banner video for addAlgClickData.
                        NewsSupportManager.getInstance().openHiboardPage(context, hiBoardUri, hotRankAdapter.listener);
                        FeedItemListener kNDataReportTransfer = hotRankAdapter.listener;
                        if (kNDataReportTransfer != null) {
                            CarouselInfoBO carouselInfoBO = hotRankAdapter.carouselInfo;
                            if (carouselInfoBO != null) {
                                kNDataReportTransfer.onItemClick(carouselInfoBO.positionInData);
                                FeedItemListener kNDataReportTransfer2 = hotRankAdapter.listener;
                                if (kNDataReportTransfer2 instanceof FeedCallback) {
                                    ((FeedCallback) kNDataReportTransfer2).addAlgClickData(bannerInfo.videoBO);
                                }
                            }
                        }
                        // The report combines the carousel's video id for this row index, the
                        // wallpaper key, session id and fallback strings looked up by sourceType,
                        // and the banner video's getAlgId() and ctrInfo.
                        String videoId = NewsReportUtils.getVideoId(hotRankAdapter.carouselInfo, adapterPosition);
                        CarouselInfoBO carouselInfoBO2 = hotRankAdapter.carouselInfo;
                        NewsReportUtils.reportClick(videoId, carouselInfoBO2.positionInData, NewsReportUtils.getContentTypeCode(carouselInfoBO2), NewsConfigManager.getInstance().getWallpaperKey(hotRankAdapter.sourceType), 0, NewsReportUtils.getUgcReqId(hotRankAdapter.carouselInfo), bannerInfo.videoBO.getAlgId(), NewsConfigManager.getInstance().getSessionId(hotRankAdapter.sourceType), NewsReportUtils.getHostSource(hotRankAdapter.carouselInfo), bannerInfo.videoBO.ctrInfo, "", NewsConfigManager.getInstance().getFallbackString(hotRankAdapter.sourceType), "1", hotRankAdapter.carouselInfo.videoBO);
                    }
                }
                return;
            }
            // Kinds other than 0 expect source to be a KNNewsBaseView and target its ImageView.
            default: {
                ((KNNewsBaseView)this.source).onRefreshClick((ImageView)this.target);
            }
        }
    }
}
