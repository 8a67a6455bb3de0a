/*
 * Handles a debounced click on a video ad by reporting an event whose code is read from the
 * clicked view's tag, then opening the ad and recording its exposure. Unlike a fixed-code click,
 * the event code varies with the clicked view. The ad record and the exposure report take the
 * video's id, request id, host source and ctr info from the bound video.
 */
package ad.viewholder;

import android.view.View;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;

import app.ui.actions.DebouncedClickListener;
import app.ad.AdItemUtils;
import news.view.cache.ViewHolderManager;
import app.common.KNLog;
import adreport.AdReporter;
import unlock.UnlockDismissAction;

public final class AdVideoClickAction extends DebouncedClickListener {
    public final AdItemInfo holder;
    public final KNAdsItem adItem;
    public final int position;
    public final String channelId;
    public final KNVideo video;

    public AdVideoClickAction(AdItemInfo adItemInfo, KNAdsItem adItem, int position, String channelId, KNVideo video) {
        this.holder = adItemInfo;
        this.adItem = adItem;
        this.position = position;
        this.channelId = channelId;
        this.video = video;
    }

    @Override // app.ui.actions.DebouncedClickListener
    public final void onSingleClick(View view) {
        AdItemInfo adItemInfo = this.holder;
        String adSessionId = adItemInfo.getAdSessionId();
        int position = this.position;
        KNAdsItem adItem = this.adItem;
        // A missing view or tag skips the report. A tag that is not an Integer throws
        // ClassCastException, which is logged and swallowed so the rest of the click still runs.
        if (view != null) {
            try {
                Object tag = view.getTag();
                if (tag != null) {
                    AdReporter.reportEvent(((Integer) tag).intValue(), adItem, adSessionId, position);
                }
            } catch (Exception e) {
                KNLog.logThrowable(e);
            }
        }
        // video is dereferenced without a check, so this action must only be built with a non-null
        // video.
        KNVideo video = this.video;
        String videoId = video.videoId;
        String channelId = this.channelId;
        UnlockDismissAction adRecord = AdItemUtils.createAdRecord(channelId, adItemInfo.channelId, videoId);
        String videoKey = AdReporter.getNewsExtParam(video);
        com.bumptech.glide.CommonUtils.handleAdClick(adItemInfo.context, channelId, adRecord, videoKey);
        AdItemInfo.reportAdExpose(adItemInfo, video.videoId, this.position, video.ugcReqId, adItemInfo.rootLayout, video.getHostSource(), video.ctrInfo, video);
        ViewHolderManager.getInstance().scheduleCacheTask(video.videoId);
    }
}
