package com.vivo.adsdk.common.net;

/**
 * Stand-in for the ad SDK: an ad answer that could not be parsed, wrapping the request error.
 */
public class VivoAdParseError extends Exception {
    private final AdRequestException mRequestException;

    public VivoAdParseError(AdRequestException requestException, String message) {
        super(message, requestException);
        mRequestException = requestException;
    }

    public AdRequestException getRequestException() {
        return mRequestException;
    }
}
