package com.airbnb.lottie;

/***
 * This listener will be invoked when a lottie composition
 * has been parsed. If lottie composition parsed success the
 * onSuccess method will be called, when the lottie composition
 * parsed failed onFail will be called.
 */

public interface LottieCompositionParseListener {
    void onFail();
    /**
     * Neither callback receives the composition or an error; only the outcome is reported.
     */
    void onSuccess();
}
