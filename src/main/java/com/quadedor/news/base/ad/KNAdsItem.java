/*
 * Data model for one ad as received from the server, with nested types for video, materials, app
 * and mini-program details, buttons, monitor URLs, dislike options and calendar subscriptions.
 * Fields use their own names as JSON keys except where @SerializedName maps a different key. A few
 * methods derive values from the raw fields. getAdLogoUrl walks a fixed fallback chain of image
 * fields. isFeedsTopView and checkTopViewAdValid test fileFlag, and getTopViewMaterial selects the
 * topView entry from materialsV2. KNAdItemHelper reads adUuid, token, video, materials, biddingAd
 * and fileFlag from this class.
 */
package com.quadedor.news.base.ad;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;

import androidx.annotation.Keep;
import java.util.List;

@Keep
public class KNAdsItem {

    private int adBidType;
    private final int mButtonStyle = 0;
    public int subcode;
    public String dislikeUrl;
    public String dislikeUrlH5;
    public String adUuid;
    public String commentUrl;
    public int adStyle;
    public int adType;
    public int dspId;
    public int clickRedirect;
    public int hasCoupon;
    public int couponAmount;
    public String couponThrehold;
    public int couponType;
    public int isNativeAd;
    public String loadParam;
    public int webviewType;
    public String source;
    public String authorNickname;
    public String sourceAvatar;
    public String adLogo;
    public String tag;
    public String nativeAdAnchorTitle;
    public Video video;

    /**
     * The class has an implicit no-argument constructor, so these initial values stand whenever
     * Gson finds no matching key.
     */
    public int immersiveGap1 = 1;
    public int immersiveGap2 = 2;
    public int immersiveGap3 = 3;
    public int immersiveGap4 = 5;
    /**
     * The value 1 makes KNAdItemHelper.isCardStyleAd treat an ad without a video URL as card
     * style.
     */
    public int biddingAd;
    public String adText;
    private int boost;

    /**
     * Returns the first non-empty image source in a fixed order. With an rpkApp the order is
     * sourceAvatar, rpkApp.iconUrl, adLogo, video.previewImgUrl, then materials.fileUrl; otherwise
     * appInfo.iconUrl takes the second place. For example, with an rpkApp, an empty sourceAvatar
     * and rpkApp.iconUrl "x", the result is "x" even when appInfo is set. materials.fileUrl is
     * returned without an emptiness check, so it can be null or empty. "" comes back only when
     * materials is null and every earlier source fails.
     */
    public String getAdLogoUrl() {
        if (this.rpkApp != null) {
            if (!KNStringUtils.isNullOrEmpty(sourceAvatar)) {
                return sourceAvatar;
            }
            if (!KNStringUtils.isNullOrEmpty(this.rpkApp.iconUrl)) {
                return this.rpkApp.iconUrl;
            }
            if (!KNStringUtils.isNullOrEmpty(adLogo)) {
                return adLogo;
            } else if (this.video != null && !KNStringUtils.isNullOrEmpty(this.video.previewImgUrl)) {
                return this.video.previewImgUrl;
            } else if (this.materials != null) {
                return this.materials.fileUrl;
            }
        } else {
            if (!KNStringUtils.isNullOrEmpty(sourceAvatar)) {
                return sourceAvatar;
            } else if (this.appInfo != null && !KNStringUtils.isNullOrEmpty(this.appInfo.iconUrl)) {
                return this.appInfo.iconUrl;
            } else if (!KNStringUtils.isNullOrEmpty(adLogo)) {
                return adLogo;
            } else if (this.video != null && !KNStringUtils.isNullOrEmpty(this.video.previewImgUrl)) {
                return this.video.previewImgUrl;
            } else if (this.materials != null) {
                return this.materials.fileUrl;
            }
        }
        return "";
    }

    public int showTime;
    /**
     * The JSON key is autoOpenDTO, not the field name.
     */
    @SerializedName("autoOpenDTO")
    public AutoActiveInfo autoActiveInfo;
    public QuickLink quickLink;
    public DeepLink deepLink;
    public String easyPlayable;
    public String linkUrl;
    public String from;
    public String sourceVideoId;
    public List<Bullet> bullets;

    public String packageName;
    public List<Dislikes> dislikes;
    public ExtMapInfo ext;
    public String positionId;
    public List<Buttons> flowButtons;
    public List<Buttons> buttons;

    public RpkApp rpkApp;
    public String rpkJumpToken;
    /**
     * Compared against 33 by isFeedsTopView and checkTopViewAdValid, and against a fixed set by
     * KNAdItemHelper.isCardStyleAd.
     */
    public int fileFlag;
    public String adDeclareUrl;
    public List<String> color;
    public WxMiniProgram miniProgram;

    public String advertiserName;
    public int jumpButton;
    /**
     * Together with adUuid, forms the key from KNAdItemHelper.getAdUniqueKey.
     */
    public String token;
    public String targetTimes;

    public List<MonitorUrls> monitorUrls;
    public int linkUrlPreload;
    /**
     * The JSON key is mixExtMap.
     */
    @SerializedName("mixExtMap")
    public MixExtMapInfo mixExtMapInfo;
    private int isVideoBox;

    public boolean imageSetAdMusicOff = false;
    /**
     * Its dimensions string ("w*h") drives KNAdItemHelper.isLandscapeMaterial, and its fileUrl is
     * the last fallback of getAdLogoUrl.
     */
    public Materials materials;
    public AdDynamicVideo adDynamicVideo;
    /**
     * Source list scanned by getTopViewMaterial.
     */
    public KNAdTopViewMaterials materialsV2;
    public int dldStyle;
    public int dldtype = 2;
    public int priority;

    public int countdown;

    public List<String> barrageList;
    public String sdkPositionId;

    // lightInteractionShowTime 默认 4
    public int lightInteractionShowTime = 4;

    public boolean isUgcNativeAd() {
        // Only exactly 1 counts; 0 or any other value gives false.
        return this.isNativeAd == 1;
    }

    @Keep
    public static class WxMiniProgram {
        // 微信小程序原始id
        public String originId;
        // 微信小程序通路
        public String path;
        public int sourceId;
        public String wechatExtInfo;
        public String wechatExtData;
    }

    @Keep
    public static class MixExtMapInfo {
        @SerializedName("is_in_effect")
        public String isInEffect;
    }

    @Keep
    public static class MonitorUrls {
        public int type;
        public int level;
        public String url;
    }

    @Keep
    public static class Buttons {
        public String text;
        public int area;
        public int status;
    }

    @Keep
    public static class Subscribe {
        private int status;
        private int type;
        private Schedule schedule;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Schedule getSchedule() {
            return schedule;
        }

        public void setSchedule(Schedule schedule) {
            this.schedule = schedule;
        }
    }

    @Keep
    public static class Schedule {
        private long startDate; // 开始时间戳
        private long endDate; // 结束时间戳
        private String title; // 日历标题名称
        private String desc; // 日历描述信息
        private DeepLink deepLink;
        private String linkUrl;
        private String pkgName;
        private String imgUrl;
        private int reminderDate;

        public int getReminderDate() {
            return reminderDate;
        }

        public void setReminderDate(int reminderDate) {
            this.reminderDate = reminderDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DeepLink getDeepLink() {
            return deepLink;
        }

        public void setDeepLink(DeepLink deepLink) {
            this.deepLink = deepLink;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    @Keep
    public static class RpkApp {
        public String appPackage;
        public String iconUrl;
        public long id;
        public String name;
        public long versionCode;
    }

    @Keep
    public static class QuickLink {
        public int status;
        public String url;
    }

    @Keep
    public static class DeepLink {
        public int status;
        public String url;
    }

    @Keep
    public static class AutoActiveInfo {
        public int supportLinkOuter;
        public int supportRemain;
        public int countDown;
        public int linkOuterCountDown;
        public int activateStyle;
    }


    @Keep
    public static class Video {
        public String title;
        public String desc;
        public String videoAdId;
        public String videoId;
        public String videoUrl;
        public int videoAttribution;
        public List<String> previewImgUrlList;
        public List<String> cacheImgUrls;
        public List<String> cacheVideoUrls;
        public String previewImgUrl;
        public int duration;
        public int height;
        public int width;
        public int size;
        public String type;
        public int bitrate;
    }

    @Keep
    public static class Materials {
        public String uuid;
        public String title;
        public String summary;
        public String dimensions;
        public List<String> fileUrls;
        public String fileUrl;

        public String format;
        public int materialLevel;
    }

    @Keep
    public static class Avatar {
        public String url;
        public int width;
        public int height;
    }

    @Keep
    public static class Bullet {
        public String content;
        public Avatar avatar;
    }

    @Keep
    public static class ExtMapInfo {
        public String reqId;
        public String expId;

        /**
         * Reads reqId and then expId; the values must have been written to the Parcel in that same
         * order, or the two fields swap.
         */
        public ExtMapInfo(Parcel parcel) {
            reqId = parcel.readString();
            expId = parcel.readString();
        }

    }

    private String sdkExtConfig;
    public AppInfo appInfo;

    private int installed;
    public int pkgReplace;
    public String installReferrer;

    public boolean isFullScreen = false;
    public boolean isNormalAdNotShowCard;

    @Keep
    public static class AppInfo {
        public String name;
        public String developer;
        public String downloadCount;
        public long size;
        public long versionCode;
        public String versionName;

        public String downloadUrl;
        public String channelTicket;

        public float score;
        public String iconUrl;

        public long id;
        public String appPackage;
        public String originGroundPic;
        public String videoGroundPic;
        public List<PermissionItem> permission;
        public String description;

        public String privacyPolicyUrl;

        private String apkId;
        private String channelTIcket;
        private String packageChannel;
        private String channel;
        private String className;

        public String promoteSlogan;
        public String thirdStParam;
        public int installedShow;
        public String encryptParam;
        public String bottomButtonRgb;

        public String getDescription() {
            return description;
        }

        public void setDescription(String text) {
            this.description = text;
        }
    }

    @Keep
    public static class PermissionItem {
        public String permissionType;
        public String title;

        public String describe;
    }

    public Subscribe subscribe;

    @Keep
    public static class Dislikes {
        public int type;
        public String name;
        public String id;
        public int level;
    }

    public int adRequestSource;

    // 33: feeds流topView广告
    public boolean isFeedsTopView() {
        return fileFlag == 33;
    }

    @Keep
    public static class AdDynamicVideo {
        public String dynamicVideoUrl;
    }

    /**
     * True only for fileFlag 33 with a selected topView material whose resource has both a video
     * and an image. For example, a single subFlag 2 entry carrying only an image gives false.
     */
    public boolean checkTopViewAdValid() {
        KNAdTopViewMaterials.TopViewMaterial topViewMaterial = getTopViewMaterial();
        return fileFlag == 33
                && topViewMaterial != null
                && topViewMaterial.adResource != null
                && topViewMaterial.adResource.video != null
                && topViewMaterial.adResource.image != null;
    }

    /**
     * Returns the first entry in list order that is non-null, has an adResource and has subFlag
     * SUB_FLAG_TOP_VIEW. It returns null when materialsV2 is missing, its list is empty or no
     * entry matches.
     */
    public KNAdTopViewMaterials.TopViewMaterial getTopViewMaterial() {
        KNAdTopViewMaterials.TopViewMaterial material = null;
        if (materialsV2 == null || KNUtils.isEmpty(materialsV2.materialsList)) {
            return material;
        }
        for (KNAdTopViewMaterials.TopViewMaterial item : materialsV2.materialsList) {
            if (item != null && item.adResource != null && KNAdTopViewMaterials.SUB_FLAG_TOP_VIEW == item.subFlag) {
                material = item;
                break;
            }
        }
        return material;
    }
}
