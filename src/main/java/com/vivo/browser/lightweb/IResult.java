/*
 * Declares the numeric result codes, 1 through 14 with each used once, and the single handleResult
 * sink that receives one of them; code 10 is named as a warning and the rest as errors.
 */
package com.vivo.browser.lightweb;

interface IResult {
    int ERROR_BROWSER_LOCKED = 6;
    int ERROR_DISALLOW_WARMUP = 7;
    int ERROR_NOT_ENABLE_LIGHT_WEB = 3;
    int ERROR_NOT_ENABLE_LIGHT_WEB_WARMUP = 4;
    int ERROR_REMOTE_CALL_FAIL = 5;
    int ERROR_REMOTE_NOT_SUPPORT = 1;
    int ERROR_REMOTE_NOT_SUPPORT_BROWSER_WEB = 9;
    int ERROR_REMOTE_NOT_SUPPORT_CUSTOM_DOWNLOAD = 14;
    int ERROR_REMOTE_NOT_SUPPORT_CUSTOM_WEB = 8;
    int ERROR_REMOTE_NOT_SUPPORT_SEARCH_PAGE = 12;
    int ERROR_REMOTE_NOT_SUPPORT_SEARCH_WITH_QUERY = 13;
    int ERROR_REMOTE_NOT_USED = 2;
    int ERROR_URL = 11;
    int WARNING_REMOTE_NOT_SUPPORT_CUSTOM_BOTTOM_BAR = 10;

    void handleResult(int code);
}
