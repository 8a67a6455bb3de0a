/*
 * Subclasses the v5 WebChromeClient without overriding anything, so it keeps all inherited
 * behaviour.
 */
package webview.adapter;

import com.vivo.v5.webkit.WebChromeClient;

public final class ChromeClientAdapter extends WebChromeClient {
}
