package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.weather.utils.WeatherLog;

/**
 * Client of the web page row of LoadMoreAdapter: http(s) links load in place, other schemes (deep
 * links) are handed to the app that opens them.
 */
public final class AdWebViewClient extends WebViewClient {
    public final LoadMoreAdapter adapter;

    public AdWebViewClient(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            WeatherLog.error("LoadMoreAdapter", "open link error " + e.getMessage());
        }
        return true;
    }
}
