/*
 * Auto-play control view for ad videos. It sends a play-finished report through AdPlayReporter,
 * marked finished once progress and duration both pass 60 s, or marked unfinished on release if
 * that never happened, with mPlaybackStarted keeping the two apart. It also tells the player
 * whether to stretch horizontal ads.
 */
package com.quadedor.news.autoplay.ad;

import android.content.Context;

import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.player.model.KNPlayerBean;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;

import app.autoplay.AdPlayReporter;

/**
 * description：广告视频自播控制view类
 */
public class KNAdAutoPlayControlView extends KNPlayerAutoPlayBasePlayControlView {
    public KNAdAutoPlayControlView(Context context, KNPlayerBean playerBean) {
        super(context, playerBean);
    }

    /*
    * 播放超过60s且视频时长超过60s时，上报播完。
    * */
    @Override
    public final void onPlayProgress(int msec) {
        // Both limits are in milliseconds (60 * 1000 = 60 s). Setting mPlaybackStarted keeps
        // onReleased from sending a second, unfinished report, and later ticks from reporting
        // again until onReleased clears it.
        if (msec > 60 * 1000 && videoDuration > 60 * 1000 && !mPlaybackStarted) {
            mPlaybackStarted = true;
            if (reportHandler != null) {
                // 广告视频的上报handler为AdPlayReporter
                ((AdPlayReporter) reportHandler).reportPlayFinished(new Float(lastPosition).longValue(), new Float(videoDuration).longValue(), true);
            }
        }
        super.onPlayProgress(msec);
    }

    /*
    * onReleased 判断是否需要上传漏报
    * */
    @Override
    public final void onReleased() {
        // Reached only when no finished report was sent earlier, so a 30 s ad released at 20 s is
        // reported with finished set to false.
        if (reportHandler != null && !mPlaybackStarted) {
            // 广告视频的上报handler为AdPlayReporter
            ((AdPlayReporter) reportHandler).reportPlayFinished(new Float(lastPosition).longValue(), videoDuration, false);
        }
        super.onReleased();
    }

    /**
     * Returns true only for a horizontal ad whose Gaussian switch is off. The strategy config's
     * adShowGaussianSwitch wins, and the stored kn_ad_show_gaussian_switch (default 1) is used
     * only without it. For example, a switch of 0 gives true, while no config and no stored value
     * give false.
     */
    @Override
    public final boolean shouldFitXY() {
        if (null == playerBean) {
            return false;
        }
        if (!playerBean.isHorizontalAd) {
            return false;
        }
        boolean shouldShowGaussian;
        StrategyConfigManager strategyConfigHolder = StrategyConfigHolder.DEFAULT;
        if (strategyConfigHolder.config != null
                && strategyConfigHolder.config.magazineGrayTestStrategy != null) {
            shouldShowGaussian = (1 == strategyConfigHolder.config.magazineGrayTestStrategy.adShowGaussianSwitch);
        } else {
            shouldShowGaussian = (1 == KNSpUtils.getLibSpInt(
                    "kn_ad_show_gaussian_switch", 1));
        }
        return !shouldShowGaussian;
    }
}
