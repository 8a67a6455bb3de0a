/*
 * Shows a paged preview of one weather background theme and lets the user download it or act on
 * it. onCreate reads the theme id from the launching intent, taken from extras when a "from" extra
 * is set and otherwise from the data URI query. It then wires the toolbar, the pager, the buttons
 * and three blank views, and opens a writable database through ThemeDBHelper. With a network it
 * sends a tagged Volley request for the theme info; without one it starts an async task that reads
 * the local database. State sits mostly in public fields that the helper objects built with this
 * activity can reach. onPause and onDestroy save download progress, and onDestroy also cancels
 * pending work and closes the database.
 */
package com.vivo.weather.theme;

import pager.StringHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.WeakOwnerHandler;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ActionClickListener;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.vivowidget.AnimButton;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.theme.bean.ThemeInfo;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.widget.CustomDownloadButton;

import app.theme.ThemeDownloadListener;
import app.theme.ThemeInfoCallback;
import app.theme.ThemeInfoLoadTask;
import app.theme.ThemePreviewClickListener;
import app.theme.ThemeResUtils;
import app.theme.ViewClickHandler;
import app.theme.ui.PreviewPagerAdapter;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import theme.download.HttpDownloadTask;

import app.net2.GsonRequest; import app.ui2.VivoUtils;

/**
 * Registered on the pager as its page listener, but only page selection does any work; the two
 * scroll callbacks are empty.
 */
@Deprecated
@SuppressLint("LongLogTag")
public class ThemePreviewActivity extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Log tag for the debug, info and error messages written by this class.
     */
    private static final String TAG = "ThemePreviewActivity";

    public RelativeLayout rootLayout;

    public WeakOwnerHandler handler;

    /**
     * Set by startDownload before the task is submitted, so pauseDownload can flag it; it is never
     * cleared here, so every later pause writes progress again.
     */
    public HttpDownloadTask downloadTask;

    public CustomDownloadButton downloadButton;

    public ViewPager viewPager;

    public PreviewPagerAdapter pagerAdapter;

    /**
     * Page position from the "pos" extra, 0 when the extra is absent.
     */
    public int position;

    /**
     * Sent as "bgVersion" in the info request; it is 1 when the extra is absent, but it stays 0 on
     * the URI path when the query has no value.
     */
    public int bgVersion;

    public Dialog dialog;

    public AnimButton animButton;

    public VButton actionButton;

    /**
     * Id of the previewed theme; when it stays empty, onCreate shows error type 1 and loads
     * nothing.
     */
    public String themeId;

    /**
     * Replaced in onCreate by the id from the app metadata; a theme id equal to it changes the
     * title, the accessibility text, the content label and the icon button.
     */
    public String innerThemeId = "";

    public String themeName;

    /**
     * startDownload reads the file path and size from here and starts no download while it is
     * null.
     */
    public ThemeInfo.Theme theme;

    public TextView hintView;

    public LinearLayout bottomLayout;

    public VBlankView primaryBlankView;

    public VBlankView secondaryBlankView;

    public VBlankView errorBlankView;

    public VProgressBar progressBar;

    /**
     * Holds only the latest task made by loadLocalTheme; onDestroy cancels it only while its
     * status is RUNNING.
     */
    public ThemeInfoLoadTask loadTask;

    /**
     * Created in onCreate and closed in onDestroy; pauseDownload writes progress through it only
     * while it is non-null.
     */
    public ThemeDBHelper dbHelper;

    /**
     * Opened writable in onCreate and handed to every load task; closed in onDestroy.
     */
    public SQLiteDatabase database;

    public static final int DEFAULT_TYPE = 0;

    /**
     * Pad state recorded after the last accepted configuration change; it starts false.
     */
    public boolean wasPadMode = false;

    /**
     * One listener instance is shared by the download button, the action button and the icon
     * button.
     */
    public final ActionClickListener clickListener = new ActionClickListener(this, 2);

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Cancels requests carrying the tag that requestThemeInfo sets, drops the dialog, saves
     * download progress, and then releases the database objects, the load task and the handler.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        WeatherApplication.instance.getRequestQueue().cancelAll("volleyTagforgetInfoByThemeId");
        if (dialog != null) {
            // The dialog is dismissed if it is still showing. The reference is
            // dropped in either case.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        // Must run before dbHelper is closed and nulled, because pauseDownload skips the progress
        // write when dbHelper is null.
        pauseDownload();
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        // cancel(true) may interrupt the worker thread; a task that is pending or finished is left
        // alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        if (database != null) {
            database.close();
            database = null;
        }
        if (handler != null) {
            // A null token removes every pending callback and message for this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Announces the selected page: the name, the external theme label and a 1-based index over the
     * page count. For example, arg0 = 1 with 4 pages passes "2" and "4". The name is themeName
     * only for the metadata theme id; otherwise the activity title is used.
     */
    @Override
    public final void onPageSelected(int arg0) {
        String finalName;
        if (themeId.equals(innerThemeId)) {
            finalName = themeName;
        } else {
            finalName = getTitle().toString();
        }
        DescriptionUtils.announceForAccessibility(this, StringHelper.createBuilderPair(finalName, ",").append(getString(R.string.external_theme)).append(",").append(getString(R.string.talkback_picture_index, ((arg0 + 1) + ""), (pagerAdapter.getCount() + ""))).toString());
    }

    /**
     * Saving progress on every pause keeps the stored record current when the user leaves the
     * screen.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pauseDownload();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * The margin is refreshed only when ActivityWindowUtils accepts the change against the
     * previous pad state; wasPadMode then stores the new state for the next comparison.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen(wasPadMode, newConfig)) {
            updateScrollMargin();
            wasPadMode = WeatherUtils.isPad(this);
        }
    }

    /**
     * Unlike a configuration change, entering or leaving multi-window always recomputes the scroll
     * margin.
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        updateScrollMargin();
    }

    /**
     * The setup order matters. Views and listeners are wired first, then the database is opened
     * and the intent is read. The title, the buttons and the first load depend on themeId,
     * innerThemeId and bgVersion, which are read last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity_preview);
        // A status bar color with luminance above 0.5 takes the first flag set, otherwise the
        // second; one more flag is then ORed onto whatever flags the decor view already holds.
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            if (androidx.core.graphics.ColorUtils.calculateLuminance(getWindow().getStatusBarColor()) > 0.5) {
                getWindow().getDecorView().setSystemUiVisibility(9216);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(1024);
            }
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
        }
        // The policy page is only opened here; setup continues below either way.
        if (PermissionUtils.isPolicyNotAgreed(this)) {
            WeatherLog.debug(TAG, "onCreate: mPolicyAAgreement activity is show");
            PermissionUtils.showPolicyAgreementPage(this);
        }
        // Top padding equal to the status bar height keeps the content below the status bar.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, VivoUtils.getStatusBarHeight(this), 0, 0);
        VToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.theme_preview_title));
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(new ViewClickHandler(this, 0));
        handler = new WeakOwnerHandler(this);
        downloadButton = findViewById(R.id.download);
        ActionClickListener clickListener = this.clickListener;
        downloadButton.setOnClickListener(clickListener);
        actionButton = findViewById(R.id.action);
        // Caps the action button text at font level 6 so large system fonts do not overflow it.
        TextSizeUtils.limitFontLevel(this, actionButton.getButtonTextView(), 6);
        actionButton.setEnableAnim(false);
        actionButton.setOnClickListener(clickListener);
        progressBar = findViewById(R.id.progress_bar);
        animButton = findViewById(R.id.anim_icon_button);
        animButton.setAllowAnim(true);
        animButton.setOnClickListener(clickListener);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.theme_pager_page_margin));
        if (WeatherUtils.isFoldable()) {
            int strokeWidth = getResources().getDimensionPixelSize(2131165658);
            viewPager.setPadding(strokeWidth, 0, strokeWidth, 0);
        }
        // Keeps two pages on each side of the current page built, so nearby previews are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new PreviewPagerAdapter();
        // The adapter fields are filled before setAdapter; aspectRatio receives the system font
        // scale.
        pagerAdapter.useLocalImages = false;
        pagerAdapter.context = this;
        pagerAdapter.aspectRatio = getResources().getConfiguration().fontScale;
        pagerAdapter.baseWidth = getResources().getDimensionPixelSize(R.dimen.theme_preview_pager_head_item_height);
        pagerAdapter.baseHeight = getResources().getDimensionPixelSize(R.dimen.theme_preview_pager_end_item_height);
        viewPager.setAdapter(pagerAdapter);
        // With enlarged fonts the pager height shrinks by 1.08, e.g. 540 px becomes (int)(540 /
        // 1.08) = 500 px.
        if (getResources().getConfiguration().fontScale > 1.0f) {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            params.height = (int) (((float) params.height) / 1.08f);
            viewPager.setLayoutParams(params);
        }
        hintView = findViewById(R.id.hint_view);
        // The hint text is capped at font level 5 only when the density index is above 3 and the
        // font level is already above 5.
        if (DensityUtils2.getDensityIndex(this) > 3 && TextSizeUtils.getFontLevel(this) > 5) {
            TextSizeUtils.limitFontLevel(this, hintView, 5);
        }
        rootLayout = findViewById(R.id.root);
        primaryBlankView = findViewById(R.id.blank_primary_view);
        secondaryBlankView = findViewById(R.id.blank_secondary_view);
        errorBlankView = findViewById(R.id.blank_error_view);
        errorBlankView.setNeedDismissAnim(false);
        // Button texts, click listeners and colors of the blank views
        String primaryButtonText = getString(R.string.setting_str);
        String primarySecondButtonText = getString(R.string.common_str);
        // Each blank-view button gets its own ThemePreviewClickListener index, 0 to 4 across the
        // three views, so one class serves all of them.
        ThemePreviewClickListener primaryPrimaryClickListener = new ThemePreviewClickListener(this, 0);
        ThemePreviewClickListener primarySecondaryClickListener = new ThemePreviewClickListener(this, 1);
        if (primaryBlankView != null) {
            primaryBlankView.firstCenterButtonText = primaryButtonText;
            primaryBlankView.secondCenterButtonText = primarySecondButtonText;
            primaryBlankView.firstCenterButtonClickListener = primaryPrimaryClickListener;
            primaryBlankView.secondCenterButtonClickListener = primarySecondaryClickListener;
        }
        boolean primaryFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
        // The system color setting is copied only into views that use the default button color.
        if (primaryBlankView != null && primaryBlankView.useDefaultButtonColor) {
            primaryBlankView.followSystemColor = primaryFollowSystemColor;
        }
        primaryBlankView.updateButtons();
        String secondaryButtonText = getString(R.string.setting_str);
        String secondarySecondButtonText = getString(R.string.common_str);
        ThemePreviewClickListener secondaryPrimaryClickListener = new ThemePreviewClickListener(this, 2);
        ThemePreviewClickListener secondarySecondaryClickListener = new ThemePreviewClickListener(this, 3);
        if (secondaryBlankView != null) {
            secondaryBlankView.firstCenterButtonText = secondaryButtonText;
            secondaryBlankView.secondCenterButtonText = secondarySecondButtonText;
            secondaryBlankView.firstCenterButtonClickListener = secondaryPrimaryClickListener;
            secondaryBlankView.secondCenterButtonClickListener = secondarySecondaryClickListener;
        }
        boolean secondaryFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
        if (secondaryBlankView != null && secondaryBlankView.useDefaultButtonColor) {
            secondaryBlankView.followSystemColor = secondaryFollowSystemColor;
        }
        secondaryBlankView.updateButtons();
        String errorButtonText = getString(R.string.setting_str);
        ThemePreviewClickListener errorClickListener = new ThemePreviewClickListener(this, 4);
        // The error view has a single bottom button instead of the two center buttons.
        if (errorBlankView != null) {
            errorBlankView.bottomButtonText = errorButtonText;
            errorBlankView.bottomButtonClickListener = errorClickListener;
        }
        boolean errorFollowSystemColor = VThemeIconUtils.getFollowSystemColor();
        if (errorBlankView != null && errorBlankView.useDefaultButtonColor) {
            errorBlankView.followSystemColor = errorFollowSystemColor;
        }
        errorBlankView.updateButtons();
        bottomLayout = findViewById(R.id.button_layout);
        android.widget.RelativeLayout.LayoutParams bottomLayoutParams = (android.widget.RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // The button bar's bottom margin comes from one of two dimensions, chosen by the ROM
        // check.
        if (WeatherUtils.isRom4OrLater()) {
            bottomLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.theme_button_layout_bottom_margin_with_rom4_foldable);
        } else {
            bottomLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.theme_button_layout_bottom_margin);
        }
        bottomLayout.setLayoutParams(bottomLayoutParams);
        dbHelper = new ThemeDBHelper(this);
        database = dbHelper.getWritableDatabase();
        innerThemeId = ThemeResUtils.getThemeIdFromMetaData(this);
        // Any exception here is logged and setup continues with the fields already set. For
        // example, a non-numeric bgVersion in the URI makes parseInt throw after themeId is set,
        // so bgVersion stays 0 and the title stays the generic preview title.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String from = intent.getStringExtra("from");
                themeName = intent.getStringExtra("name");
                position = intent.getIntExtra("pos", 0);
                // A non-empty "from" extra means the launcher passed plain extras; otherwise the
                // id and version come from the data URI query.
                if (!TextUtils.isEmpty(from)) {
                    themeId = intent.getStringExtra("themeId");
                    bgVersion = intent.getIntExtra("bgVersion", 1);
                } else {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        themeId = uri.getQueryParameter("themeId");
                        String version = uri.getQueryParameter("bgVersion");
                        if (!TextUtils.isEmpty(version)) {
                            bgVersion = Integer.parseInt(version);
                        }
                    }
                }
                // A name and an id must both be present to use the name as title; the metadata
                // theme also gets the in-use label in full-width parentheses.
                if (!TextUtils.isEmpty(themeName) && !TextUtils.isEmpty(themeId)) {
                    if (themeId.equals(innerThemeId)) {
                        toolbar.setTitle(themeName + "（" + getString(R.string.current_in_use) + "）");
                    } else {
                        toolbar.setTitle(themeName);
                    }
                } else {
                    toolbar.setTitle(getString(R.string.theme_preview_title));
                }
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("onCreate getIntent Exception"), TAG);
        }
        // The pager's content label is the activity title unless the theme is the metadata theme,
        // in which case it is themeName.
        String bgTitle = getTitle().toString();
        if (!TextUtils.isEmpty(themeId) && themeId.equals(innerThemeId)) {
            bgTitle = themeName;
        }
        pagerAdapter.contentLabel = bgTitle;
        // The preference is true only when both the id and the version match. For example, the
        // metadata id with bgVersion 2 against a default version of 1 stores false.
        if (themeId != null && themeId.equals(innerThemeId) && bgVersion == ThemeResUtils.getDefaultThemeVersion(this)) {
            PreferenceUtils.putBoolean2("isInnerTheme", true);
        } else {
            PreferenceUtils.putBoolean2("isInnerTheme", false);
        }
        // Without an id, error type 1 shows the no-network text and neither a request nor a local
        // load starts.
        if (TextUtils.isEmpty(themeId)) {
            showErrorView(1);
        } else {
            String currentThemeId = ThemeResUtils.getThemeId(this);
            // Only the metadata theme can show the icon button, and only while it is also the
            // current theme. When ThemeResUtils reports the inner theme, the icon is disabled and
            // hidden and downloading stays enabled. Otherwise, if the theme is current, the icon
            // is enabled and the download button is disabled and set to state 4.
            if (themeId.equals(innerThemeId)) {
                animButton.setVisibility(View.VISIBLE);
                boolean isInner = ThemeResUtils.isInnerTheme();
                StringHelper.appendAndLogText(new StringBuilder("isInnerTheme = ").append(isInner).append(", currentThemeId ").append(currentThemeId).append(", mThemeId "), themeId, TAG);
                if (themeId.equals(currentThemeId)) {
                    animButton.setVisibility(View.VISIBLE);
                } else {
                    animButton.setVisibility(View.GONE);
                }
                if (isInner) {
                    animButton.setEnabled(false);
                    downloadButton.setEnabled(true);
                    animButton.setVisibility(View.GONE);
                } else if (themeId.equals(currentThemeId)) {
                    animButton.setEnabled(true);
                    downloadButton.setEnabled(false);
                    downloadButton.setState(4);
                }
            } else {
                animButton.setVisibility(View.GONE);
            }
            // Offline, the local load runs with error type 0 and the preview visible.
            if (NetUtils.isNetworkConnected(this)) {
                requestThemeInfo(themeId);
            } else {
                loadLocalTheme(0, true);
            }
        }
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(getIntent());
        updateScrollMargin();
    }

    /**
     * On a pad the scroll view gets a 70 dp bottom margin, converted by dpToPx; elsewhere it gets
     * 0, so each call resets the margin after a window change.
     */
    public final void updateScrollMargin() {
        ScrollView scrollView = findViewById(R.id.theme_content_scroll);
        android.widget.RelativeLayout.LayoutParams scrollParams = (android.widget.RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.bottomMargin = WeatherUtils.isPad(this) ? PreferenceUtils.dpToPx(70.0f, this) : 0;
        scrollView.setLayoutParams(scrollParams);
    }

    /**
     * Requires downloadButton, which onCreate sets, because the state is logged before any check.
     */
    public final void pauseDownload() {
        WeatherLog.debug(TAG, "pauseDownload = " + downloadButton.getState());
        if (downloadTask != null) {
            WeatherLog.debug(TAG, "pauseDownload httpDownloadTask");
            // The task is flagged rather than removed. The stored state is 2 only at exactly 100
            // progress; 99.9, for example, stores 4. The trailing null and -1 arguments go to the
            // database helper unchanged.
            downloadTask.cancelled = true;
            float progress = downloadButton.getProgress();
            int state = 0;
            if (progress == 100.0f) {
                state = 2;
            } else {
                state = 4;
            }
            if (dbHelper != null) {
                dbHelper.updateTheme(themeId, state, progress, null, -1, -1, -1);
            }
        }
    }

    /**
     * The task is stored on the activity before it is submitted, so pauseDownload can reach it.
     * The trace event is sent even when the theme or its file path is missing and no download
     * starts.
     */
    public static void startDownload(ThemePreviewActivity activity) {
        if (activity.theme != null && !TextUtils.isEmpty(activity.theme.getFilePath())) {
            String url = activity.theme.getFilePath();
            long contentLength = activity.theme.getFileSize();
            ThemeDownloadListener listener = new ThemeDownloadListener(activity);
            HttpDownloadTask task = new HttpDownloadTask();
            task.cancelled = false;
            task.url = url;
            task.contentLength = contentLength;
            task.listener = listener;
            activity.downloadTask = task;
            ((ThreadPoolExecutor) WeatherApplication.instance.getExecutor()).execute(activity.downloadTask);
        }
        Map<String, String> values = new HashMap();
        values.put("res_id", activity.themeId);
        values.put("res_name", activity.themeName);
        VcdcTracker.getInstance().sendTraceEvent("028|001|01|014", values);
    }

    /**
     * Earlier tagged requests are cancelled first, so at most one info request with this tag stays
     * queued. A configured test server URL replaces the fixed endpoint.
     */
    public final void requestThemeInfo(String bgId) {
        WeatherApplication.instance.getRequestQueue().cancelAll("volleyTagforgetInfoByThemeId");
        progressBar.setVisibility(View.VISIBLE);
        NetUtils.getInstance(this);
        String url = WeatherUtils.getTestServerUrl();
        if (!TextUtils.isEmpty(url)) {
            url = NetUtils.concatAndLog(url, "/v5/background/getInfo", "NetUtils", "getGetBackgroundInfoUrl NetUtils is for test");
        } else {
            url = "https://api.weather.example/v5/background/getInfo";
        }
        WeatherLog.verbose("NetUtils", "weatherIndexChannelEncodeUrl = " + url);
        NetUtils netUtils = NetUtils.getInstance(this);
        int version = bgVersion;
        HashMap<String, String> dpiParams = new HashMap<>();
        // Density bucket of the requested background images
        int density = getResources().getDisplayMetrics().densityDpi;
        String dpiName = "xxhdpi";
        switch (density) {
            case 120:
            case 160:
            case 213:
            case 240:
                dpiName = "hdpi";
                break;
            case 260:
            case 280:
            case 300:
            case 320:
                dpiName = "xhdpi";
                break;
            case 560:
            case 640:
                dpiName = "xxxhdpi";
                break;
        }
        WeatherLog.debug("NetUtils", dpiName);
        dpiParams.put("dpi", dpiName);
        dpiParams.put("bgId", bgId);
        dpiParams.put("bgVersion", version + "");
        // The dpi, id and version parameters are passed through getSecuritySignParams, and the
        // returned map is what the request posts.
        Map<String, String> params = netUtils.getSecuritySignParams(dpiParams);
        WeatherLog.verbose("NetUtils", "backgroundInfoSetPostParams:" + params);
        WeatherApplication.instance.getRequestQueue().cancelAll("volleyTagforgetInfoByThemeId");
        Request request = new GsonRequest(url, params, ThemeInfo.class, new ThemeInfoCallback(this), 0);
        // Sets a 20000 ms timeout, one retry and a backoff multiplier of 1.0. Caching is off, and
        // the tag lets onDestroy cancel the request.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        request.setShouldCache(false);
        request.setTag("volleyTagforgetInfoByThemeId");
        WeatherApplication.instance.getRequestQueue().add(request);
    }

    /**
     * A new task is built on every call because an AsyncTask runs only once. It holds the activity
     * through a WeakReference, so the activity does not stay strongly reachable through it. The
     * arguments are the theme id, the default theme name and the metadata id.
     */
    public final void loadLocalTheme(int errorMessage, boolean isFirstVisible) {
        loadTask = new ThemeInfoLoadTask();
        loadTask.activityRef = new WeakReference(this);
        loadTask.database = database;
        loadTask.errorType = errorMessage;
        loadTask.showPreview = isFirstVisible;
        loadTask.execute(new String[]{themeId, getResources().getString(R.string.default_activity_theme_name), innerThemeId});
    }

    /**
     * The pager, the hint and the button bar are hidden first, then at most one blank view is
     * shown. Type 0 shows the primary view, 2 the secondary view, 1 the no-network text and 30001
     * the no-theme text. Any other value, such as 5, leaves the content hidden and the blank views
     * unchanged.
     */
    public final void showErrorView(int errorType) {
        StringHelper.logTextInfo("showErrorView type ", String.valueOf(errorType), TAG);
        viewPager.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        switch (errorType) {
            case 0:
                primaryBlankView.showWithAnimation();
                secondaryBlankView.hideWithAnimation();
                errorBlankView.hideWithAnimation();
                return;
            case 1:
                errorBlankView.setBlankText(getString(R.string.no_network_try_later));
                errorBlankView.showWithAnimation();
                primaryBlankView.hideWithAnimation();
                secondaryBlankView.hideWithAnimation();
                return;
            case 2:
                secondaryBlankView.showWithAnimation();
                primaryBlankView.hideWithAnimation();
                errorBlankView.hideWithAnimation();
                return;
            case 30001:
                primaryBlankView.hideWithAnimation();
                secondaryBlankView.hideWithAnimation();
                errorBlankView.setBlankText(getString(R.string.no_theme_try_other));
                errorBlankView.showWithAnimation();
                return;
            default:
                return;
        }
    }

    public final void showDownloadButton() {
        if (downloadButton != null) {
            downloadButton.setVisibility(View.VISIBLE);
        }
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * The download button becomes INVISIBLE rather than GONE, so it keeps its layout space. It is
     * also reset to the not-downloaded text, 0 progress and state 1.
     */
    public final void showActionButton(String text) {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(text);
        }
        if (downloadButton != null) {
            downloadButton.setVisibility(View.INVISIBLE);
            downloadButton.setTextAndProgress(getString(R.string.theme_not_downloaded), 0.0f);
            downloadButton.setState(1);
        }
    }

    /**
     * Back always finishes this activity directly.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

}
