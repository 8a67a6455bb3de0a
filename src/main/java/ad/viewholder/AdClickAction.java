/*
 * Handles a debounced click on an ad item by reporting it, opening the ad and recording its
 * exposure. The constructor captures everything the click needs into final fields, so each click
 * replays the values the item was bound with. On a click, the code reports event 205 against the
 * holder's session and builds an ad record from both channel ids and the source. It passes that
 * record, with the video's extra parameter, to handleAdClick and then reports the exposure. Only
 * when a video is present does it also schedule a cache task for that video id.
 */
package ad.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;

import app.ui.actions.DebouncedClickListener;
import app.ad.AdItemUtils;
import news.view.cache.ViewHolderManager;
import adreport.AdReporter;
import unlock.UnlockDismissAction;

/**
 * Every field is final and set once in the constructor, so binding the item to new data needs a
 * new instance rather than a change to this one.
 */
public final class AdClickAction extends DebouncedClickListener {
    public final int mode;
    public final AdItemInfo holder;
    public final KNAdsItem adItem;
    public final int position;
    public final String channelId;
    public final String source;
    public final KNVideo video;
    public final String contentId;
    public final View container;
    public final String hostSource;
    public final String ctrInfo;

    /**
     * The container parameter is accepted as a ViewGroup but stored as a plain View, because it is
     * only forwarded to reportAdExpose.
     */
    public AdClickAction(AdItemInfo adItemInfo, KNAdsItem adItem, int position, String channelId, String source, KNVideo video, String contentId, ViewGroup container, String hostSource, String ctrInfo, int mode) {
        this.mode = mode;
        this.holder = adItemInfo;
        this.adItem = adItem;
        this.position = position;
        this.channelId = channelId;
        this.source = source;
        this.video = video;
        this.contentId = contentId;
        this.container = container;
        this.hostSource = hostSource;
        this.ctrInfo = ctrInfo;
    }

    @Override // app.ui.actions.DebouncedClickListener
    public final void onSingleClick(View view) {
        // mode picks a branch, but both branches run the same steps, so any mode value, including
        // an unexpected one, gives identical behavior.
        switch (mode) {
            case 0: {
                // The event is reported before handleAdClick, so the click is already counted if
                // opening the ad throws afterwards.
                AdReporter.reportEvent(205, this.adItem, this.holder.getAdSessionId(), this.position);
                // The record combines this click's channel id with the holder's own channel id and
                // the source string.
                UnlockDismissAction adRecord = AdItemUtils.createAdRecord(this.channelId, this.holder.channelId, this.source);
                String videoKey = AdReporter.getNewsExtParam(this.video);
                com.bumptech.glide.CommonUtils.handleAdClick(this.holder.context, this.channelId, adRecord, videoKey);
                AdItemInfo.reportAdExpose(this.holder, this.source, this.position, this.contentId, this.container, this.hostSource, this.ctrInfo, this.video);
                KNVideo video = this.video;
                // video may be null here; the check skips only the cache scheduling, while
                // getNewsExtParam and reportAdExpose above still receive the video as it is.
                if (video != null) {
                    ViewHolderManager.getInstance().scheduleCacheTask(video.videoId);
                }
                return;
            }
            default: {
                AdReporter.reportEvent(205, this.adItem, this.holder.getAdSessionId(), this.position);
                UnlockDismissAction adRecord = AdItemUtils.createAdRecord(this.channelId, this.holder.channelId, this.source);
                String videoKey = AdReporter.getNewsExtParam(this.video);
                com.bumptech.glide.CommonUtils.handleAdClick(this.holder.context, this.channelId, adRecord, videoKey);
                AdItemInfo.reportAdExpose(this.holder, this.source, this.position, this.contentId, this.container, this.hostSource, this.ctrInfo, this.video);
                KNVideo video = this.video;
                if (video != null) {
                    ViewHolderManager.getInstance().scheduleCacheTask(video.videoId);
                }
                return;
            }
        }
    }
}
