/*
 * Holds one banner entry as Gson reads it from JSON, together with client-side state that the JSON
 * does not carry: the area id, the update time, a free-form extra string and a running exposure
 * count. Display fields and link fields come in through the annotated keys. Ad banners also carry
 * a nested BannerAdBean under the "extra" key. Identity is defined by equals and hashCode over a
 * fixed set of eleven fields, so a list of banners can be compared or de-duplicated by content.
 */
package com.vivo.weather.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class BannerBean implements Serializable {
    /**
     * Value of type that marks an ad banner. It is a non-final static, so assigning it changes the
     * value seen by every instance and caller.
     */
    public static int BANNER_TYPE_AD = 7;//对应广告类型

    private String areaId;
    private String updateTime;

    @SerializedName("icon")
    private String icon;

    @SerializedName("text")
    private String text;

    @SerializedName("url")
    private String url;

    @SerializedName("urlType")
    private int urlType;

    @SerializedName("backupUrl")
    private String backupUrl;

    @SerializedName("backupUrlType")
    private int backupUrlType;

    @SerializedName("type")
    private int type;

    /**
     * Counts exposures on the client only. It starts at 0 and is raised by one on each
     * addExposureCount call. It is left out of equals and hashCode, so counting never changes a
     * banner's identity inside a HashSet or HashMap.
     */
    private int exposureCount = 0;

    /**
     * Compared in equals, unlike bannerAdBean below. Two banners with the same extraStr but
     * different ad objects therefore count as equal.
     */
    private String extraStr;

    @SerializedName("extra")
    private BannerAdBean bannerAdBean;

    @SerializedName("videoUrl")
    private String videoUrl;

    // 视频跳转链接
    @SerializedName("stVideoDpLink")
    private String stVideoDpLink;

    public BannerBean(String areaId, String updateTime, String icon, String text, String url,
            int urlType, String backupUrl, int backupUrlType, int type, String extraStr,
            BannerAdBean bannerAdBean, String videoUrl, String stVideoDpLink) {
        this.areaId = areaId;
        this.updateTime = updateTime;
        this.icon = icon;
        this.text = text;
        this.url = url;
        this.urlType = urlType;
        this.backupUrl = backupUrl;
        this.backupUrlType = backupUrlType;
        this.type = type;
        this.extraStr = extraStr;
        this.bannerAdBean = bannerAdBean;
        this.videoUrl = videoUrl;
        this.stVideoDpLink = stVideoDpLink;
    }

    /**
     * 增加广告曝光次数
     */
    public void addExposureCount() {
        exposureCount++;
    }

    @Override
    public boolean equals(Object o) {
        // Compares urlType, type, backupUrlType and eight nullable strings through Objects.equals,
        // so null matches null. updateTime, exposureCount and bannerAdBean are not compared, so
        // the same banner fetched at two different times is still equal.
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means that an instance of any subclass
        // never equals a plain BannerBean.
        if (o == null || getClass() != o.getClass()) return false;
        BannerBean that = (BannerBean) o;
        return urlType == that.urlType && type == that.type && backupUrlType == that.backupUrlType
                && Objects.equals(areaId, that.areaId)
                && Objects.equals(backupUrl, that.backupUrl) && Objects.equals(icon, that.icon)
                && Objects.equals(text, that.text) && Objects.equals(url, that.url)
                && Objects.equals(extraStr, that.extraStr) && Objects.equals(videoUrl, that.videoUrl)
                && Objects.equals(stVideoDpLink, that.stVideoDpLink);
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public int getBackupUrlType() {
        return backupUrlType;
    }

    public BannerAdBean getBannerAdBean() {
        return bannerAdBean;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public String getExtraStr() {
        return extraStr;
    }

    public String getIcon() {
        return icon;
    }

    public String getStVideoDpLink() {
        return stVideoDpLink;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the eleven fields that equals compares, so equal banners always produce
        // equal hash codes.
        return Objects.hash(areaId, urlType, backupUrl, icon, text, type, url, backupUrlType,
                extraStr, videoUrl, stVideoDpLink);
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setBackupUrlType(int backupUrlType) {
        this.backupUrlType = backupUrlType;
    }

    public void setBannerAdBean(BannerAdBean bannerAdBean) {
        this.bannerAdBean = bannerAdBean;
    }

    public void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStVideoDpLink(String stVideoDpLink) {
        this.stVideoDpLink = stVideoDpLink;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
