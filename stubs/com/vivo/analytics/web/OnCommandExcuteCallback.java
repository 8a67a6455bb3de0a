package com.vivo.analytics.web;

/**
 * Stand-in for the analytics SDK's web-bridge command callback
 * (com.vivo.analytics.web.OnCommandExcuteCallback): where a command such as NotCompatiblityCommond
 * hands the page's script errors, caught on the app side or by the named page function.
 */
public interface OnCommandExcuteCallback {
    void catchErrorByLocal();

    void catchErrorByWeb(String function);
}
