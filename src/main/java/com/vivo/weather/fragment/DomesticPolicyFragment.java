/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the
 * "key_is_policy" argument read in initData. initView sets the title text and an asset image for
 * the chosen document. It then calls reloadWebView, which creates a WebView from the application
 * context, and configureWebView applies its settings and loads the URL supplied by WeatherUtils.
 * The WebView is added to contentLayout only when PolicyWebViewClient sees the page become
 * visible, and a night-mode script is applied there when the night-mode setting is nonzero. The
 * lifecycle methods forward pause and resume to the WebView and tear it down in onDestroyView.
 */
package com.vivo.weather.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.common.BbkTitleView;
import com.vivo.springkit.nestedScroll.d;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.common.BaseOriginalFragment;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class DomesticPolicyFragment extends BaseOriginalFragment {

    /**
     * Asset file names decoded by loadBitmap for the title image of each document.
     */
    private static final String TITLE_IMAGE_PRIVACY = "icon_privacy.png";
    private static final String TITLE_IMAGE_USER_AGREEMENT = "icon_user_agreement.png";
    private TextView titleText;
    private WebView webView;

    private RelativeLayout contentLayout;
    private PolicyWebViewClient webViewClient;

    private boolean isPrivacyPolicy = false;
    /**
     * Read from Settings.System in initView. 0 skips the night-mode script, 1 passes true to
     * applyNightModeScript, and any other nonzero value passes false.
     */
    private int nightMode;

    private ImageView titleImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_policy;
    }

    @Override
    protected void initData() {
        // A missing key gives false, so the user agreement is shown. getArguments must be
        // non-null, so the fragment has to be created with a Bundle, as PolicyClickableSpan in
        // WeatherAboutFragment does.
        isPrivacyPolicy = getArguments().getBoolean("key_is_policy", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null before initView has run and after onDestroyView has released it.
        if (null != webView) {
            webView.onResume();
        }
        if (getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitle(getString(R.string.empty));
            ((TitleBarHost) getActivity()).setTitleMode(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from contentLayout before destroy, and the field is nulled so
        // onResume, onPause and the client callbacks skip it afterwards.
        if (null != webView) {
            webView.clearHistory();
            if (null != contentLayout) {
                contentLayout.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void initView() {
        BbkTitleView titleView = (BbkTitleView) this.findView(R.id.bbk_titleview);
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        // Defaults to 0, meaning no night-mode script, when the setting is absent.
        this.nightMode = Settings.System.getInt(getActivity().getContentResolver(), "vivo_nightmode_used", 0);
        WeatherLog.log("DomesticPolicyActivity", "darkmode" + nightMode);
        contentLayout = (RelativeLayout) this.findView(R.id.rl_wrap_content);
        ScrollView scrollView = (ScrollView) this.findView(R.id.scroll_view);
        d.a(getActivity(), scrollView, true);
        titleText = (TextView) this.findView(R.id.tv_title_domestic);
        WeatherUtils.applyFont(titleText, "system/fonts/DroidSansFallbackMonster.ttf", 750);
        titleImage = (ImageView) this.findView(R.id.iv_title_domestic);
        // Either bitmap is null when its asset cannot be opened or decoded, and the image view is
        // then left as the layout defines it.
        Bitmap bmp = loadBitmap(TITLE_IMAGE_PRIVACY);
        Bitmap bmpLegel = loadBitmap(TITLE_IMAGE_USER_AGREEMENT);

        if (isPrivacyPolicy) {
            titleText.setText(getResources().getString(R.string.user_privacy));
            if (bmp != null) {
                titleImage.setImageBitmap(bmp);
            }

        } else {
            titleText.setText(getResources().getString(R.string.user_agreement_title));
            if (bmpLegel != null) {
                titleImage.setImageBitmap(bmpLegel);
            }
        }

        reloadWebView();
    }

    /**
     * Produces a configured WebView that has no parent yet; it appears only when
     * onPageCommitVisible adds it to contentLayout. Does nothing when contentLayout was not found.
     */
    private void reloadWebView() {
        if (contentLayout == null) {
            return;
        }
        if (webView != null) {
            contentLayout.removeView(webView);
            webView.clearCache(true);
            webView.stopLoading();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }

        if (webView == null) {
            // Created with the application context rather than the activity.
            webView = new WebView(getActivity().getApplicationContext());
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setNestedScrollingEnabled(false);

        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        configureWebView(this.webView);
    }

    /**
     * Returns null when the asset cannot be opened. The stream is closed in finally whether
     * decoding succeeded or not.
     */
    private Bitmap loadBitmap(String fileName) {

        AssetManager assetManager = getResources().getAssets();

        Bitmap bm = null;
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            WeatherLog.logError("DomesticPolicyActivity", e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    WeatherLog.logError("DomesticPolicyActivity", e.getMessage());
                }
            }
        }
        return bm;
    }

    private void configureWebView(WebView webView) {
        // One client is created per fragment and reused for every WebView this fragment
        // configures.
        if (null == webViewClient) {
            webViewClient = new PolicyWebViewClient(this);
        }

        webView.setWebViewClient(webViewClient);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = webView.getSettings();
        // No cache is used, so each load fetches the page again. File access is off while DOM
        // storage, database and JavaScript are on.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setClickable(true);
        webView.setScrollContainer(false);
        webView.setDrawingCacheEnabled(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        // Any exception while building or loading the URL is logged. The load then never reaches
        // onPageCommitVisible, so the WebView stays detached.
        try {
            if (isPrivacyPolicy) {
                this.webView.loadUrl(WeatherUtils.getPrivacyPolicyUrl(getActivity()));
            } else {
                this.webView.loadUrl(WeatherUtils.getUserInstructionUrl(getActivity()));
            }
        } catch (Exception e) {
            WeatherLog.logException("DomesticPolicyActivity", "load url error", e);
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the WeakReference lets the
     * fragment be collected while the WebView still holds the client.
     */
    private static class PolicyWebViewClient extends WebViewClient {

        private WeakReference<DomesticPolicyFragment> fragmentRef;

        PolicyWebViewClient(DomesticPolicyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

            if (null == this.fragmentRef || null == this.fragmentRef.get()) {
                return;
            }

            DomesticPolicyFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            // Runs when the first frame of the page is ready, so the WebView is shown only once it
            // has content to draw.
            if (null != fragment.webView) {
                fragment.webView.setLayerType(View.LAYER_TYPE_NONE, null);

                if (fragment.webView != null) {
                    fragment.webView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The WebView is removed from any current parent first because adding a view
                    // that already has a parent throws IllegalStateException.
                    if (null != fragment.webView.getParent()) {
                        ((ViewGroup) fragment.webView.getParent()).removeView(fragment.webView);
                    }
                    if (null != fragment.contentLayout) {
                        fragment.contentLayout.addView(fragment.webView, params);
                    }

                }

                // For example, nightMode 1 applies the script with true, nightMode 2 applies it
                // with false, and 0 skips it.
                if (0 != fragment.nightMode && null != fragment.webView && null != fragment.getActivity()) {
                    WeatherUtils.applyNightModeScript(fragment.getActivity(), 1 == fragment.nightMode,  fragment.webView);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The hit-test result tells a tapped link apart from other navigations such as
            // redirects.
            WebView.HitTestResult hitClickResult = view.getHitTestResult();
            if (null == view || null == hitClickResult) {
                view.loadUrl(url);
            } else {
                int type = hitClickResult.getType();
                // A tapped link or image link opens outside the app through an ACTION_VIEW intent,
                // and a missing handler activity is only logged. Other navigations load in this
                // WebView.
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    if (null != fragmentRef) {
                        DomesticPolicyFragment fragment = fragmentRef.get();
                        if (fragment != null) {
                            try {
                                fragment.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                WeatherLog.logException("DomesticPolicyActivity", "no activity for url", e);
                            }
                        }
                    }
                } else {
                    view.loadUrl(url);
                }
            }
            // Always returns true, so the WebView never continues a navigation itself beyond the
            // explicit loadUrl calls above.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error.
            if (null != handler) {
                handler.cancel();
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // The script is reapplied on each history update so pages reached by navigation also
            // get night styling.
            super.doUpdateVisitedHistory(view, url, isReload);
            if (null == fragmentRef) {
                return;
            }

            DomesticPolicyFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null) {
                if (null != fragment.webView && 0 != fragment.nightMode) {
                    WeatherUtils.applyNightModeScript(fragment.getActivity(), 1 == fragment.nightMode, fragment.webView);
                }
            }
        }
    }
}
