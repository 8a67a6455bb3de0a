/*
 * Declares a v5 WebView.PictureListener implementation with no members of its own.
 */
package webview.adapter;

import com.vivo.v5.webkit.WebView;

public final class PictureListenerAdapter implements WebView.PictureListener {
}
