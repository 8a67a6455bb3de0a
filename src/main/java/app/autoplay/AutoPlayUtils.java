/*
 * Decides whether a feed item may preload or auto-play its video, and resolves the URL it would
 * play. canAutoPlay checks the channel's wallpaper key, Wi-Fi and the default strategy switches.
 * It then applies a separate rule for ads and for ordinary videos. Finally it requires
 * getAdPlayUrl to return a non-empty URL.
 */
package app.autoplay;

import android.text.TextUtils;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNNetworkUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.player.model.KNPlayerEntity;

public abstract class AutoPlayUtils {

    /**
     * Non-ad videos use their dynamic cover URL; ads use the ad video's videoUrl unless the ad is
     * missing, a bidding ad lacks a video URL, or its fileFlag is excluded. video must be non-null
     * because it is dereferenced at once.
     */
    public static String getAdPlayUrl(final KNVideo video) {
        String obj;
        if (!video.isAdsType()) {
            obj = video.getDoubleColumnDynamicCoverUrl();
            return obj;
        } else {
            KNAdsItem ad = video.getAd();
            if (ad == null) {
                obj = null;
                return obj;
            } else if (ad.biddingAd == 1) {
                if (ad.video == null || TextUtils.isEmpty(ad.video.videoUrl)){
                    obj = null;
                    return obj;
                }
            }

            // fileFlag values 1, 2, 3, 4, 11, 13 and 65 never get a URL; any other value falls
            // through to the ad video, or to null if it has none.
            switch (ad.fileFlag) {
                case 2:
                case 3:
                case 4:
                case 11:
                case 13:
                case 1:
                case 65:
                    obj = null;
                    return obj;
                default: {
                    obj = null;
                    if(ad.video != null) {
                        obj = ad.video.videoUrl;
                    }
                }
            }

            return obj;
        }
    }

    /*
     * 是否预加载或者自动播放
     * */
    public static boolean canAutoPlay(KNPlayerEntity entity, int sourceId) {
        //检查是否满足拉流条件
        boolean platformSatisfy = (!TextUtils.equals(NewsConfigManager.getInstance().getWallpaperKey(sourceId),
                "picture_text_dps_double_column")
                && KNNetworkUtils.isWifiConnected());

        //检查是否可以播放的策略
        StrategyConfigManager strategyConfig = StrategyConfigHolder.DEFAULT;
        boolean strategyEnabled;
        if (platformSatisfy) {
            int coverSwitch = strategyConfig.getDynamicCoverSwitch();
            int firstCategory = strategyConfig.getDynamicFirstCategory();
            // && binds tighter than ||, so this reads (ad auto-play on and coverSwitch != 1) or
            // (coverSwitch != 0 and firstCategory != 0); for example coverSwitch 1 with
            // firstCategory 3 passes through the second half.
            strategyEnabled = strategyConfig.isAdAutoPlayEnabled() && coverSwitch != 1
                    || coverSwitch != 0 && firstCategory != 0;
        } else {
            strategyEnabled = false;
        }

        boolean satisfy = (platformSatisfy && strategyEnabled);

        if (!satisfy) {
            return false;
        }

        if (entity == null || entity.onlineVideo == null) {
            return false;
        }

        int succeed = strategyConfig.getDynamicCoverSwitch();
        boolean isStrategySatisfy = (succeed != 0 && strategyConfig.getDynamicFirstCategory() != 0);

        boolean strategySatisfy = false;

        KNVideo video = entity.onlineVideo;
        // The earlier gate accepts either half, so this narrows by type: ads need the ad switch
        // with coverSwitch other than 1, and other videos need both dynamic values non-zero.
        if (video.isAdsType()) {
            if (strategyConfig.isAdAutoPlayEnabled()) {
                if(succeed != 1){
                    strategySatisfy = true;
                }
            }
        } else {
            strategySatisfy = isStrategySatisfy;
        }

        if (!strategySatisfy) {
            return false;
        }

        // Last gate: a null or empty URL blocks play even when every switch allows it.
        String adPlayUrl = getAdPlayUrl(video);
        boolean satisfyPlay = !(KNStringUtils.isNullOrEmpty(adPlayUrl));

        return satisfyPlay;
    }
}
