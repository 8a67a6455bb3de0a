/*
 * Holds the data for an assistant session box: a fixed tip, a list of untyped properties and a
 * list of advert beans. Each bean carries display text, a button action and URLs, media
 * references, and lists of exposure and click tracking URLs. All state is Serializable, so
 * anything put into the lists must be serializable too. Setters for the advert list and for a
 * bean's URL lists store a shallow clone of the argument. The properties list setter and all list
 * getters share the live list objects.
 */
package com.vivo.weather.dataentry;

import java.io.Serializable;
import java.util.ArrayList;

public class AssistantSessionBoxAdvEntry implements Serializable{
    /**
     * 固定提示语
     */
    private String mFixedTip;

    /**
     * No element type is enforced. Whatever list the setter is given is kept by reference, so the
     * caller and this object edit the same list.
     */
    private ArrayList<Object> mPropsList = new ArrayList<Object>();
    /**
     * 广告列表
     */
    private ArrayList<AssistantAdvBean> mAssistantAdvList = new ArrayList<AssistantAdvBean>();

    public String getFixedTip() {
        return mFixedTip;
    }

    public ArrayList<AssistantAdvBean> getmAssistantAdvList() {
        return mAssistantAdvList;
    }

    public ArrayList<Object> getmPropsList() {
        return mPropsList;
    }

    public void setFixedTip(String mFixedTip) {
        this.mFixedTip = mFixedTip;
    }

    /**
     * Clones the given list, so later adds or removes on the caller's list do not reach this
     * entry, but the beans inside are the same objects. A null argument throws
     * NullPointerException.
     */
    public void setmAssistantAdvList(ArrayList<AssistantAdvBean> mAssistantAdvList) {
        this.mAssistantAdvList = (ArrayList) mAssistantAdvList.clone();
    }

    public void setmPropsList(ArrayList<Object> mPropsList) {
        this.mPropsList = mPropsList;
    }

    /**
     * One advert. Every string field starts as "", the int codes as -1, mVideoTimeSlot as 0 and
     * mExposureTime as 7, so an unset field reads as one of these values rather than null.
     */
    public static class AssistantAdvBean implements Serializable{
        private String mName = "";
        private int mType = -1;
        private String mContent = "";
        private int mButtonAction = -1;
        private String mButtonName = "";
        private String mButtonUrl = "";
        private String mVideoUrl = "";
        private String mH5Url = "";

        private String mTitle = "";
        private int mBusType = -1;
        private String mAdid = "";
        private String mMaterielId = "";
        private ArrayList<String> mExposureUrls = new ArrayList<String>();
        private ArrayList<String> mClickUrls = new ArrayList<String>();
        private String mTipsImageUrl = "";
        private int mExposureTime = 7;
        private int mVideoTimeSlot = 0;
        private String mVideoId = "";
        private String mBgImage = "";

        public String getAdid() {
            return mAdid;
        }

        public String getBgImage() {
            return mBgImage;
        }

        public int getBusType() {
            return mBusType;
        }

        public int getButtonAction() {
            return mButtonAction;
        }

        public String getButtonName() {
            return mButtonName;
        }

        public String getButtonUrl() {
            return mButtonUrl;
        }

        public ArrayList<String> getClickUrls() {
            return mClickUrls;
        }

        public String getCotent() {
            return mContent;
        }

        public int getExposureTime() {
            return mExposureTime;
        }

        public ArrayList<String> getExposureUrls() {
            return mExposureUrls;
        }

        public String getH5Url() {
            return mH5Url;
        }

        public String getMaterielId() {
            return mMaterielId;
        }

        public String getName() {
            return mName;
        }

        public String getTipsImageUrl() {
            return mTipsImageUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getType() {
            return mType;
        }

        public String getVideoId() {
            return mVideoId;
        }

        public int getVideoTimeSlot() {
            return mVideoTimeSlot;
        }

        public String getVideoUrl() {
            return mVideoUrl;
        }

        public void setAdid(String mAdid) {
            this.mAdid = mAdid;
        }

        public void setBgImage(String mBgImage) {
            this.mBgImage = mBgImage;
        }

        public void setBusType(int mBusType) {
            this.mBusType = mBusType;
        }

        public void setButtonAction(int mButtonAction) {
            this.mButtonAction = mButtonAction;
        }

        public void setButtonName(String mButtonName) {
            this.mButtonName = mButtonName;
        }

        public void setButtonUrl(String mButtonUrl) {
            this.mButtonUrl = mButtonUrl;
        }

        /**
         * Uses the same shallow clone as setExposureUrls: the caller's list may change afterwards
         * without affecting this bean, and a null argument throws NullPointerException.
         */
        public void setClickUrls(ArrayList<String> mClickUrls) {
            this.mClickUrls = (ArrayList) mClickUrls.clone();
        }

        public void setContent(String mContent) {
            this.mContent = mContent;
        }

        public void setExposureTime(int mExposureTime) {
            this.mExposureTime = mExposureTime;
        }

        public void setExposureUrls(ArrayList<String> mExposureUrls) {
            this.mExposureUrls = (ArrayList) mExposureUrls.clone();
        }

        public void setH5Url(String mH5Url) {
            this.mH5Url = mH5Url;
        }

        public void setMaterielId(String mMaterielId) {
            this.mMaterielId = mMaterielId;
        }

        public void setName(String mName) {
            this.mName = mName;
        }

        public void setTipsImageUrl(String mTipsImageUrl) {
            this.mTipsImageUrl = mTipsImageUrl;
        }

        public void setTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public void setType(int mType) {
            this.mType = mType;
        }

        public void setVideoId(String mVideoId) {
            this.mVideoId = mVideoId;
        }

        public void setVideoTimeSlot(int mVideoTimeSlot) {
            this.mVideoTimeSlot = mVideoTimeSlot;
        }

        public void setVideoUrl(String mVideoUrl) {
            this.mVideoUrl = mVideoUrl;
        }

        /**
         * Lists every field except mVideoUrl. It calls toString on mTipsImageUrl, so a null passed
         * to setTipsImageUrl makes this throw NullPointerException. The two URL list fields cannot
         * become null through their setters, which throw first.
         */
        @Override
        public String toString() {
            return "mName:"+mName+", mType:"+mType+", mContent:"+mContent+", mButtonAction:"+mButtonAction+", mButtonName:"+mButtonName
                    +", mButtonUrl:"+mButtonUrl+", mH5Url:"+mH5Url+", mTitle:"+mTitle+", mBusType:"+mBusType+", mAdid:"+mAdid+", mMaterielId:"+mMaterielId
                    +", mExposureUrls:"+mExposureUrls.toString()+", mClickUrls:"+mClickUrls.toString()+", mTipsImageUrl:"+mTipsImageUrl.toString()+", mVideoTimeSlot:"+mVideoTimeSlot
                    +", mVideoId:"+mVideoId+", mExposureTime:"+mExposureTime+", bgImage:"+mBgImage;
        }
    }

}
