/*
 * Adapts a v5 WebView.HitTestResult to the ic HitTestResult interface, exposing only its extra
 * string.
 */
package webview.adapter;

import com.vivo.ic.webkit.HitTestResult;
import com.vivo.v5.webkit.WebView;

public final class HitTestResultAdapter implements HitTestResult {
    public final WebView.HitTestResult hitTestResult;

    public HitTestResultAdapter(WebView.HitTestResult hitTestResult) {
        this.hitTestResult = hitTestResult;
    }

    @Override
    public final String getExtra() {
        // Throws NullPointerException if constructed with null, since no check guards the wrapped
        // result.
        return this.hitTestResult.getExtra();
    }
}
