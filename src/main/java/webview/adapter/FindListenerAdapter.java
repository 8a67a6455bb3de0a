/*
 * Declares a v5 WebView.FindListener implementation that adds no members of its own.
 */
package webview.adapter;

import com.vivo.v5.webkit.WebView;

public final class FindListenerAdapter implements WebView.FindListener {
}
