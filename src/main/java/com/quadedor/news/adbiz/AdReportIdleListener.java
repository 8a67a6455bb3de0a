/*
 * Sends the ad from each video in a stored list, serialized to JSON, to an immersive-ad reporting
 * utility when an idle callback fires. The constructor only stores the list and a load callback,
 * and queueIdle reads the list and ignores its string argument.
 */
package com.quadedor.news.adbiz;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNVivoIdleHandler;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil;

import java.util.List;

public final class AdReportIdleListener implements KNVivoIdleHandler.VivoIdleHandlerListener {
    public final RecyclingAdLoadCallback listener;
    public final List videos;

    public AdReportIdleListener(RecyclingAdLoadCallback listener, List videos) {
        this.listener = listener;
        this.videos = videos;
    }

    // reports every received ad to the immersive ad SDK once the main thread is idle
    @Override
    public final void queueIdle(String str) {
        List videos = this.videos;
        // An empty list sends nothing. Each element must be a KNVideo or the cast throws, and
        // videos whose ad is null are skipped.
        if (!KNUtils.isEmpty(videos)) {
            for (KNVideo video : (List<KNVideo>) videos) {
                KNAdsItem ad = video.ad;
                if (ad != null) {
                    ImmersiveDataReportUtil.receiveAdResponse(KNJsonUtils.encode(ad), null);
                }
            }
        }
    }
}
