package com.vivo.adsdk.common.model;

/**
 * Stand-in for the ad SDK: one validity interval (epoch ms, both ends inclusive) of an ad.
 */
public class ADIntervalModel {
    private long mADID;
    private long mADValidateFrom;
    private long mADValidateEnd;

    public void setADID(long adId) {
        mADID = adId;
    }

    public long getADID() {
        return mADID;
    }

    public void setADValidateFrom(long from) {
        mADValidateFrom = from;
    }

    public long getADValidateFrom() {
        return mADValidateFrom;
    }

    public void setADValidateEnd(long end) {
        mADValidateEnd = end;
    }

    public long getADValidateEnd() {
        return mADValidateEnd;
    }
}
