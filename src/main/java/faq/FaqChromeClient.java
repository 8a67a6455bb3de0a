package faq;

import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.webview.HtmlWebChromeClient;

public final class FaqChromeClient extends HtmlWebChromeClient {
    public final FaqFragment fragment;

    public FaqChromeClient(FaqFragment faqFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragment = faqFragment;
    }

    /**
     * Denies geolocation to the requesting origin for this prompt only (retain is false), so the
     * page asks again on later requests.
     */
    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * The progress bar is created in FaqFragment.onCreateView and cleared to null in onDestroy.
     */
    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(webView, newProgress);
    }
}
