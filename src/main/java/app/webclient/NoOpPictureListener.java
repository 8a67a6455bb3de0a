/*
 * Platform picture listener that discards each picture the WebView reports.
 */
package app.webclient;

import android.graphics.Picture;
import android.webkit.WebView;

public final class NoOpPictureListener implements WebView.PictureListener {
    @Override
    public void onNewPicture(WebView webView, Picture picture) {
    }
}
