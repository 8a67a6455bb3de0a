/*
 * Shows one of several legal pages. The intent's URI path, or the "key_is_policy" extra when there
 * is no URI, picks the page. onCreate sets the title and header image, then creates and configures
 * a WebView and loads the matching local HTML. The policy flag and paths "/2" to "/4" load a URL
 * from WeatherUtils.getLocalHtmlUrl. Paths "/11" and "/12" instead read asset text, replace fixed
 * hex colors with theme colors, and load the result as data. The WebView is paused and resumed
 * with the activity and destroyed in onDestroy. Back finishes the activity, and reopens
 * WeatherMain when the flip-card extra was set.
 */
package com.vivo.weather.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.common.BaseActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.FileUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.SystemPropertyUtils;
import com.vivo.weather.utils.TranslationUtils;
import com.vivo.weather.utils.WeatherLog;
import ui.scroll.ScrollChangeDispatcher;
import ui.scroll.SpringEffectHelper;
import app.task2.ActionTask;
import app.weather.ui.DomesticPolicyClickListener;
import app.weather.ui.DomesticPolicyJsInterface;
import app.weather.ui.WeatherWebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;

public class DomesticPolicyActivity extends BaseActivity {
    /**
     * The last night-mode state seen; onConfigurationChanged compares against it so the script
     * runs only when the mode flips.
     */
    public boolean darkMode;
    /**
     * Read from "key_flip_card"; decides whether back also starts WeatherMain.
     */
    public boolean flipCard = false;
    /**
     * True when the URI path is exactly "/1". With no URI, it comes from the "key_is_policy"
     * extra.
     */
    public boolean isPolicy = false;
    public ImageView imageView;
    /**
     * Null when the activity is started without data. The constant-first equals checks then all
     * fail without throwing, so only isPolicy can select a page.
     */
    public String policyPath;
    public RelativeLayout rootLayout;
    public VFastScrollView scrollView;
    /**
     * Looked up by reflection on the first scrollToTop call and reused afterwards.
     */
    public Method scrollTopMethod;
    public TextView titleView;
    public VToolbar toolbar;
    public WebView webView;
    public WeatherWebViewClient webViewClient;

    public final void scrollToTop() {
        try {
            if (this.scrollTopMethod == null) {
                // getMethod finds only public methods. If scrollTopBack is absent, or the call
                // fails, the catch below logs it and no scroll happens.
                this.scrollTopMethod = this.scrollView.getClass().getMethod("scrollTopBack", new Class[0]);
            }
            this.scrollTopMethod.invoke(this.scrollView, new Object[0]);
        } catch (Exception e) {
            WeatherLog.errorWithException("DomesticPolicyActivity", "scrollTopBack error", e);
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded, and callers check for null before
     * setting an image. The stream is closed on each path, and errors other than IOException are
     * rethrown after closing.
     */
    public final Bitmap loadAssetBitmap(String fileName) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        AssetManager assetManager = getResources().getAssets();
        try {
            inputStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    WeatherLog.error("DomesticPolicyActivity", e.getMessage());
                }
            }
        } catch (IOException e2) {
            WeatherLog.error("DomesticPolicyActivity", e2.getMessage());
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e22) {
                    WeatherLog.error("DomesticPolicyActivity", e22.getMessage());
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e222) {
                    WeatherLog.error("DomesticPolicyActivity", e222.getMessage());
                }
            }
            throw th;
        }
        return bitmap;
    }

    public final void loadPrivacyTermsHtml() {
        String assetPath = FileUtils.getAssetPath(this, "privacy_terms_version_11902.html");
        String content = FileUtils.readAssetText(this, assetPath);
        // When the resolved path lies in that asset directory, names a privacy_terms_version file,
        // and the country region is "IN", the global about-page link is rewritten to its IN form.
        if (assetPath.indexOf("com.vivo.weather/iQOO/") != -1 && assetPath.indexOf("privacy_terms_version") != -1 && "IN".equals(SystemPropertyUtils.getCountryRegion())) {
            content = content.replace("/global/about-iqoo", "/in/about-iqoo");
        }
        // Adapt the page's text and link colors to the current theme
        boolean tone = WeatherUtils.isHighContrastMode(this) && !WeatherUtils.isNightMode(this);
        String str = WeatherUtils.colorToHex(getColor(R.color.caption_text_color));
        if (tone) {
            content = content.replace("#888888", str);
        }
        // Link color priority: dynamic color on Android 12 and later, then the high-contrast
        // caption color, then coming_to_link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WeatherUtils.isDynamicColorEnabled(this)) {
            content = content.replace("#579CF8", WeatherUtils.colorToHex(getColor(R.color.hyper_works_text_link_color)));
        } else if (tone) {
            content = content.replace("#579CF8", str);
        } else {
            content = content.replace("#579CF8", WeatherUtils.colorToHex(getColor(R.color.coming_to_link)));
        }
        if (WeatherUtils.isNightMode(this)) {
            // In night mode, black text in the page is recolored to agreement_text_color.
            content = content.replace("#000000", WeatherUtils.colorToHex(getColor(R.color.agreement_text_color)));
        }
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        // With a null base URL, WebView uses about:blank as the page origin.
        this.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * Applies the same theme recoloring as loadPrivacyTermsHtml to user_agreement.html, but
     * without the region link rewrite.
     */
    public final void loadUserAgreementHtml() {
        String string = FileUtils.readAssetText(this, FileUtils.getAssetPath(this, "user_agreement.html"));
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        if (WeatherUtils.isNightMode(this)) {
            string = string.replace("#000000", WeatherUtils.colorToHex(getColor(R.color.agreement_text_color)));
        }
        boolean tone = WeatherUtils.isHighContrastMode(this) && !WeatherUtils.isNightMode(this);
        String string2 = WeatherUtils.colorToHex(getColor(R.color.caption_text_color));
        if (tone) {
            string = string.replace("#888888", string2);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && WeatherUtils.isDynamicColorEnabled(this)) {
            string = string.replace("#579CF8", WeatherUtils.colorToHex(getColor(R.color.hyper_works_text_link_color)));
        } else if (tone) {
            string = string.replace("#579CF8", string2);
        } else {
            string = string.replace("#579CF8", WeatherUtils.colorToHex(getColor(R.color.coming_to_link)));
        }
        this.webView.loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
    }

    @Override
    public final void onBackPressed() {
        // The activity finishes first. WeatherMain is then started with pos 0 and flipCard true,
        // and a missing activity is logged rather than thrown.
        finish();
        if (this.flipCard) {
            Intent intent = new Intent(this, WeatherMain.class);
            intent.putExtra("pos", 0);
            intent.putExtra("flipCard", true);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                WeatherLog.errorWithException("DomesticPolicyActivity", "WeatherMain Actvity was not found for intent,", e);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean nightMode = WeatherUtils.isNightMode(this);
        // Reinjects the night-mode script only when the night state has actually changed, not on
        // every configuration change.
        if (nightMode != this.darkMode) {
            WeatherUtils.applyNightModeScript(this, WeatherUtils.isNightMode(this), this.webView);
        }
        this.darkMode = nightMode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The overseas theme is applied before super.onCreate and setContentView, so inflation
        // uses it.
        if (WeatherUtils.overseas) {
            WeatherUtils.applyActivityTheme(this);
        }
        super.onCreate(savedInstanceState);
        WeatherLog.debug("DomesticPolicyActivity", "onCreate");
        this.darkMode = WeatherUtils.isNightMode(this);
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            this.policyPath = data.getPath();
            // Only "/1" sets isPolicy. Other paths are matched against policyPath further down.
            this.isPolicy = "/1".equals(this.policyPath);
        } else {
            try {
                // Reading extras can throw when the bundle cannot be unparcelled; on failure,
                // isPolicy keeps its false default.
                this.isPolicy = intent.getBooleanExtra("key_is_policy", false);
            } catch (Exception e) {
                WeatherLog.errorWithException("DomesticPolicyActivity", "getBooleanExtra error!", e);
            }
        }
        try {
            this.flipCard = intent.getBooleanExtra("key_flip_card", false);
        } catch (Exception e2) {
            WeatherLog.errorWithException("DomesticPolicyActivity", "getBooleanExtra error2!", e2);
        }
        setContentView(R.layout.domestic_policy_layout);
        if (OsUtils.isRomVersionAtLeast15()) {
            View contentView = findViewById(android.R.id.content);
            contentView.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_line_color_15));
        }
        // On Android 15 and later, insets are applied to master_bottom_layout; on earlier versions
        // they are applied to the content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, findViewById(R.id.master_bottom_layout), false, true);
        } else {
            WeatherUtils.applyStatusBarInsets(this, getWindow().getDecorView().findViewById(android.R.id.content));
        }
        if (WeatherUtils.overseas) {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, OsUtils.isRomVersionAtLeast7());
        } else {
            ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        }
        if (WeatherUtils.overseas) {
            ActivityWindowUtils.setRootBgColor(this, true);
        }
        this.rootLayout = (RelativeLayout) findViewById(R.id.policy_root_layout);
        this.toolbar = (VToolbar) findViewById(R.id.toolbar);
        this.scrollView = (VFastScrollView) findViewById(R.id.webview_scroll_view);
        SpringEffectHelper.setSpringEffectInternal(this, true, this.scrollView);
        this.titleView = (TextView) findViewById(R.id.title_content);
        WeatherUtils.applyFont(this.titleView, FontPaths.FONT_PATH, 750);
        this.imageView = (ImageView) findViewById(R.id.domestic_policy_top_image);
        // Pages share three header images: isPolicy and "/11" use the privacy icon, "/2" and "/12"
        // use the agreement icon, and "/3" and "/4" use the person-information icon.
        Bitmap privacy = loadAssetBitmap("icon_privacy.png");
        Bitmap agree = loadAssetBitmap("icon_user_agreement.png");
        Bitmap bitmap = loadAssetBitmap("icon_person_information.png");
        if (this.isPolicy) {
            // Overseas builds, or builds using the system language, get the localized title.
            // Otherwise TranslationUtils supplies the Chinese string. A path matching none of
            // these keeps the layout's default title and image.
            if (WeatherUtils.overseas || WeatherUtils.useSystemLanguage()) {
                this.titleView.setText(getResources().getString(R.string.vivo_policy));
            } else {
                this.titleView.setText(TranslationUtils.getChineseString(R.string.vivo_policy, this));
            }
            if (privacy != null) {
                this.imageView.setImageBitmap(privacy);
            }
        } else if ("/2".equals(this.policyPath)) {
            if (WeatherUtils.overseas || WeatherUtils.useSystemLanguage()) {
                this.titleView.setText(getResources().getString(R.string.user_instructions));
            } else {
                this.titleView.setText(TranslationUtils.getChineseString(R.string.user_instructions, this));
            }
            if (agree != null) {
                this.imageView.setImageBitmap(agree);
            }
        } else if ("/3".equals(this.policyPath)) {
            if (WeatherUtils.overseas || WeatherUtils.useSystemLanguage()) {
                this.titleView.setText(getResources().getString(R.string.person_info));
            } else {
                this.titleView.setText(TranslationUtils.getChineseString(R.string.person_info, this));
            }
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        } else if ("/4".equals(this.policyPath)) {
            if (WeatherUtils.overseas || WeatherUtils.useSystemLanguage()) {
                this.titleView.setText(getResources().getString(R.string.person_info_share));
            } else {
                this.titleView.setText(TranslationUtils.getChineseString(R.string.person_info_share, this));
            }
            if (bitmap != null) {
                this.imageView.setImageBitmap(bitmap);
            }
        } else if ("/11".equals(this.policyPath)) {
            this.titleView.setText(getResources().getString(R.string.home_page_privacy));
            if (privacy != null) {
                this.imageView.setImageBitmap(privacy);
            }
        } else if ("/12".equals(this.policyPath)) {
            this.titleView.setText(getResources().getString(R.string.user_position_title));
            if (agree != null) {
                this.imageView.setImageBitmap(agree);
            }
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
        // Both the domestic style-16 layout and overseas builds get a 10dp top margin on the
        // image.
        if (VRomVersionUtils.isDomesticStyle16(this)) {
            if (layoutParams != null) {
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.weather_10dp);
            }
        } else if (WeatherUtils.overseas && layoutParams != null) {
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.weather_10dp);
        }
        this.imageView.setLayoutParams(layoutParams);
        this.scrollView.setScrollBarEnabled(true);
        this.scrollView.post(new ActionTask(this, 9));
        this.scrollView.setOnScrollChangeListener(new ScrollChangeDispatcher(this, 2));
        if (this.toolbar != null) {
            this.toolbar.setNavigationIcon(3859);
            this.toolbar.setNavigationOnClickListener(new DomesticPolicyClickListener(this, 0));
            this.toolbar.setNavigationContentDescription(getString(R.string.back));
            this.toolbar.setOnTitleClickListener(new DomesticPolicyClickListener(this, 1));
        }
        getString(R.string.locale_entry_uri);
        "zh".equals(Locale.getDefault().getLanguage());
        // The WebView is built and loaded only when the root layout exists. Otherwise no page
        // content is loaded.
        if (this.rootLayout != null) {
            if (this.webView != null) {
                this.rootLayout.removeView(this.webView);
                this.webView.clearCache(true);
                this.webView.stopLoading();
                this.webView.removeAllViews();
                this.webView.setWebChromeClient(null);
                this.webView.setWebViewClient(null);
                this.webView.destroy();
            }
            if (this.webView == null) {
                // Created with the application context, not the activity.
                this.webView = new WebView(getApplicationContext());
            }
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);
            this.webView.setNestedScrollingEnabled(false);
            this.webView.setBackgroundColor(Color.TRANSPARENT);
            this.webView.setLayerType(View.LAYER_TYPE_NONE, null);
            // The client is created once and reused.
            if (this.webViewClient == null) {
                this.webViewClient = new WeatherWebViewClient(this);
            }
            this.webView.setWebViewClient(this.webViewClient);
            // Page scripts reach DomesticPolicyJsInterface through the global name
            // "openThirdPartyInfo". The interface only works because JavaScript is enabled below,
            // before any load call.
            this.webView.addJavascriptInterface(new DomesticPolicyJsInterface(this), "openThirdPartyInfo");
            this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            WebSettings webSettings = this.webView.getSettings();
            // Mode 2 is WebSettings.LOAD_NO_CACHE, so content is never served from the WebView
            // cache.
            webSettings.setCacheMode(2);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setDefaultTextEncodingName("utf-8");
            this.webView.setClickable(true);
            this.webView.setScrollContainer(false);
            this.webView.setDrawingCacheEnabled(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            // Applied with the current night state before any page starts loading.
            WeatherUtils.applyNightModeScript(this, WeatherUtils.isNightMode(this), this.webView);
            // Each branch loads at most one page and returns. An unmatched path loads nothing and
            // leaves the WebView empty, and a load failure is only logged.
            try {
                if (this.isPolicy) {
                    this.webView.loadUrl(WeatherUtils.getLocalHtmlUrl(this, "weather_privacy_policy.html"));
                    return;
                } else if ("/2".equals(this.policyPath)) {
                    this.webView.loadUrl(WeatherUtils.getLocalHtmlUrl(this, "weather_user_instructions.html"));
                    return;
                } else if ("/3".equals(this.policyPath)) {
                    this.webView.loadUrl(WeatherUtils.getLocalHtmlUrl(this, "weather_person_information.html"));
                    return;
                } else if ("/4".equals(this.policyPath)) {
                    this.webView.loadUrl(WeatherUtils.getLocalHtmlUrl(this, "weather_third_party_person_information_sharing.html"));
                    return;
                } else if ("/11".equals(this.policyPath)) {
                    loadPrivacyTermsHtml();
                    return;
                } else if ("/12".equals(this.policyPath)) {
                    loadUserAgreementHtml();
                    return;
                } else {
                    return;
                }
            } catch (Exception e3) {
                WeatherLog.errorWithException("DomesticPolicyActivity", "load url error", e3);
                return;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // webView is null when the root layout was missing, or after onDestroy has run.
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown runs before super.onDestroy: the view is detached from its parent, loading
        // stops, and the view is destroyed. The field is then nulled so the onPause and onResume
        // checks skip it.
        if (this.webView != null) {
            if (this.rootLayout != null) {
                this.rootLayout.removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
