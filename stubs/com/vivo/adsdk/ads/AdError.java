package com.vivo.adsdk.ads;

/**
 * Stand-in for the ad SDK: an error handed to an ad listener (code and message).
 */
public class AdError {
    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mErrorCode + ", msg='" + mErrorMsg + "'}";
    }
}
