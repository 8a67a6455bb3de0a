/*
 * Holds the data for one ad material, such as picture, video, zip and colour settings, as a plain
 * bean filled through setters, since it has no parsing constructor. Text fields such as title,
 * UUID and picture URL start as empty strings, and the preload, incentive icon and incentive text
 * lists start empty, while zipUrls and the remaining references start null. setFormat lowercases
 * what it stores, isGif compares without regard to case, and isVideo answers from videoFlag alone.
 * List setters keep the reference they are given, so later changes by the caller show through the
 * getters.
 */
package com.vivo.adsdk.common.model;

import android.text.TextUtils;

import com.vivo.adsdk.ads.lockscreen.IncentiveTextDataClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ADMaterial implements Serializable {
    /**
     * mADID and the other primitive fields start at 0 or false until a setter runs.
     */
    private long mADID;
    /**
     * These string fields start as empty strings, so getters return "" rather than null until a
     * setter stores something else, including null.
     */
    private String mMaterialUUID = "";
    private String mMaterialTitle = "";
    private String mMaterialSummary = "";
    private String mMaterialDimensions = "";
    private String mPicName = "";
    private int mPicType;
    private String mPicUrl = "";
    private String mZipName = "";
    /**
     * Starts as an empty list; setPreloadUrls replaces it with the given reference, which may be
     * null.
     */
    private List<String> mPreloadUrls = new ArrayList<>();
    private int materialLevel;
    private boolean mFileExist;
    /**
     * Kept lowercase by setFormat when non-empty; null and empty values are stored unchanged.
     */
    private String mFormat;
    private long size;
    private int width;
    private int height;
    private String bitrate;
    private int duration;
    private String subFlag;
    /**
     * Sole source for isVideo; the format string plays no part in that answer.
     */
    private boolean videoFlag = false;
    private int playType;
    /**
     * Kept separate from duration; nothing here converts one into the other, so each must be set
     * on its own.
     */
    private int durationMS;
    private String mBackgroundColor;
    /**
     * 热词接口地址
     */
    private String entryHotTextUrl;

    /**
     * 榜单深度链
     */
    private String entryRankDeepLink;

    /**
     * 榜单h5链
     */
    private String entryRankH5Link;

    /**
     * 搜索框颜色
     */
    private String searchColor;

    /**
     * 按钮色值
     */
    private String sightColor;
    private String sightButtonText;
    /**
     * Single zip URL held apart from the zipUrls list; the two are set independently.
     */
    private String zipUrl;

    /**
     * 状态栏颜色
     */
    private String statusBarColor;

    /**
     * 预览图标志
     */
    private boolean previewImageFlag;

    /**
     * 激励修饰图标列表
     */
    private List<String> incentiveIconList = new ArrayList<>();

    /**
     * 激励修饰文案列表
     */
    private List<IncentiveTextDataClass> incentiveTextDataClasses = new ArrayList<>();

    /**
     * Unlike the other lists, this one has no initial value, so getZipUrls returns null until
     * setZipUrls is called.
     */
    private List<String> zipUrls;

    /**
     * 视频归属
     */
    private int videoAttribution;

    public long getADID() {
        return mADID;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public String getBitrate() {
        return bitrate;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationMS() {
        return durationMS;
    }

    public String getEntryHotTextUrl() {
        return entryHotTextUrl;
    }

    public String getEntryRankDeepLink() {
        return entryRankDeepLink;
    }

    public String getEntryRankH5Link() {
        return entryRankH5Link;
    }

    public boolean getFileExist() {
        return mFileExist;
    }

    public String getFormat() {
        return mFormat;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the stored list itself, so callers that add to it change this material.
     */
    public List<String> getIncentiveIconList() {
        return incentiveIconList;
    }

    public List<IncentiveTextDataClass> getIncentiveTextDataClasses() {
        return incentiveTextDataClasses;
    }

    public String getMaterialDimensions() {
        return mMaterialDimensions;
    }

    public int getMaterialLevel() {
        return materialLevel;
    }

    public String getMaterialSummary() {
        return mMaterialSummary;
    }

    public String getMaterialTitle() {
        return mMaterialTitle;
    }

    public String getMaterialUUID() {
        return mMaterialUUID;
    }

    public String getPicName() {
        return mPicName;
    }

    public int getPicType() {
        return mPicType;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public int getPlayType() {
        return playType;
    }

    public List<String> getPreloadUrls() {
        return mPreloadUrls;
    }

    public boolean getPreviewImageFlag() {
        return previewImageFlag;
    }

    public String getSearchColor() {
        return searchColor;
    }

    public String getSightButtonText() {
        return sightButtonText;
    }

    public String getSightColor() {
        return sightColor;
    }

    public long getSize() {
        return size;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getSubFlag() {
        return subFlag;
    }

    public int getVideoAttribution() {
        return videoAttribution;
    }

    public boolean getVideoFlag() {
        return videoFlag;
    }

    public int getWidth() {
        return width;
    }

    public String getZipName() {
        return mZipName;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public List<String> getZipUrls() {
        return zipUrls;
    }

    /**
     * False for a null or empty format; otherwise a case-insensitive match on "gif". "GIF", "Gif"
     * and "gif" all return true, while "gifv" returns false.
     */
    public boolean isGif() {
        return !TextUtils.isEmpty(mFormat) && mFormat.equalsIgnoreCase("gif");
    }

    /**
     * Answers only from videoFlag, so a material with format "mp4" but videoFlag false is not a
     * video here.
     */
    public boolean isVideo() {
        return getVideoFlag();
    }

    public void setADID(long ADID) {
        mADID = ADID;
    }

    public void setBackgroundColor(String backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationMS(int durationMS) {
        this.durationMS = durationMS;
    }

    public void setEntryHotTextUrl(String entryHotTextUrl) {
        this.entryHotTextUrl = entryHotTextUrl;
    }

    public void setEntryRankDeepLink(String entryRankDeepLink) {
        this.entryRankDeepLink = entryRankDeepLink;
    }

    public void setEntryRankH5Link(String entryRankH5Link) {
        this.entryRankH5Link = entryRankH5Link;
    }

    public void setFileExist(boolean fileExist) {
        this.mFileExist = fileExist;
    }

    /**
     * Lowercases non-empty input before storing, so setFormat("GIF") stores "gif". Null and "" are
     * stored as given, which is why the emptiness check in isGif is what keeps a null format from
     * reaching equalsIgnoreCase.
     */
    public void setFormat(String format) {
        this.mFormat = TextUtils.isEmpty(format) ? format : format.toLowerCase();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stores the list reference without copying, so a null argument makes getIncentiveIconList
     * return null.
     */
    public void setIncentiveIconList(List<String> incentiveIconList) {
        this.incentiveIconList = incentiveIconList;
    }

    public void setIncentiveTextDataClasses(List<IncentiveTextDataClass> incentiveTextDataClasses) {
        this.incentiveTextDataClasses = incentiveTextDataClasses;
    }

    public void setMaterialDimensions(String materialDimensions) {
        mMaterialDimensions = materialDimensions;
    }

    public void setMaterialLevel(int materialLevel) {
        this.materialLevel = materialLevel;
    }

    public void setMaterialSummary(String materialSummary) {
        mMaterialSummary = materialSummary;
    }

    public void setMaterialTitle(String materialTitle) {
        mMaterialTitle = materialTitle;
    }

    public void setMaterialUUID(String materialUUID) {
        mMaterialUUID = materialUUID;
    }

    public void setPicName(String picName) {
        mPicName = picName;
    }

    public void setPicType(int picType) {
        mPicType = picType;
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /**
     * Like the other list setters, keeps the caller's list object rather than a copy.
     */
    public void setPreloadUrls(List<String> preloadUrls) {
        mPreloadUrls = preloadUrls;
    }

    public void setPreviewImageFlag(boolean previewImageFlag) {
        this.previewImageFlag = previewImageFlag;
    }

    public void setSearchColor(String searchColor) {
        this.searchColor = searchColor;
    }

    public void setSightButtonText(String sightButtonText) {
        this.sightButtonText = sightButtonText;
    }

    public void setSightColor(String sightColor) {
        this.sightColor = sightColor;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setSubFlag(String subFlag) {
        this.subFlag = subFlag;
    }

    public void setVideoAttribution(int videoAttribution) {
        this.videoAttribution = videoAttribution;
    }

    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setZipName(String zipName) {
        mZipName = zipName;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * Stores the reference as given; this is the only way zipUrls becomes non-null.
     */
    public void setZipUrls(List<String> zipUrls) {
        this.zipUrls = zipUrls;
    }

    /**
     * Prints title, picture, preload, format and playback details. It leaves out mADID, mZipName,
     * size, width, height, bitrate, durationMS, subFlag, videoFlag, videoAttribution, zipUrl,
     * zipUrls, colours, entry links, previewImageFlag and the incentive lists, so log output made
     * from it does not show them.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ADMaterial{");
        sb.append("mMaterialUUID='").append(mMaterialUUID).append('\'');
        sb.append(", mMaterialTitle='").append(mMaterialTitle).append('\'');
        sb.append(", mMaterialSummary='").append(mMaterialSummary).append('\'');
        sb.append(", mMaterialDimensions='").append(mMaterialDimensions).append('\'');
        sb.append(", mPicName='").append(mPicName).append('\'');
        sb.append(", mPicType=").append(mPicType);
        sb.append(", mPicUrl='").append(mPicUrl).append('\'');
        // mPreloadUrls is appended through the list's own toString, so its elements appear in
        // brackets, or "null" if the list was set to null.
        sb.append(", mPreloadUrls=").append(mPreloadUrls);
        sb.append(", materialLevel=").append(materialLevel);
        sb.append(", mFileExist=").append(mFileExist);
        sb.append(", mFormat='").append(mFormat).append('\'');
        sb.append(", playType=").append(playType);
        sb.append(", duration=").append(duration);
        sb.append('}');
        return sb.toString();
    }
}
