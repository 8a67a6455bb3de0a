/*
 * Declares a v5 DownloadListener implementation with no members of its own.
 */
package webview.adapter;

import com.vivo.v5.webkit.DownloadListener;

public final class DownloadListenerAdapter implements DownloadListener {
}
