/*
 * Shows one of several web pages in a WebView, under a toolbar and a statement image with its
 * caption, all inside a fast scroll view; the "PAGE" intent extra picks the page. onCreate reads
 * the extras, sets the title and whether the statement shows, then builds and configures the
 * WebView before loading the page's URL. On the default page, an intent URL is loaded only if it
 * passes the host allowlist check. For page "1" it can also show a policy dialog. The later
 * lifecycle methods pass pause and resume to the WebView, then destroy it and clear pending
 * handler work.
 */
package com.vivo.weather.earthquake;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.core.content.ContextCompat;

import app.weather.ui2.ViewPostCallback;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.common.BaseActivity;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.TranslationUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PermissionUtils;
import app.earthquake.EarthquakeSearchIndexProvider3;
import app.earthquake.EarthquakeWebDialogListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import logging.ErrorLogger;

import ui.scroll.ScrollChangeDispatcher;

import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;

import app.weather.ui.WeatherWebViewClient;

public class EarthquakeWebActivity extends BaseActivity implements BlurCallback {
    /**
     * Host suffixes given to PreferenceUtils.isDomainAllowed on the default page; an intent URL
     * that fails the check is swapped for a fixed earthquake page.
     */
    private static final String ALLOWED_HOST_PRIMARY = ".weatherapp.example";
    private static final String ALLOWED_HOST_CN = ".weatherapp-cn.example";
    public static final String[] ALLOWED_HOSTS = {ALLOWED_HOST_PRIMARY, ALLOWED_HOST_CN};

    /**
     * Text zoom in percent; 100 keeps page text at its normal size.
     */
    private static final int PERCENT = 100;
    private static final String TAG = "EarthquakeWebActivity";
    private static final String SYSTEM_FONTS_DROIDSANSFALLBACKMONSTER_TTF = "system/fonts/DroidSansFallbackMonster.ttf";
    public static final Indexable.SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new EarthquakeSearchIndexProvider3();

    public VFastScrollView scrollView;
    public RelativeLayout contentLayout;
    public WebView webView;
    public WeatherWebViewClient webViewClient;
    /**
     * Set to this in onCreate; the delayed policy-dialog lambda passes it to
     * showPolicyAlertDialog.
     */
    public EarthquakeWebActivity activity;
    /**
     * Value of the "PAGE" extra: "1" is the precipitation page and "2" the service introduction.
     * Any other value, null included, loads the earthquake URL, and both "1" and "3" hide the
     * statement.
     */
    public String pageType;
    public String url;
    /**
     * Runs the delayed policy dialog on foldable devices; onDestroy removes its pending callbacks
     * so the dialog cannot open after teardown.
     */
    public final WeakOwnerHandler handler = new WeakOwnerHandler(this);
    public VToolbar toolbar;
    public final ScrollViewZalriNix statementHelper = new ScrollViewZalriNix();
    /**
     * Delay in milliseconds before the policy dialog opens on a foldable device.
     */
    private static final int DELAY_TEN_TIME = 400;

    @Override
    public final void attachBaseContext(Context base) {
        String deviceType = DeviceUtils.getDeviceType();
        // The base context is wrapped by DensityUtils2.applyDefaultDensity, so this activity's
        // resources resolve with that density.
        super.attachBaseContext(DensityUtils2.applyDefaultDensity(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earthquake_web);
        WeatherLog.d(TAG, "onCreate");
        activity = this;
        // Bad extras are logged, not thrown; if no intent is present, pageType and url stay null
        // and the default earthquake page is used.
        try {
            Intent intent = getIntent();
            if (null != intent) {
                pageType = intent.getStringExtra("PAGE");
                url = intent.getStringExtra("URL");
            }
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "get Intent error!", e);
        }

        toolbar = (VToolbar) findViewById(R.id.toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }

        if ("1".equals(pageType)) {
            toolbar.setTitle(getString(R.string.precipitation3));
        } else if ("2".equals(pageType)) {
            toolbar.setTitle(getString(R.string.service_introduction));
        } else {
            toolbar.setTitle(getString(R.string.earthquake_title));
        }

        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        contentLayout = (RelativeLayout) findViewById(R.id.fragment_earthquake_content);
        scrollView = (VFastScrollView) findViewById(R.id.nestedScrollView);
        scrollView.setScrollBarEnabled(true);

        final ImageView statement = (ImageView) findViewById(R.id.earthquake_statement_imageview);
        TextView statementText = (TextView) findViewById(R.id.earthquake_statement_text);
        WeatherUtils.applyFont(statementText, SYSTEM_FONTS_DROIDSANSFALLBACKMONSTER_TTF, 750);
        // For languages WeatherUtils does not support, the caption is taken from TranslationUtils
        // as a Chinese string instead of the locale resource.
        if (!WeatherUtils.isSupportedLanguage()) {
            statementText.setText(TranslationUtils.getChineseString(R.string.earthquake_statement_title, EarthquakeWebActivity.this));
        } else {
            statementText.setText(getResources().getString(R.string.earthquake_statement_title));
        }
        // The statement icon is decoded from assets; on an IOException the bitmap stays null and
        // the ImageView keeps whatever the layout gave it. The stream is closed in finally whether
        // or not decoding worked.
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = getResources().getAssets().open("icon_statement.png");
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            WeatherLog.e(TAG, e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    WeatherLog.e(TAG, e.getMessage());
                }
            }
        }
        if (bitmap != null) {
            statement.setImageBitmap(bitmap);
        }
        if ("1".equals(pageType) || "3".equals(pageType)) {
            statement.setVisibility(View.GONE);
            statementText.setVisibility(View.GONE);
        } else {
            statement.setVisibility(View.VISIBLE);
            statementText.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams imageLp = (LinearLayout.LayoutParams) statement.getLayoutParams();
        // On the domestic style 16 ROM the icon gets a top margin from resources; imageLp is
        // checked because getLayoutParams may return null.
        if (VRomVersionUtils.isDomesticStyle16(this) && imageLp != null) {
            final int MAGIN = getResources().getDimensionPixelSize(R.dimen.v_sixteen_magin_left);
            imageLp.topMargin = MAGIN;
            statement.setLayoutParams(imageLp);
        }

        scrollView.setOnScrollChangeListener(new ScrollChangeDispatcher(this, 3));
        toolbar.setNavigationContentDescription(getString(R.string.back));
        // Tapping the title scrolls the content back to the top through scrollToTop.
        toolbar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });

        if (contentLayout != null) {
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
                // Built with the application context, so the WebView holds no reference to this
                // activity.
                webView = new WebView(getApplicationContext());
            }
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // 阻止其自滑动
            webView.setNestedScrollingEnabled(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            webView.setVisibility(View.INVISIBLE);

            // An existing client is reused; otherwise one is created with this activity and
            // attached before any URL loads.
            if (webViewClient == null) {
                webViewClient = new WeatherWebViewClient(this);
            }
            webView.setWebViewClient(webViewClient);

            WebSettings webSetting = webView.getSettings();
            webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            // LOAD_NO_CACHE makes each load go to the network instead of reading the HTTP cache.
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSetting.setDomStorageEnabled(true);
            webSetting.setDatabaseEnabled(true);
            webSetting.setAllowFileAccess(false);
            webSetting.setDefaultTextEncodingName("utf-8");
            webView.setClickable(true);
            webView.setScrollContainer(false);
            webView.setDrawingCacheEnabled(false);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setJavaScriptEnabled(true);
            webView.getSettings().setTextZoom(PERCENT);
            // The night-mode script is applied before loadUrl, so it is in place for the first
            // page load.
            WeatherUtils.applyNightModeScript(this, WeatherUtils.isNightMode(this), webView);

            try {
                if ("1".equals(pageType)) {
                    webView.loadUrl(WeatherUtils.getPrecipitationUrl(this));
                } else if ("2".equals(pageType)) {
                    webView.loadUrl(WeatherUtils.getServiceIntroductionUrl(this));
                } else {
                    // Example: an empty url, or one whose host matches neither allowed suffix, is
                    // replaced by the fixed earthquake page before loading.
                    if (TextUtils.isEmpty(url) || !PreferenceUtils.isDomainAllowed(url, ALLOWED_HOSTS)) {
                        url = "https://h5.weatherapp-cn.example/weather/earthquake/index.html";
                    }
                    webView.loadUrl(url);
                }
            } catch (Exception e) {
                WeatherLog.errorWithException(TAG, "load url error", e);
            }
        }
        // In night mode the root content view gets a resource background colour, so the
        // transparent WebView shows it.
        if (WeatherUtils.isNightMode(this)) {
            View content = findViewById(android.R.id.content);
            content.setBackgroundColor(ContextCompat.getColor(this, 2131101348));
        }
        try {
            // On ROM 14 or later, when the glide helper check passes, the gesture setting picks
            // the style: 0 gives an immersive adaptive bar, any other value a solid colour. All
            // other devices get the immersive bar; any exception is logged.
            if (OsUtils.isRomVersionAtLeast14() && com.bumptech.glide.ViewAnimatorListenerAdapter.v(this)) {
                if (Settings.Secure.getInt(getContentResolver(), "navigation_gesture_on", 0) == 0) {
                    ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
                } else {
                    ActivityWindowUtils.setNonImmerNavigationBarBackColor(this, ContextCompat.getColor(this, 2131101348));
                }
            } else {
                ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
            }
        } catch (Exception e) {
            ErrorLogger.appendAndLog(e, new StringBuilder("setNavigationBar error:"), TAG);
        }
        // The precipitation page asks for policy consent only while it is not yet agreed. The two
        // listeners are told apart by code: 0 for agree, 1 for cancel.
        if ("1".equals(pageType)) {
            if (PermissionUtils.isPolicyNotAgreed(this)) {
                WeatherLog.d(TAG, "onCreate: EarthquakeWebActivity is show");
                EarthquakeWebDialogListener agreeListener = new EarthquakeWebDialogListener(this, 0);
                EarthquakeWebDialogListener cancelListener = new EarthquakeWebDialogListener(this, 1);
                //折叠屏上，handler在400ms后弹窗
                if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                    if (handler != null) {
                        handler.postDelayed(() -> PermissionUtils.showPolicyAlertDialog(activity,
                                agreeListener, cancelListener), DELAY_TEN_TIME);
                    } else {
                        PermissionUtils.showPolicyAlertDialog(activity,
                                agreeListener, cancelListener);
                    }
                } else {
                    PermissionUtils.showPolicyAlertDialog(activity,
                            agreeListener, cancelListener);
                }
            }
        }
        // The toolbar is raised above the scroll content and starts with no blur; setTopBlur
        // changes its alpha later.
        toolbar.bringToFront();
        toolbar.setVToolbarBlureAlpha(0);
        toolbar.addTitleCallBack(new ViewPostCallback(this, 3), true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        // The WebView is taken out of its layout before destroy and then nulled, so the lifecycle
        // methods that check for null skip it afterwards.
        if (webView != null) {
            webView.clearHistory();
            if (contentLayout != null) {
                contentLayout.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Drops the delayed dialog callback if it has not run yet, then closes any policy dialog
        // still showing.
        handler.removeCallbacksAndMessages(null);
        PermissionUtils.dismissPolicyDialogs();
    }

    // Calls the scroll view's scrollTopBack through reflection
    public final void scrollToTop() {
        // The Method is looked up only once and cached in scrollTopBackMethod. A lookup or invoke
        // failure is logged, and the view does not scroll.
        try {
            if (scrollTopBackMethod == null) {
                scrollTopBackMethod = scrollView.getClass().getMethod("scrollTopBack");
            }
            scrollTopBackMethod.invoke(scrollView);
        } catch (Exception e) {
            WeatherLog.errorWithException(TAG, "scrollTopBack error", e);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On foldable devices a configuration change reloads only the precipitation page; other
        // pages keep their loaded content.
        if (DeviceUtils.IS_FOLDABLE_DEVICE && webView != null) {
            if ("1".equals(pageType)) {
                webView.reload();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        final String type = "2";
        // Each time the service introduction page resumes, 1 is stored under
        // "earthquake_service_statement_dot".
        if (type.equals(pageType)) {
            PreferenceUtils.putInt2(1, "earthquake_service_statement_dot");
        }
    }

    /**
     * Cached result of the reflective lookup in scrollToTop; null until its first call.
     */
    public Method scrollTopBackMethod;

    @Override
    public final void setTopBlur(float alpha) {
        // Passes the blur alpha straight to the toolbar.
        toolbar.setVToolbarBlureAlpha(alpha);
    }

    /**
     * Bottom blur is ignored on this screen.
     */
    @Override
    public final void setBottomBlur(float alpha) {
    }

}
