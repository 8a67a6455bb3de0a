/*
 * Checks whether an ad item has a bottom button color string that is non-empty and parses as a
 * color; any null item or appInfo gives false.
 */
package app.ads.util;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;

/**
 * Utility class for {@link KNAdsItem} class
 */
public abstract class AdsItemUtils {

    public static boolean hasValidBottomButtonColor(KNAdsItem adsItem) {
        return  adsItem != null
                && adsItem.appInfo != null
                && !KNStringUtils.isNullOrEmpty(adsItem.appInfo.bottomButtonRgb)
                && KNResourceUtils.isColor(adsItem.appInfo.bottomButtonRgb);
    }
}
