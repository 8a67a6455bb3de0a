package com.vivo.adsdk.common.model;

/**
 * Stand-in for the ad SDK: one monitor URL of an ad to report for an event (show 2, click 3...),
 * with the touch point, click area and scene of the event.
 */
public class ReporterInfo {
    private final int mLevel;
    private final int mType;
    private final String mUrl;
    private final int mRowId;
    private final long mTimestamp;
    private float mTouchX = -1;
    private float mTouchY = -1;
    private int mClickArea = -1;
    private int mActionButtonType;
    private int mScenes;
    private String mMainToken;

    public ReporterInfo(int level, int type, String url, int rowId, long timestamp) {
        mLevel = level;
        mType = type;
        mUrl = url;
        mRowId = rowId;
        mTimestamp = timestamp;
    }

    public void setTouchX(float touchX) {
        mTouchX = touchX;
    }

    public void setTouchY(float touchY) {
        mTouchY = touchY;
    }

    public void setClickArea(int clickArea) {
        mClickArea = clickArea;
    }

    public void setActionButtonType(int actionButtonType) {
        mActionButtonType = actionButtonType;
    }

    public void setScenes(int scenes) {
        mScenes = scenes;
    }

    public void setMainToken(String mainToken) {
        mMainToken = mainToken;
    }

    @Override
    public String toString() {
        return "ReporterInfo{level=" + mLevel + ", type=" + mType + ", url='" + mUrl + "', rowId=" + mRowId
                + ", timestamp=" + mTimestamp + ", touch=(" + mTouchX + "," + mTouchY + "), clickArea=" + mClickArea
                + ", actionButtonType=" + mActionButtonType + ", scenes=" + mScenes + ", mainToken='" + mMainToken + "'}";
    }
}
