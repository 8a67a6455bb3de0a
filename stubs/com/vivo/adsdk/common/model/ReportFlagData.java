package com.vivo.adsdk.common.model;

/**
 * Stand-in for the ad SDK: which one-off reports an ad (by token) already made.
 */
public class ReportFlagData {
    private boolean mClicked;
    private boolean mReported3sAttribution;

    public boolean isClicked() {
        return mClicked;
    }

    public void setClicked(boolean clicked) {
        mClicked = clicked;
    }

    public boolean isReported3sAttribution() {
        return mReported3sAttribution;
    }

    public void setReported3sAttribution(boolean reported) {
        mReported3sAttribution = reported;
    }
}
