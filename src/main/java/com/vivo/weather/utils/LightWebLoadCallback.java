/*
 * Handles a failed light web load. For every result code it logs a warning, notifies the caller
 * through onLoadFailed and reports the code together with the URL to VcdcTracker. type changes
 * only the log text: 1 names the news detail page, while 0 and any other value use the generic
 * open message.
 */
package com.vivo.weather.utils;

import com.vivo.browser.lightweb.ResultCallback;

public final class LightWebLoadCallback extends ResultCallback {
    public final int type;

    public final LightWebCallback callback;

    public final String url;

    /**
     * type is read only in onResult, where it picks the log message; callback and url are used the
     * same way for every type.
     */
    public LightWebLoadCallback(LightWebCallback callback, String url, int type) {
        this.type = type;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void onResult(int code) {
        int type = this.type;
        String url = this.url;
        LightWebCallback loadCallback = this.callback;
        switch (type) {
            case 0:
                WeatherLog.warn("LightWebHelper", "open light web fail, code = " + code);
                loadCallback.onLoadFailed();
                VcdcTracker.getInstance().reportFailure(code, url);
                break;
            case 1:
                WeatherLog.warn("LightWebHelper", "loadNewsDetailPage fail, code = " + code);
                loadCallback.onLoadFailed();
                VcdcTracker.getInstance().reportFailure(code, url);
                break;
            default:
                WeatherLog.warn("LightWebHelper", "open light web fail, code = " + code);
                loadCallback.onLoadFailed();
                VcdcTracker.getInstance().reportFailure(code, url);
                break;
        }
    }
}
