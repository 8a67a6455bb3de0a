/*
 * Platform find listener that ignores every result it receives.
 */
package app.webclient;

import android.webkit.WebView;

public final class NoOpFindListener implements WebView.FindListener {
    @Override
    public void onFindResultReceived(int i, int i1, boolean b) {
    }
}
