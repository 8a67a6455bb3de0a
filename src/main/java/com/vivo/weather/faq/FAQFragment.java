/*
 * Shows the FAQ web page in a CommonWebView and swaps it for one of three error layouts when the
 * page cannot be shown. initViews wires up the views and buttons, picks the day or night URL and
 * calls loadPage, which checks connectivity before loading. FAQWebViewClient reports results back
 * through the shared loadFailed flag. onReceivedError sets the flag and shows the load-error
 * layout, while onPageFinished reveals the WebView only while the flag is clear. The refresh
 * button repeats loadPage, the other two buttons open network settings, and the client also
 * supplies a JavaScript bridge and the cookie values sent with the page.
 */
package com.vivo.weather.faq;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ic.webview.CommonJsBridge;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;

import java.util.HashMap;

public class FAQFragment extends Fragment implements View.OnClickListener {
    public CommonWebView webView;
    /**
     * Captured in onAttach and used for colors, resources, connectivity checks and the night-mode
     * lookup.
     */
    private Activity activity;
    private View rootView;
    private String url;
    private RelativeLayout rootLayout;
    private View noNetLayout;
    private View noDataLayout;
    private View netErrorLayout;
    private TextView noNetButton;
    private TextView settingNetButton;
    private TextView netRefreshButton;
    /**
     * Set from outside through setPadMode; it only changes the no-connection layout, and only on
     * pads.
     */
    private boolean padMode = false;
    /**
     * Reset by loadPage before each load and set by onReceivedError; onPageFinished shows the
     * WebView only while it is false.
     */
    private boolean loadFailed = false;
    private static final String TAG = "FAQFragment";

    @Override
    public void onAttach(Context context) {
        activity = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_faq, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.faq_root);
        // The same view is passed to the client as both the bridge and the web view.
        webView = (CommonWebView) rootView.findViewById(R.id.webview);
        webView.setBackgroundColor(activity.getColor(R.color.color_white_bg));
        webView.setWebViewClient(new FAQWebViewClient(this, activity, webView, webView));
        // The page cannot read local files, and file URLs cannot reach other files or origins.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        noNetLayout = rootView.findViewById(R.id.no_net_layout_new);
        noDataLayout = rootView.findViewById(R.id.no_data_layout_new);
        netErrorLayout = rootView.findViewById(R.id.net_error_layout_new);
        noNetButton = (TextView) noNetLayout.findViewById(R.id.no_net_button);
        settingNetButton = (TextView) netErrorLayout.findViewById(R.id.setting_net_button);
        netRefreshButton = (TextView) netErrorLayout.findViewById(R.id.net_refresh_button);
        noNetButton.setOnClickListener(this);
        settingNetButton.setOnClickListener(this);
        netRefreshButton.setOnClickListener(this);

        // The buttons get weight 700 through font variation settings when a paint is available.
        if (noNetButton.getPaint() != null) {
            noNetButton.getPaint().setFontVariationSettings("'wght' 700");
        }
        if (settingNetButton.getPaint() != null) {
            settingNetButton.getPaint().setFontVariationSettings("'wght' 700");
        }

        if (settingNetButton.getPaint() != null) {
            netRefreshButton.getPaint().setFontVariationSettings("'wght' 700");
        }

        // Night mode selects the URL carrying the night skin parameter; the choice is made once
        // per view creation.
        if (WeatherUtils.isNightMode(activity)) {
            url = "https://faq.host-cn.example/faqstatic/index.html?appCode=weatherapp&skin=night";
        } else {
            url = "https://faq.host-cn.example/faqstatic/index.html?appCode=weatherapp";
        }
        // Runs last because showErrorView relies on the error layouts and buttons looked up above.
        loadPage();
    }

    /**
     * Connectivity is checked first, so with no connection the no-network layout (type 0) shows
     * even when a URL is set; a non-empty URL loads, and otherwise the no-data layout (type 1)
     * shows.
     */
    private void loadPage() {
        NetUtils.ConnectionType type = NetUtils.getConnectionType(activity);
        if (NetUtils.ConnectionType.NULL == type) {
            showErrorView(0);
        } else if (!TextUtils.isEmpty(url)) {
            WeatherLog.d(TAG, "url=" + url);
            // Cleared before each load so that a successful retry after an error can reach
            // showWebView in onPageFinished.
            loadFailed = false;
            webView.loadUrl(url);
        } else {
            showErrorView(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The FAQ page hides the host title bar; the title is still set on the host.
        if (getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitle(getString(R.string.faq));
            ((TitleBarHost) getActivity()).setTitleBarVisibility(View.GONE);
        }

        if (webView != null) {
            // resumeTimers acts on every WebView in the process, not only this one.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down in onDestroy, not onDestroyView; clearing the field makes
        // onResume skip it.
        if (webView != null) {
            webView.clearHistory();
            if (rootLayout != null) {
                rootLayout.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public void setPadMode(boolean padMode) {
        this.padMode = padMode;
    }

    /**
     * Type 0 means no connection, 1 no URL and 2 a load error; each case shows its own layout and
     * hides the other two, and any other value only hides the WebView.
     */
    private void showErrorView(int type) {
        WeatherLog.d(TAG, "showErrorView type " + type);
        webView.setVisibility(View.GONE);
        switch (type) {
            case 0:
                noNetLayout.setVisibility(View.VISIBLE);
                // On a pad with padMode set, the container's top margin becomes the dp_155
                // dimension.
                if (padMode && WeatherUtils.isPad()) {
                    View noNetLayoutContainer = noNetLayout.findViewById(R.id.no_net_layout_container);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noNetLayoutContainer.getLayoutParams();
                    params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dp_155);
                }

                Drawable drawable = ((ImageView) noNetLayout.findViewById(R.id.no_net_image)).getDrawable();
                // The image animation starts only if its drawable is animatable.
                if (drawable instanceof Animatable) {
                    ((Animatable)drawable).start();
                }

                noDataLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                break;

            case 1:
                noDataLayout.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                break;

            case 2:
                // The same image id is looked up inside the load-error layout.
                Drawable errorDrawable = ((ImageView) netErrorLayout.findViewById(R.id.no_net_image)).getDrawable();
                if (errorDrawable instanceof Animatable) {
                    ((Animatable)errorDrawable).start();
                }

                netErrorLayout.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Called from onPageFinished; it clears whichever error layout was showing.
     */
    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net_button:
            case R.id.setting_net_button:
                openNetworkSettings();
                break;

            // Refresh goes through loadPage, so connectivity is checked again and may bring up the
            // no-network layout instead of loading.
            case R.id.net_refresh_button:
                loadPage();
                break;

            default:
                break;
        }
    }

    private void openNetworkSettings() {
        Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
        // NEW_TASK starts the settings screen in its own task; if no activity handles the action,
        // the exception is logged and nothing opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WeatherLog.e(TAG, "settingNet ActivityNotFoundException", e);
        }
    }

    /**
     * Keeps a strong reference to the fragment and sets its loadFailed field and calls its private
     * methods directly, which a nested class of the same outer class may do.
     */
    private static class FAQWebViewClient extends HtmlWebViewClient {

        private final FAQFragment mFragment;
        private final Context context;

        FAQWebViewClient(FAQFragment v, Context c, IBridge webView, CommonWebView mWebView) {
            super(c, webView, mWebView);
            context = c;
            this.mFragment = v;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        protected CommonJsBridge buildJsInterface() {
            // share and login do nothing, and exit casts mContext to Activity and presses back, so
            // mContext must hold an Activity for exit to work; webViewFull calls fullScreen with
            // the fragment's activity and false.
            return new CommonJsBridge() {
                @Override
                public void share(String callBack, String argObj) {
                }

                @Override
                public void login(String callBack, String argObj) {
                }

                @Override
                public void exit(String callBack, String argObj) throws Exception {
                    WeatherLog.d(TAG, "exit.");
                    ((Activity)mContext).onBackPressed();
                }

                @Override
                public void webViewFull(String callBack, String argObj) {
                    if (mContext != null) {
                        HtmlWebChromeClient.fullScreen(mFragment.getActivity(), false, null);
                    }
                }
            };
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            WeatherLog.d(TAG, "FAQ WebView Load Fail! errorCode: " + errorCode + ",description: " + description);
            try {
                view.stopLoading();
            } catch (Exception e) {
                WeatherLog.e(TAG, e.toString());
            }

            // Set before showErrorView and before any following onPageFinished, so the WebView
            // stays hidden behind the error layout.
            mFragment.loadFailed = true;
            // context is the activity given to the constructor; when it is null, the flag is still
            // set but no error layout is shown.
            if (context != null) {
                mFragment.showErrorView(2);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished page shows the WebView and hides all error layouts, unless the load
            // failed. This is what clears an error state after a successful refresh.
            if (context != null && !mFragment.loadFailed) {
                mFragment.showWebView();
            }
        }

        /**
         * This getter and the account getters below return null, and isLogin returns false; their
         * values flow into getBaseCookies.
         */
        @Override
        public String getImei() {
            return null;
        }

        @Override
        public void setBaseCookies(String value) {
            super.setBaseCookies(value);
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public String getOpenId() {
            return null;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public String getUfsid() {
            return null;
        }

        @Override
        public String getUserName() {
            return null;
        }

        @Override
        public String getValueForCookies(HashMap<String, String> cookies) {
            return null;
        }

        /**
         * OAID and VAID come from NetUtils using the stored context, while AAID is always null.
         */
        @Override
        public String getOaid() {
            return NetUtils.getOaid(context);
        }

        @Override
        public String getAaid() {
            return null;
        }

        @Override
        public String getVaid() {
            return NetUtils.getVaid(context);
        }

        @Override
        public String getElapsedtime() {
            // Milliseconds since boot, including deep sleep, returned as a decimal string.
            long mElapsedRealtime = SystemClock.elapsedRealtime();
            return String.valueOf(mElapsedRealtime);
        }

        @Override
        protected HashMap<String, String> getBaseCookies() {
            // Builds the cookie map from device fields, the identifier and account getters and the
            // package info.
            HashMap<String, String> cookies = new HashMap<>();
            String mModel = Build.MODEL;
            long mElapsedRealtime = SystemClock.elapsedRealtime();
            PackageInfo packageInfo = getPackageInfo();
            cookies.put("vvc_model", encodeUTF(mModel));
            cookies.put("vvc_elapsedtime", encodeUTF(String.valueOf(mElapsedRealtime)));
            cookies.put("vvc_imei", getImei());
            cookies.put("vvc_u", getUfsid());
            cookies.put("vvc_openid", encodeUTF(getOpenId()));
            cookies.put("vvc_r", encodeUTF(getToken()));
            // The OAID, AAID and VAID entries are added only above API 28 (P).
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                cookies.put("vvc_oaid", getOaid());
                cookies.put("vvc_aaid", getAaid());
                cookies.put("vvc_vaid", getVaid());
            }

            // vvc_s is computed from the entries added so far, so the keys added after it are not
            // visible to it; here getValueForCookies returns null.
            cookies.put("vvc_s", getValueForCookies(cookies));
            // Holds versionCode, or an empty string when package info is unavailable.
            cookies.put("vvc_app_version", packageInfo == null ? "" : String.valueOf(packageInfo.versionCode));
            cookies.put("vvc_pn", encodeUTF(context != null ? context.getPackageName() : ""));
            cookies.put("vvc_an", encodeUTF(Build.VERSION.RELEASE));
            cookies.put("vvc_av", String.valueOf(Build.VERSION.SDK_INT));
            cookies.put("vvc_p", encodeUTF(getUserName()));
            // "1" when logged in and "0" otherwise; with isLogin as defined above it is always
            // "0".
            cookies.put("vvc_status", String.valueOf(isLogin() ? 1 : 0));
            // Extra cookies are added last, so any key they share with the entries above replaces
            // that entry.
            cookies.putAll(getExtraCookies());
            return cookies;
        }
    }
}
