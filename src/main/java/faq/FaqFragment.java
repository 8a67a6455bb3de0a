/*
 * Shows a help page in a WebView that the fragment builds in code, with three blank views standing
 * in for it on failure. onCreateView inflates the layout, creates the WebView with its client and
 * chrome client, wires retry buttons onto each blank view, picks a day or night page address and
 * calls loadPage. loadPage and FaqWebViewClient.onReceivedError hide the WebView through
 * showErrorView, and FaqWebViewClient.onPageFinished shows it again. onDestroy swaps in an inert
 * client before destroying the WebView, so late callbacks cannot reach this fragment.
 */
package faq;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.LogStringUtils;

import com.bumptech.glide.FloatAccessorUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.blank.VBlankView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.WebProgressBar;
import pager.StringHelper;

public class FaqFragment extends Fragment {

    /**
     * Matches the first branch of showErrorView, where 0 means the no-network view.
     */
    public static final int DEFAULT_ERROR_TYPE = 0;
    public FragmentActivity activity;
    public CommonWebView webView;
    public FaqWebViewClient webViewClient;
    public RelativeLayout webContainer;
    public String url;
    public VBlankView noNetworkView;
    public VBlankView loadFailView;
    public VBlankView serverErrorView;
    public View rootView;
    /**
     * Null until onCreateView and again after onDestroy, which is why FaqChromeClient checks it
     * before setting progress.
     */
    public WebProgressBar progressBar = null;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Kept here because onCreateView and loadPage use it for the WebView, colors and the
        // connectivity check.
        this.activity = getActivity();
        super.onAttach(context);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // No parent is passed, so the root gets no parent layout params. It is returned as the
        // fragment's view and also used to find the blank views.
        View inflate = layoutInflater.inflate(R.layout.activity_faq, (ViewGroup) null);
        this.rootView = inflate;
        this.webContainer = (RelativeLayout) inflate.findViewById(R.id.web_container);
        this.webView = new CommonWebView(this.activity);
        // The bar is built with the application context and added as a child of the WebView, so it
        // draws over the page.
        WebProgressBar webProgressBar = new WebProgressBar(WeatherApplication.instance, null);
        this.progressBar = webProgressBar;
        this.webView.addView(webProgressBar);
        // The same WebView is passed for both WebView parameters. The client keeps this fragment
        // so it can switch views when loading ends or fails.
        this.webViewClient = new FaqWebViewClient(this, this.activity, this.webView, this.webView);
        this.webView.setBackgroundColor(this.activity.getColor(R.color.webviewplayer_default_color));
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setWebChromeClient(new FaqChromeClient(this, this.activity));
        CommonWebView commonWebView = this.webView;
        // These three settings deny file URLs, and scripts loaded from them, access to local
        // files.
        commonWebView.getSettings().setAllowFileAccess(false);
        commonWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        commonWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.noNetworkView = (VBlankView) this.rootView.findViewById(R.id.faq_no_network_view);
        this.loadFailView = (VBlankView) this.rootView.findViewById(R.id.faq_no_load_view);
        this.serverErrorView = (VBlankView) this.rootView.findViewById(R.id.server_error_view);
        FloatAccessorUtils.setBlankViewSvgPaths(this.loadFailView, false);
        VBlankView vBlankView = this.noNetworkView;
        String string = getString(R.string.reload);
        String string2 = getString(R.string.weather_set_network);
        // In FaqRetryClickListener, code 0 reloads through loadPage and code 1 opens the network
        // settings panel. These become the no-network view's two center buttons.
        FaqRetryClickListener faqRetryClickListener = new FaqRetryClickListener(this, 0);
        FaqRetryClickListener faqRetryClickListener2 = new FaqRetryClickListener(this, 1);
        if (vBlankView != null) {
            vBlankView.firstCenterButtonText = string;
            vBlankView.secondCenterButtonText = string2;
            vBlankView.firstCenterButtonClickListener = faqRetryClickListener;
            vBlankView.secondCenterButtonClickListener = faqRetryClickListener2;
        }
        boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
        if (vBlankView != null && vBlankView.useDefaultButtonColor) {
            vBlankView.followSystemColor = followSystemColor;
        }
        vBlankView.initDimensions();
        vBlankView.updateButtons();
        vBlankView.updateBackgroundColor();
        VBlankView vBlankView2 = this.serverErrorView;
        String string3 = getString(R.string.reload);
        String string4 = getString(R.string.weather_set_network);
        // Codes 2 and 3 repeat the reload and network-panel actions of 0 and 1 for the server
        // error view.
        FaqRetryClickListener faqRetryClickListener3 = new FaqRetryClickListener(this, 2);
        FaqRetryClickListener faqRetryClickListener4 = new FaqRetryClickListener(this, 3);
        if (vBlankView2 != null) {
            vBlankView2.firstCenterButtonText = string3;
            vBlankView2.secondCenterButtonText = string4;
            vBlankView2.firstCenterButtonClickListener = faqRetryClickListener3;
            vBlankView2.secondCenterButtonClickListener = faqRetryClickListener4;
        }
        boolean followSystemColor2 = VThemeIconUtils.getFollowSystemColor();
        if (vBlankView2 != null && vBlankView2.useDefaultButtonColor) {
            vBlankView2.followSystemColor = followSystemColor2;
        }
        vBlankView2.initDimensions();
        vBlankView2.updateButtons();
        vBlankView2.updateBackgroundColor();
        VBlankView vBlankView3 = this.loadFailView;
        String string5 = getString(R.string.reload);
        // Code 4 reaches the listener's default branch, which reloads. The load-fail view gets
        // only this single bottom button.
        FaqRetryClickListener faqRetryClickListener5 = new FaqRetryClickListener(this, 4);
        if (vBlankView3 != null) {
            vBlankView3.bottomButtonText = string5;
            vBlankView3.bottomButtonClickListener = faqRetryClickListener5;
        }
        boolean followSystemColor3 = VThemeIconUtils.getFollowSystemColor();
        if (vBlankView3 != null && vBlankView3.useDefaultButtonColor) {
            vBlankView3.followSystemColor = followSystemColor3;
        }
        vBlankView3.initDimensions();
        vBlankView3.updateButtons();
        vBlankView3.updateBackgroundColor();
        // In night mode the address carries an extra skin parameter, so the page is asked for its
        // night look.
        if (WeatherUtils.isNightMode(this.activity)) {
            this.url = "https://faq.helpcenter.example/faqstatic/index.html?appCode=weatherapp&commonImmersive=1&skin=night";
        } else {
            this.url = "https://faq.helpcenter.example/faqstatic/index.html?appCode=weatherapp&commonImmersive=1";
        }
        RelativeLayout relativeLayout = this.webContainer;
        if (relativeLayout != null) {
            // The WebView fills the container.
            relativeLayout.addView(this.webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Starts the first load here. The page finishes later, and FaqWebViewClient reveals the
        // WebView only if no error was reported.
        loadPage();
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        CommonWebView commonWebView = this.webView;
        if (commonWebView != null) {
            // History is cleared and the view detached first. Then the client is replaced with one
            // built from nulls, whose context checks make any late page callbacks return before
            // touching this fragment. Only then is the WebView destroyed and the field nulled,
            // which onResume checks.
            commonWebView.clearHistory();
            RelativeLayout relativeLayout = this.webContainer;
            if (relativeLayout != null) {
                relativeLayout.removeView(this.webView);
            }
            this.webViewClient = new FaqWebViewClient(null, null, null, null);
            this.webView.setWebViewClient(this.webViewClient);
            this.webView.destroy();
            this.webView = null;
        }
        this.progressBar = null;
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        getActivity();
        CommonWebView commonWebView = this.webView;
        if (commonWebView != null) {
            // resumeTimers acts on JavaScript timers for every WebView in the process, while
            // onResume resumes only this one.
            commonWebView.resumeTimers();
            this.webView.onResume();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
    }

    /**
     * Hides the WebView and shows exactly one blank view: 0 no network, 1 load failed, 2 server
     * error. It needs onCreateView to have set the views.
     */
    public final void showErrorView(int errorType) {
        LogStringUtils.s("showErrorView type ", errorType, "FAQFragment");
        this.webView.setVisibility(View.GONE);
        if (errorType == 0) {
            this.noNetworkView.showWithAnimation();
            this.loadFailView.hideWithAnimation();
            this.serverErrorView.hideWithAnimation();
        } else if (errorType == 1) {
            this.loadFailView.showWithAnimation();
            this.noNetworkView.hideWithAnimation();
            this.serverErrorView.hideWithAnimation();
        } else if (errorType != 2) {
        } else {
            this.serverErrorView.showWithAnimation();
            this.noNetworkView.hideWithAnimation();
            this.loadFailView.hideWithAnimation();
        }
    }

    /**
     * Connectivity is checked before the address. For example, with no connection the type is NULL
     * and the no-network view appears; pressing its reload button calls this method again. An
     * empty address shows the load-fail view instead.
     */
    public final void loadPage() {
        if (NetUtils.ConnectionType.NULL == NetUtils.getConnectionType(this.activity)) {
            showErrorView(0);
        } else if (!TextUtils.isEmpty(this.url)) {
            StringHelper.appendAndLog(new StringBuilder("url="), this.url, "FAQFragment");
            this.webView.loadUrl(this.url);
        } else {
            showErrorView(1);
        }
    }
}
