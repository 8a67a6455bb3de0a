package com.vivo.adsdk.common.net;

/**
 * Stand-in for the ad SDK: a failed ad request with its error code (102 network/data, 103 parse,
 * 106 server answer...) and the server's message.
 */
public class AdRequestException extends Exception {
    private int mCode;
    private String mMessage;

    public AdRequestException(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessage() {
        return mMessage != null ? mMessage : "ad request error " + mCode;
    }
}
