/*
 * Shows one of three earthquake web pages in a WebView, chosen by the "PAGE" argument. "1" loads
 * the tips URL, "2" loads the statement URL, and any other value loads the "URL" argument if it
 * passes the host check, or a default page if it does not. onCreateView reads the arguments and
 * the night-mode setting, sets up the header and host title, then calls reloadWebView, which
 * builds the WebView and has configureWebView start the load. The WebView joins the layout only
 * when EarthquakeWebViewClient sees the page commit; that client also reapplies the night script
 * and routes navigation. The lifecycle methods forward pause and resume to the WebView and destroy
 * it together with the view.
 */
package com.vivo.weather.earthquake;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.UrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class EarthquakeWebFragment extends Fragment {

    private static final String TAG = "EarthquakeWebFragment";
    private RelativeLayout mRlWrap;
    /**
     * Zero means no night script is applied; 1 applies the script with night mode on, and any
     * other nonzero value calls it with false.
     */
    private int mNightMode = 0;
    private WebView mWeb;
    /**
     * Stays "1" when there are no arguments; if arguments exist but lack "PAGE", getString gives
     * null, which matches no type and so takes the caller-URL path and the alert-detail title.
     */
    private String mPageType = "1";
    private String mUrl;
    /**
     * Checked only for page types other than "1" and "2"; a URL that fails the check is replaced
     * by the default page.
     */
    private static final String[] ALLOWED_HOST_TAG = {".host.example", ".host-cn.example"};
    private EarthquakeWebViewClient mWebViewClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.activity_earthquake_web, container, false);
        // Read once per view creation, so a change to this setting while the view exists is not
        // picked up until the view is recreated.
        mNightMode = Settings.System.getInt(getActivity().getContentResolver(), "vivo_nightmode_used", 0);
        mRlWrap = (RelativeLayout) rootView.findViewById(R.id.rl_wrap_content);

        // Arguments must be read before reloadWebView, because configureWebView picks the URL from
        // mPageType and mUrl.
        if (getArguments() != null) {
            mPageType = getArguments().getString("PAGE");
            mUrl = getArguments().getString("URL");
        }
        ImageView tilteImg = (ImageView) rootView.findViewById(R.id.iv_title_earthquake);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title_earthquake);
        WeatherUtils.applyFont(title, "system/fonts/DroidSansFallbackMonster.ttf", 750);
        title.setText(getResources().getString(R.string.earthquake_service_statement_title));
        Bitmap bitmap = null;
        // Null when the asset cannot be opened or decoded; the image view then keeps whatever the
        // layout gave it.
        bitmap = getBitmapFromAssets("icon_statement.png");
        if (bitmap != null) {
            tilteImg.setImageBitmap(bitmap);
        }

        // Types "1" and "3" hide the header; anything else, including "2" and null, shows it.
        if ("1".equals(mPageType) || "3".equals(mPageType)) {
            tilteImg.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        } else {
            tilteImg.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        }
        int title_id;
        // mRlWrap was assigned above, so the guard in reloadWebView passes and loading starts
        // here.
        reloadWebView();
        // Host title: "1" gives the tips title, "2" the empty string resource, and any other value
        // the alert-detail title.
        if ("1".equals(mPageType)) {
            title_id = R.string.earthquake_tips_title;
        } else if ("2".equals(mPageType)) {
            title_id = R.string.empty;
        } else {
            title_id = R.string.earthquake_alert_detail;
        }
        // The host title bar is touched only when the activity implements TitleBarHost.
        if (getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitle(getString(title_id));
            ((TitleBarHost) getActivity()).setTitleBarVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * The stream is closed in finally whether opening or decoding succeeded or not; an IOException
     * is logged and the method returns null.
     */
    private Bitmap getBitmapFromAssets(String filePath) {
        InputStream fStream = null;
        Bitmap  bitmap = null;
        try {
            AssetManager assetManager = getResources().getAssets();
            fStream = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(fStream);
        } catch (IOException e) {
            WeatherLog.e(TAG, e.getMessage());
        } finally {
            if (fStream != null) {
                try {
                    fStream.close();
                } catch (IOException e) {
                    WeatherLog.e(TAG, e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Builds the WebView but does not add it to mRlWrap; onPageCommitVisible attaches it once page
     * content is ready to draw.
     */
    private void reloadWebView() {
        if (mRlWrap == null) {
            return;
        }
        // An existing WebView is detached from the layout and from its clients before it is
        // destroyed.
        if (mWeb != null) {
            mRlWrap.removeView(mWeb);
            mWeb.clearCache(true);
            mWeb.stopLoading();
            mWeb.removeAllViews();
            mWeb.setWebChromeClient(null);
            mWeb.setWebViewClient(null);
            mWeb.destroy();
        }
        if (mWeb == null) {
            // The application context keeps the WebView from holding a reference to the activity.
            mWeb = new WebView(getActivity().getApplicationContext());
        }
        mWeb.setHorizontalScrollBarEnabled(false);
        mWeb.setVerticalScrollBarEnabled(false);
        mWeb.setNestedScrollingEnabled(false);
        // Fully transparent, so the layout's background shows behind the page.
        mWeb.setBackgroundColor(0x00000000);
        mWeb.setLayerType(View.LAYER_TYPE_NONE, null);
        configureWebView(mWeb);
    }

    private void configureWebView(WebView webView) {
        // One client per fragment, reused across reloads; it keeps only a weak reference back to
        // this fragment.
        if (mWebViewClient == null) {
            mWebViewClient = new EarthquakeWebViewClient(this);
        }
        webView.setWebViewClient(mWebViewClient);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings webSetting = webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network instead of using cached copies.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // The page cannot read local files, while JavaScript and DOM and database storage stay
        // enabled for it.
        webSetting.setAllowFileAccess(false);
        webSetting.setDefaultTextEncodingName("utf-8");
        webView.setClickable(true);
        webView.setScrollContainer(false);
        webView.setDrawingCacheEnabled(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        // Any exception from building or loading the URL is only logged; the WebView then has no
        // page and is never attached.
        try {
            if ("1".equals(mPageType)) {
                mWeb.loadUrl(WeatherUtils.getEarthquakeTipsUrl(getActivity()));
            } else if ("2".equals(mPageType)) {
                mWeb.loadUrl(WeatherUtils.getEarthquakeStatementUrl(getActivity()));
            } else {
                // Fall back to the default page when the given URL is missing or not on an allowed host
                if (TextUtils.isEmpty(mUrl) || !UrlUtils.isAllowedHost(mUrl, ALLOWED_HOST_TAG)) {
                    // Written back to mUrl, so any later reload also uses the default page.
                    mUrl = "https://h5.host-cn.example/weather/earthquake/index.html";
                }
                mWeb.loadUrl(mUrl);
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "load url error", e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Holds the fragment weakly so a pending WebView callback does not keep a destroyed fragment
     * reachable; each callback returns early once the reference is cleared.
     */
    private static class EarthquakeWebViewClient extends WebViewClient {
        private WeakReference<EarthquakeWebFragment> mFragment;

        EarthquakeWebViewClient(EarthquakeWebFragment fragment) {
            mFragment = new WeakReference<EarthquakeWebFragment>(fragment);
        }

        /**
         * Runs when the new page's content is about to become visible; this is where the WebView
         * enters the layout.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            if (mFragment == null || mFragment.get() == null) {
                return;
            }
            EarthquakeWebFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            if (fragment.mWeb != null) {
                fragment.mWeb.setLayerType(View.LAYER_TYPE_NONE, null);
                fragment.mWeb.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp;
                // Full width, with the height wrapping the page content.
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // addView throws if the view already has a parent, so the WebView is detached
                // first; this also covers later commits, which re-add it to mRlWrap.
                if (fragment.mWeb.getParent() != null) {
                    ((ViewGroup) (fragment.mWeb.getParent())).removeView(fragment.mWeb);
                }
                if (fragment.mRlWrap != null) {
                    fragment.mRlWrap.addView(fragment.mWeb, lp);
                }
            }
            // Applied on every commit, so each newly loaded page gets the night script.
            if (fragment.mNightMode != 0 && fragment.mWeb != null) {
                WeatherUtils.applyNightModeScript(fragment.getActivity(), fragment.mNightMode == 1, fragment.mWeb);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The hit test describes the last touched element; when it is null, as for loads not
            // started by a touch, the URL loads in this view.
            WebView.HitTestResult hit = view.getHitTestResult();
            if (view != null) {
                if (hit != null) {
                    int hitType = hit.getType();
                    // Tapped links are handed to an external app, everything else stays in this WebView
                    if (hitType != WebView.HitTestResult.SRC_ANCHOR_TYPE && hitType != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        view.loadUrl(url);
                        // Every branch returns true, so the WebView never navigates on its own;
                        // each URL either goes through loadUrl or is handed to another app.
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (mFragment != null) {
                            EarthquakeWebFragment fragment = mFragment.get();
                            if (fragment != null) {
                                try {
                                    // If no app handles the URL, the exception is logged and the
                                    // navigation is dropped.
                                    fragment.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    WeatherLog.e(TAG, "no activity for url: " + e.getMessage());
                                }
                            }
                        }
                        return true;
                    }
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                // Cancelling aborts any load that hits a certificate error; the page simply does
                // not load and no prompt is shown.
                handler.cancel();
            }
        }

        /**
         * Fires on each history change, including in-page navigation that may not cause a new
         * commit, so the night script is reapplied here as well.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (mFragment == null) {
                return;
            }
            EarthquakeWebFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            if (fragment.mWeb != null && fragment.mNightMode != 0) {
                WeatherUtils.applyNightModeScript(fragment.getActivity(), fragment.mNightMode == 1, fragment.mWeb);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWeb != null) {
            // Pauses WebView processing while the fragment is not visible; onResume undoes this.
            mWeb.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWeb != null) {
            mWeb.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWeb != null) {
            mWeb.clearHistory();
            if (mRlWrap != null) {
                mRlWrap.removeView(mWeb);
            }
            mWeb.destroy();
            // Clearing mWeb makes the callbacks and onPause and onResume skip it, and lets
            // reloadWebView create a new WebView when the view is recreated.
            mWeb = null;
        }
    }
}
