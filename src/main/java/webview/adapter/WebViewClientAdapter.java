/*
 * Subclasses the v5 WebViewClient without overrides, keeping every inherited callback as it is.
 */
package webview.adapter;

import com.vivo.v5.webkit.WebViewClient;

public final class WebViewClientAdapter extends WebViewClient {
}
