/*
 * Plain holder for one ad's token, UUID, position ID, style and material IDs, plus an optional
 * Guide. The five data fields are public and also have getters and setters, so they can be changed
 * either way. Only the Guide is private, reached through getGuide and setGuide.
 */
package com.vivo.adsdk.common.model;

/**
 * 广告数据模型
 */
public class AdInfo {
    private Guide mGuide;
    /**
     * 广告token
     */
    public String token;
    /**
     * UUID
     */
    public String uuid;
    /**
     * 广告位ID
     */
    public String positionId;
    /**
     * 广告样式
     */
    public int adStyle;
    /**
     * 素材id
     */
    public String materialids;

    public int getAdStyle() {
        return adStyle;
    }

    public Guide getGuide() {
        return mGuide;
    }

    public String getMaterialids() {
        return materialids;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setGuide(Guide guide) {
        mGuide = guide;
    }

    public void setMaterialids(String materialids) {
        this.materialids = materialids;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    @Override
    public String toString() {
        // Leaves out mGuide, so the printed form shows only the five public fields.
        return "AdInfo{" + "uuid='" + uuid + '\'' + ", token='" + token + '\'' + ", positionId='" + positionId + '\'' + ", adStyle=" + adStyle + ", materialids='" + materialids + '\'' + '}';
    }
}
