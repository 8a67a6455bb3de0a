package com.vivo.browser.lightweb.util.net;

/**
 * Stand-in for the light-web SDK: the answer of a request, on the worker thread.
 */
public interface NetCallback {
    void onSuccess(String response);

    void onFail(String errorMsg);
}
