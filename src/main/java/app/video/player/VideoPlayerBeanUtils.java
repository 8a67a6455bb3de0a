/*
 * Converts a feed video item into a player bean. Ad items copy URL, id and size from the ad's
 * video block and add a landscape flag. Other items copy the double-column dynamic id, cover URL
 * and size, leaving isHorizontalAd at its default. A null source, a missing ad or a missing ad
 * video each yield null.
 */
package app.video.player;

import com.quadedor.news.base.ad.KNAdItemHelper;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNUriUtils;
import com.quadedor.news.player.model.KNPlayerBean;

public abstract class VideoPlayerBeanUtils {
    public static KNPlayerBean toPlayerBean(KNVideo source) {
        KNPlayerBean target = new KNPlayerBean();
        if (source == null) {
            return null;
        } else if (source.isAdsType()){
            KNAdsItem adItem = source.getAd();
            if (adItem == null) {
                return null;
            } else {
                KNAdsItem.Video video = adItem.video;
                if (video == null) {
                    return null;
                }
                target.videoUri = KNUriUtils.parse(video.videoUrl);
                target.videoId = video.videoId;
                target.videoWidth = video.width;
                target.videoHeight = video.height;
                target.isHorizontalAd = KNAdItemHelper.isLandscapeMaterial(adItem);
            }
        } else {
            // For non-ad items the URI is parsed from the value returned by
            // getDoubleColumnDynamicCoverUrl.
            target.videoId = source.getDoubleColumnDynamicId();
            target.videoUri = KNUriUtils.parse(source.getDoubleColumnDynamicCoverUrl());
            target.videoWidth = source.getDoubleColumnDynamicWidth();
            target.videoHeight = source.getDoubleColumnDynamicHeight();
        }
        return target;
    }
}
