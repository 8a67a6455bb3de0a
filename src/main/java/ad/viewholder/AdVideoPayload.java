/*
 * Holds, as final fields, the values that describe a click on a video ad item: the holder, video,
 * ad item, index, video id, request id and position, passed around as an AdClickPayload.
 */
package ad.viewholder;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;

import app.ad.binding.AdClickPayload;

public final class AdVideoPayload implements AdClickPayload {
    public final int position;
    public final AdItemInfo holder;
    public final KNVideo video;
    public final KNAdsItem adItem;
    public final int index;
    public final String videoId;
    public final String ugcReqId;

    public AdVideoPayload(AdItemInfo adItemInfo, KNVideo video, KNAdsItem adItem, int index, String videoId, String ugcReqId, int position) {
        this.position = position;
        this.holder = adItemInfo;
        this.video = video;
        this.adItem = adItem;
        this.index = index;
        this.videoId = videoId;
        this.ugcReqId = ugcReqId;
    }
}
