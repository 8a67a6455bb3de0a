/*
 * Derives display fields for an ad card from a KNAdsItem (source name, avatar URL, title and cover
 * URL), each by trying fields in a fixed order and falling back to a default. Boolean checks
 * classify ad style and image type and read the UGC unlock status from the KNBaseManager
 * singleton. createAdRecord builds an UnlockDismissAction only when that manager's flag is set.
 * Where a useCustom flag is taken, the caller's string replaces the derived value.
 */
package app.ad;

import android.text.TextUtils;

import com.quadedor.news.base.ad.KNAdItemHelper;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.unlock.UgcSdkUnlockInfo;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.bundle.R;

import app.common.KNBaseManager;
import unlock.UnlockDismissAction;

public abstract class AdItemUtils {
    /**
     * Order: the custom string (when useCustom and non-empty), then source, appInfo name, rpkApp
     * name, advertiserName, else the sponsored-story string. When useCustom is false the item must
     * be non-null, since it is read without a check.
     */
    public static String getAdSourceName(KNAdsItem knAdsItem, boolean useCustom, String str) {
        String string = KNResourceUtils.getString(R.string.kn_ad_string_name_string_sponsored_story);
        if (useCustom) {
            return TextUtils.isEmpty(str) ? string : str;
        }
        if (!TextUtils.isEmpty(knAdsItem.source)) {
            string = knAdsItem.source;
        } else {
            KNAdsItem.AppInfo appInfo = knAdsItem.appInfo;
            if (appInfo != null && !TextUtils.isEmpty(appInfo.name)) {
                string = knAdsItem.appInfo.name;
            } else {
                KNAdsItem.RpkApp rpkApp = knAdsItem.rpkApp;
                if (rpkApp != null && !TextUtils.isEmpty(rpkApp.name)) {
                    string = knAdsItem.rpkApp.name;
                } else if (!TextUtils.isEmpty(knAdsItem.advertiserName)) {
                    string = knAdsItem.advertiserName;
                }
            }
        }
        return string;
    }

    public static String getAdAvatarUrl(KNAdsItem knAdsItem, boolean useCustom, String str) {
        if (knAdsItem == null) {
            return "";
        }
        // The custom value is returned as-is, even when it is null or empty.
        if (useCustom) {
            return str;
        }
        if (!TextUtils.isEmpty(knAdsItem.sourceAvatar)) {
            return knAdsItem.sourceAvatar;
        }
        KNAdsItem.RpkApp rpkApp = knAdsItem.rpkApp;
        if (rpkApp != null && !TextUtils.isEmpty(rpkApp.iconUrl)) {
            return knAdsItem.rpkApp.iconUrl;
        }
        KNAdsItem.AppInfo appInfo = knAdsItem.appInfo;
        if (appInfo != null && !TextUtils.isEmpty(appInfo.iconUrl)) {
            return knAdsItem.appInfo.iconUrl;
        }
        if (!TextUtils.isEmpty(knAdsItem.adLogo)) {
            return knAdsItem.adLogo;
        }
        // Image fallbacks come next: the first entry of fileUrls, then the first comma-separated
        // part of fileUrl, so "a.jpg,b.jpg" gives "a.jpg".
        KNAdsItem.Materials materials = knAdsItem.materials;
        if (materials != null && materials.fileUrls != null && materials.fileUrls.size() > 0) {
            return knAdsItem.materials.fileUrls.get(0);
        }
        // The video preview is consulted only when fileUrl is empty; a non-empty fileUrl whose
        // split is empty, such as ",", ends at the final empty string instead.
        KNAdsItem.Materials materials2 = knAdsItem.materials;
        if (materials2 != null && !KNStringUtils.isNullOrEmpty(materials2.fileUrl)) {
            String[] strArrSplit = knAdsItem.materials.fileUrl.split(",");
            if (strArrSplit.length > 0) {
                return strArrSplit[0];
            }
        } else if (knAdsItem.video != null && !KNStringUtils.isNullOrEmpty(knAdsItem.video.previewImgUrl)) {
            return knAdsItem.video.previewImgUrl;
        }
        return "";
    }

    public static String getAdTitle(KNAdsItem knAdsItem, boolean useCustom, String str) {
        // The custom check comes before the null check, so a custom title is returned even for a
        // null item.
        if (useCustom) {
            return str;
        }
        if (knAdsItem == null) {
            return "";
        }
        KNAdsItem.Video video = knAdsItem.video;
        if (video != null && !TextUtils.isEmpty(video.title)) {
            return knAdsItem.video.title;
        }
        KNAdsItem.Materials materials = knAdsItem.materials;
        return (materials == null || TextUtils.isEmpty(materials.title)) ? "" : knAdsItem.materials.title;
    }

    public static boolean isUgcUnlocked() {
        UgcSdkUnlockInfo unlockInfo = KNBaseManager.getInstance().getUnlockInfo();
        // Only status 1 counts as unlocked; missing unlock info counts as locked.
        return unlockInfo != null && unlockInfo.unLockStatus == 1;
    }

    public static boolean hasSpecialAdStyle(KNAdsItem knAdsItem) {
        if (knAdsItem == null) {
            return false;
        }
        // True only for adStyle values 5, 6, 2 and 4; a null item gives false.
        return knAdsItem.adStyle == 5 || knAdsItem.adStyle == 6 || knAdsItem.adStyle == 2 || knAdsItem.adStyle == 4;
    }

    public static boolean isLargeImageType(int i) {
        return i == 2 || i == 3;
    }

    public static String getAdCoverUrl(KNAdsItem knAdsItem) {
        // Non-card ads with a non-empty video URL return the video preview image, even when that
        // preview URL is null.
        if (knAdsItem != null && !KNAdItemHelper.isCardStyleAd(knAdsItem) && knAdsItem.video != null && !KNStringUtils.isNullOrEmpty(knAdsItem.video.videoUrl) && knAdsItem.video != null) {
            return knAdsItem.video.previewImgUrl;
        }
        if (knAdsItem == null || knAdsItem.materials == null || knAdsItem.materials.fileUrl == null) {
            return null;
        }
        // Otherwise the first comma-separated part of fileUrl is used; the result is null when
        // materials or fileUrl is missing or the split is empty.
        String[] strArrSplit = knAdsItem.materials.fileUrl.split(",");
        if (strArrSplit.length > 0) {
            return strArrSplit[0];
        }
        return null;
    }

    public static UnlockDismissAction createAdRecord(String str, String str2, String str3) {
        // Callers must handle null, which is returned whenever the manager's flag is false.
        if (KNBaseManager.getInstance().flag) {
            return new UnlockDismissAction(str, str2, str3);
        }
        return null;
    }
}
