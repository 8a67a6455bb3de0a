/*
 * Once the main message queue goes idle, each ad in a loaded video list is encoded as JSON and
 * passed to the immersive SDK's receiveAdResponse.
 */
package com.quadedor.news.adbiz;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNVivoIdleHandler;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveDataReportUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 广告加载完成后，在主消息队列空闲期上报广告响应。
 */
public final class AdReportIdleHandler implements KNVivoIdleHandler.VivoIdleHandlerListener {
    public final ColumnAdLoadCallback helper;
    public final List videos;

    public AdReportIdleHandler(ColumnAdLoadCallback helper, List videos) {
        this.helper = helper;
        this.videos = videos;
    }

    @Override
    public final void queueIdle(String tag) {
        List<KNVideo> videoList = this.videos;
        // A null or empty list ends the run with no report. Videos whose ad field is null are
        // skipped, so only entries that carry an ad are encoded.
        if (!KNUtils.isEmpty(videoList)) {
            Iterator<KNVideo> iterator = videoList.iterator();
            while (iterator.hasNext()) {
                KNAdsItem adsItem = iterator.next().ad;
                if (adsItem != null) {
                    ImmersiveDataReportUtil.receiveAdResponse(KNJsonUtils.encode(adsItem), null);
                }
            }
        }
    }
}
