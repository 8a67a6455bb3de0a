/*
 * Holds one monitoring URL record for an ad, with its report state, retry count and interaction
 * extras such as touch coordinates and dislike text. A record is built either by a constructor,
 * which takes level, type, URL and timestamp, or by jsonToReportUrl, which fills the server-sent
 * fields from a JSONObject and resets the report state. The row ID, scene, material ID and the
 * short-named fields are set only through setters, so callers fill them after construction.
 * Because the class is Serializable, every field is carried when an instance is serialized.
 */
package com.vivo.adsdk.common.model;

import java.io.Serializable;

import app.gfx.util.JsonFieldReader;

import org.json.JSONObject;

public class ADReportUrl implements Serializable {
    /**
     * Stays 0 until setReportUrlRowID is called; neither the constructors nor jsonToReportUrl
     * touch it.
     */
    private int mReportUrlRowID = 0;
    private int mLevel;
    private int mType;// 监测类型
    private String mUrl = "";// 监测地址
    private long mTimestamp = 0;// 时间戳
    private int mReportFlag;// 埋点上报标识
    private int mRetryTime = 0;// 重试上报次数
    // 增加交互信息
    private float mTouchX = -1; // 埋点上报Touch X坐标
    private float mTouchY = -1; // 埋点上报Touch Y坐标保存
    private String dislike = ""; // 不感兴趣信息
    private String topViewPart;
    private int mScene = 0;
    private int mSdkTpe = 0;
    private String materialId;
    private String vf;
    private int vx = 0;
    private int ve = 0;
    private int vg = 0;
    private String subPuuid;
    private String vd;
    /**
     * Values for mScene. jsonToReportUrl stores the "scene" field without checking it, so any int
     * can arrive; it passes 0 (MONITOR_SCENE_DEFAULT) as the reader's default argument.
     */
    public static final int MONITOR_SCENE_DEFAULT = 0;
    public static final int MONITOR_SCENE_TOPVIEW = 1;
    public static final int MONITOR_SCENE_INFOSTREAM = 2;
    public static final int MONITOR_SCENE_SPLASH_ONE = 3;
    public static final int MONITOR_SCENE_SPLASH_TWO = 4;
    /**
     * Default constructor
     */
    public ADReportUrl() {
    }

    /**
     * Starts a fresh record by delegating with reportFlag 0 and retryTime 0, so (1, 2, url, t)
     * gives a flag of 0 and a retry count of 0.
     */
    public ADReportUrl(int level, int type, String url, long timestamp) {
        this(level, type, url, timestamp, 0, 0);
    }

    public ADReportUrl(int level, int type, String url, long
	timestamp, int reportFlag, int retryTime) {
        this.mLevel = level;
        this.mType = type;
        this.mUrl = url;
        this.mTimestamp = timestamp;
        this.mReportFlag = reportFlag;
        this.mRetryTime = retryTime;
    }

    public String getDislike() {
        return dislike;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getMaterialId() {
        return materialId;
    }

    public int getReportFlag() {
        return mReportFlag;
    }

    public int getReportUrlRowID() {
        return mReportUrlRowID;
    }

    public int getRetryTime() {
        return mRetryTime;
    }

    public int getScene() {
        return mScene;
    }

    public int getSdkTpe() {
        return mSdkTpe;
    }

    public String getSubPuuid() {
        return subPuuid;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getTopViewPart() {
        return topViewPart;
    }

    public float getTouchX() {
        return mTouchX;
    }

    public float getTouchY() {
        return mTouchY;
    }

    public int getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getVd() {
        return vd;
    }

    public int getVe() {
        return ve;
    }

    public String getVf() {
        return vf;
    }

    public int getVg() {
        return vg;
    }

    public int getVx() {
        return vx;
    }

    /**
     * Overwrites only type, level, url, scene and sdkType from obj, then zeroes the report flag,
     * retry count and timestamp so a parsed record starts unreported. Touch, dislike, row ID and
     * the other extras keep their current values. type and level pass Integer.MIN_VALUE as the
     * reader's default argument, while scene and sdkType pass 0.
     */
    public void jsonToReportUrl(JSONObject obj) {
        mType = JsonFieldReader.getInt("type", obj, Integer.MIN_VALUE);
        mLevel = JsonFieldReader.getInt("level", obj, Integer.MIN_VALUE);
        mUrl = JsonFieldReader.getString("url", obj);
        mScene = JsonFieldReader.getInt("scene", obj, 0);
        mSdkTpe = JsonFieldReader.getInt("sdkType", obj, 0);
        mReportFlag = 0;
        mRetryTime = 0;
        mTimestamp = 0;
    }

    public void setDislike(String dislike) {
        this.dislike = dislike;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setReportFlag(int reportFlag) {
        this.mReportFlag = reportFlag;
    }

    public void setReportUrlRowID(int reportUrlRowID) {
        this.mReportUrlRowID = reportUrlRowID;
    }

    public void setRetryTime(int retryTime) {
        this.mRetryTime = retryTime;
    }

    public void setScene(int scene) {
        this.mScene = scene;
    }

    public void setSdkTpe(int sdkTpe) {
        this.mSdkTpe = sdkTpe;
    }

    public void setSubPuuid(String subPuuid) {
        this.subPuuid = subPuuid;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setTopViewPart(String topViewPart) {
        this.topViewPart = topViewPart;
    }

    public void setTouchX(float touchX) {
        this.mTouchX = touchX;
    }

    public void setTouchY(float touchY) {
        this.mTouchY = touchY;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setVd(String vd) {
        this.vd = vd;
    }

    public void setVe(int ve) {
        this.ve = ve;
    }

    public void setVf(String vf) {
        this.vf = vf;
    }

    public void setVg(int vg) {
        this.vg = vg;
    }

    public void setVx(int vx) {
        this.vx = vx;
    }
}
