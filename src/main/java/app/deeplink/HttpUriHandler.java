/*
 * Claims any non-null Uri whose string URLUtil judges to be an http, https or file URL, and
 * returns false for everything else.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.fragment.app.LogStringUtils;

/**
 * 处理http/https/file链接
 */
public final class HttpUriHandler implements UriHandler {

    @Override
    public final boolean handleUri(Context context, Uri data) {
        if (data == null) {
            return false;
        }
        String url = data.toString();
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url) && !URLUtil.isFileUrl(url)) {
            return false;
        }
        // On a match it only passes HttpConfigHolder.config.target to LogStringUtils.r and reports
        // the Uri as handled; no activity is started here.
        LogStringUtils.r(HttpConfigHolder.config.target);
        return true;
    }
}
