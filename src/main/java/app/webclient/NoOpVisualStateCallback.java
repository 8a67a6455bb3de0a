/*
 * Visual-state callback that does nothing with the completion id.
 */
package app.webclient;

import android.webkit.WebView;

public final class NoOpVisualStateCallback extends WebView.VisualStateCallback{
    @Override
    public void onComplete(long l) {
    }
}
