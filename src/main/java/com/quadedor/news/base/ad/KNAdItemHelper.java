/*
 * Static helpers that read fields of a KNAdsItem. One builds a string key from its uuid and token.
 * One decides from the bidding flag, video URL and fileFlag whether the ad shows as a card. One
 * tells landscape material from portrait using its "w*h" dimensions or its video size. A null ad
 * gives an empty key or false.
 */
package com.quadedor.news.base.ad;

import pager.StringHelper;

import android.text.TextUtils;

import com.quadedor.news.base.utils.KNStringUtils;

public abstract class KNAdItemHelper {

    /**
     * 获取广告唯一的key，用ad的uuid、和token拼接
     *
     * @param ad KNAdsItem
     * @return 广告的唯一key
     */
    public static String getAdUniqueKey(KNAdsItem ad) {
        String uuidStr;
        String tokenStr;

        if (ad == null) {
            return "";
        }
        // Null or empty parts become "" so concatTwo never receives null.
        if (KNStringUtils.isNullOrEmpty(ad.adUuid)) {
            uuidStr = "";
        } else {
            uuidStr = ad.adUuid;
        }
        if (KNStringUtils.isNullOrEmpty(ad.token)) {
            tokenStr = "";
        } else {
            tokenStr = ad.token;
        }
        String keyStr = StringHelper.concatTwo(uuidStr, tokenStr);
        // An empty key is returned as it is; only a non-empty key is trimmed of leading and
        // trailing whitespace.
        if (KNStringUtils.isNullOrEmpty(keyStr)) {
            return keyStr;
        }
        return keyStr.trim();
    }

    /**
     * 是否为卡片样式的广告
     *
     * @param ad KNAdsItem
     * @return 是否为卡片样式的广告，true 是，false 不是
     */
    public static boolean isCardStyleAd(KNAdsItem ad) {
        if (null == ad) {
            return false;
        }
        // A bidding ad (biddingAd 1) with no video or an empty videoUrl counts as card style
        // whatever its fileFlag. With a URL, it falls through to the fileFlag test.
        if (ad.biddingAd == 1) {
            KNAdsItem.Video video = ad.video;
            if (video == null || TextUtils.isEmpty(video.videoUrl)) {
                return true;
            }
        }
        int fileFlag = ad.fileFlag;
        // These are the KNAdConstants.AdType values except video (6).
        return 1 == fileFlag
                || 2 == fileFlag
                || 3 == fileFlag
                || 4 == fileFlag
                || 11 == fileFlag
                || 13 == fileFlag;
    }

    public static boolean isLandscapeMaterial(KNAdsItem ad) {
        if (null == ad) {
            return false;
        }
        String dimensions = ad.materials != null ? ad.materials.dimensions : null;
        // Width is the part before the star and height the part after, so "1280*720" and the
        // square "500*500" give true and "720*1280" gives false. The contains check means the
        // split yields at least two parts.
        if (!TextUtils.isEmpty(dimensions) && dimensions.contains("*")) {
            String[] split = dimensions.split("\\*", -1);
            return KNStringUtils.stringToInt(split[0]) >= KNStringUtils.stringToInt(split[1]);
        } else if (ad.video != null) {
            return ad.video.height <= ad.video.width;
        } else {
            return true;
        }

    }
}
