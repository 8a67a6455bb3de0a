/*
 * Shows the theme backgrounds in a one-column list whose selected entry follows the current theme
 * id. onCreate reads the launch source and position, builds the list with its divider, fast
 * scroller and nested-scroll wiring, and hands the adapter the shared mThemeList. It then either
 * runs a BackgroundLoadTask on the application executor when the network is available, or shows a
 * toast and loads from the local database through loadThemeData. queryCityOrder stores the first
 * ordered city's area id and posts another BackgroundLoadTask to the UI thread. onResume re-syncs
 * the selection, onStop reports the channel, and onDestroy cancels tagged requests and releases
 * the list and database.
 */
package com.vivo.weather.theme;

import pager.StringHelper;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListScrollDispatcher;
import androidx.recyclerview.widget.FastScrollerLayoutListener;

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.adsdk.R;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.ZalriNixCallback;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import app.ui.CityOrderTable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;

import adbase.AppUiUtils;

import app.scrollbar.ScrollController;
import app.scrollbar.FastScrollerBuilder;

import app.theme.BackgroundLoadTask;
import app.theme.GridItemDecoration;
import app.theme.LocalThemeLoadTask;
import app.theme.ThemeListClickListener;
import app.theme.ThemeResUtils;

import app.theme.ui.ToolbarAlphaListener;
import app.theme.ui.ThemeListAdapter;

import app.earthquake.ActionRunnable;

import app.weather.ui2.ViewPostCallback;


/**
 * setTopBlur forwards the scroll-driven blur alpha to the toolbar, while bottom blur is accepted
 * but ignored.
 */
@Deprecated
public class ThemeListActivity extends Activity implements ToolbarAlphaListener, BlurCallback {
    /**
     * Also used throughout as a literal zero: an empty array length, the divider width, the status
     * bar colour and a listener mode.
     */
    public static final int DEFAULT_POSITION = 0;
    public int itemSpacing;
    public String mFrom;
    /**
     * Holds the area id of the first city found by queryCityOrder, and keeps its old value when
     * that query finds no row or fails.
     */
    public String mLocationKey;
    public int mPosition;
    /**
     * The theme id last shown as selected; onResume compares against it to decide whether to
     * refresh.
     */
    public String mThemeId;
    /**
     * Read from metadata and handed to LocalThemeLoadTask as its current theme id.
     */
    public String mThemeVersion;
    public final RecyclerViewZalriNix subscriptions;
    /**
     * The same instance is registered in onCreate and removed in onDestroy, so the removal matches
     * the registration.
     */
    public final ActionRunnable applicationListener;
    public ThemeDBHelper mThemeDBHelper;
    /**
     * The very list object given to the adapter as its backgrounds, so filling it changes what the
     * adapter shows.
     */
    public List mThemeList;
    public ThemeListAdapter mThemeAdapter;
    /**
     * Opened only by loadThemeData, so it stays null when the network path is taken.
     */
    public SQLiteDatabase mSQLiteDatabase;
    public VProgressBar mProgressBar;
    public VRecyclerView mRecyclerView;
    public VToolbar mToolbar;

    public ThemeListActivity() {
        this.subscriptions = new RecyclerViewZalriNix();
        this.applicationListener = new ActionRunnable(this, 5);
    }

    // Reads the area id of the first ordered city and continues loading on the UI thread.
    public static void queryCityOrder(ThemeListActivity themeListActivity, boolean allCities) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = themeListActivity.getContentResolver();
            // try-with-resources closes the provider client, and the finally block closes the
            // cursor separately.
            try (ContentProviderClient acquireUnstableContentProviderClient = contentResolver.acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI)) {
                // A null selection returns every row, otherwise only rows with added=1; ordering
                // by orderid makes the first row the first city in the user's order.
                cursor = acquireUnstableContentProviderClient.query(CityOrderTable.CONTENT_URI, null, allCities ? null : "added=1", null, "orderid");
                // An empty or null cursor skips the load entirely.
                if (cursor != null && cursor.moveToFirst()) {
                    themeListActivity.mLocationKey = cursor.getString(cursor.getColumnIndex("area_id"));
                    WeatherLog.d("ThemeListActivity", "locationKey " + themeListActivity.mLocationKey);
                    themeListActivity.runOnUiThread(new BackgroundLoadTask(themeListActivity, 0));
                }
            }
        } catch (Exception exception) {
            // Errors are logged and swallowed, so the caller never sees a failure.
            WeatherLog.e("ThemeListActivity", "queryCityOrder exception:" + exception.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void setTopBlur(float alpha) {
        // The toolbar is only assigned in onCreate, so a blur callback before then is dropped.
        if (this.mToolbar != null) {
            this.mToolbar.setVToolbarBlureAlpha(alpha);
        }
    }

    @Override
    public final void setBottomBlur(float alpha) {
    }

    /**
     * Keeps both the helper and the database in fields so onDestroy can close them, and gives the
     * task only a weak reference so a pending load does not keep a destroyed activity alive.
     */
    public final void loadThemeData() {
        this.mThemeDBHelper = new ThemeDBHelper(this);
        this.mSQLiteDatabase = this.mThemeDBHelper.getReadableDatabase();
        LocalThemeLoadTask localThemeLoadTask = new LocalThemeLoadTask();
        localThemeLoadTask.activityRef = new WeakReference<>(this);
        localThemeLoadTask.currentThemeId = this.mThemeVersion;
        localThemeLoadTask.database = this.mSQLiteDatabase;
        // An array of length zero passes no parameters to the task.
        localThemeLoadTask.execute(new String[DEFAULT_POSITION]);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492914);
        // The policy page is shown, but setup still runs to completion.
        if (PermissionUtils.isPolicyNotAgreed(this)) {
            WeatherLog.d("ThemeListActivity", "onCreate: mPolicyAAgreement activity is show");
            PermissionUtils.showPolicyAgreementPage(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            try {
                this.mFrom = intent.getStringExtra("from");
                // The "from" extra wins; the URI query parameter is used only when the extra is
                // missing or empty.
                if (TextUtils.isEmpty(this.mFrom)) {
                    Uri data = intent.getData();
                    if (data != null) {
                        this.mFrom = data.getQueryParameter("from");
                    }
                }
                this.mPosition = intent.getIntExtra("pos", DEFAULT_POSITION);
            } catch (Exception e) {
                StringHelper.logError(e, new StringBuilder("onCreate getData Exception :"), "ThemeListActivity");
            }
        }
        this.mRecyclerView = (VRecyclerView) findViewById(2131297679);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A span count of 1 gives a single column.
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        Resources resources = getResources();
        int a = ContextCompat.getColor(this, 2131101478);
        int dimensionPixelSize = resources.getDimensionPixelSize(2131168674);
        // Draws horizontal dividers of the resource height, with no vertical width and none at the
        // outer edges.
        GridItemDecoration gridItemDecoration = new GridItemDecoration();
        gridItemDecoration.dividerHeight = dimensionPixelSize;
        gridItemDecoration.includeEdge = false;
        gridItemDecoration.dividerWidth = DEFAULT_POSITION;
        gridItemDecoration.divider = new ColorDrawable(a);
        this.mRecyclerView.addItemDecoration(gridItemDecoration);
        this.itemSpacing = getResources().getDimensionPixelSize(2131165393);
        NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) findViewById(2131297429);

        FastScrollerBuilder fastScrollerBuilder = new FastScrollerBuilder(this.mRecyclerView);
        fastScrollerBuilder.clearRect();
        // One controller is shared by the layout-change listener and the nested-scroll listener,
        // so both drive the same fast scroller.
        ScrollController scrollController = fastScrollerBuilder.createFastScroller();
        this.mRecyclerView.addOnLayoutChangeListener(new FastScrollerLayoutListener(scrollController, 1));
        nestedScrollLayout.setNestedListener(new ZalriNixCallback(this, scrollController, nestedScrollLayout, 2));

        this.mProgressBar = (VProgressBar) findViewById(R.id.progress_bar);
        this.mToolbar = (VToolbar) findViewById(2131298008);
        this.mThemeId = ThemeResUtils.getThemeId(this);
        this.mThemeVersion = ThemeResUtils.getThemeIdFromMetaData(this);
        WeatherLog.d("ThemeListActivity", "defaultThemeVersion =======>  " + ThemeResUtils.getDefaultThemeVersion(this));
        this.mThemeList = new ArrayList();
        String str = this.mThemeId;
        this.mThemeAdapter = new ThemeListAdapter();
        this.mThemeAdapter.context = this;
        this.mThemeAdapter.selectedBgId = str;
        // The adapter and the activity share mThemeList, which onDestroy later clears.
        this.mThemeAdapter.backgrounds = this.mThemeList;
        ThemeListAdapter themeListAdapter = this.mThemeAdapter;
        themeListAdapter.host = this;
        this.mRecyclerView.setAdapter(themeListAdapter);
        // Phones are locked to portrait, while pads keep free rotation.
        if (!WeatherUtils.isPad()) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The online branch loads on the shared executor; offline, the toast is shown and themes
        // come from the local database instead.
        if (NetUtils.isNetworkAvailable(this)) {
            ((ThreadPoolExecutor) WeatherApplication.instance.getExecutor()).execute(new BackgroundLoadTask(this, 1));
        } else {
            AppUiUtils.showToastById(2131690357, this);
            loadThemeData();
        }
        this.mRecyclerView.addOnScrollListener(new ListScrollDispatcher(this, 13));
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // The luminance check must run before the status bar colour is reset to 0 below. A
            // colour above 0.5 gets 9216 (LAYOUT_FULLSCREEN 1024 plus LIGHT_STATUS_BAR 8192) for
            // dark icons; otherwise only 1024 is set.
            if (androidx.core.graphics.ColorUtils.calculateLuminance(getWindow().getStatusBarColor()) > 0.5) {
                getWindow().getDecorView().setSystemUiVisibility(9216);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(1024);
            }
            // Adds 16, the light navigation bar flag, on top of whichever flags were just set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
        }
        getWindow().setStatusBarColor(DEFAULT_POSITION);
        this.mToolbar.setTitle(getString(2131690800));
        this.mToolbar.setNavigationIcon(3859);
        this.mToolbar.setNavigationOnClickListener(new ThemeListClickListener(this, DEFAULT_POSITION));
        this.mToolbar.setOnTitleClickListener(new ThemeListClickListener(this, 1));
        this.mToolbar.setNavigationContentDescription(getString(2131689744));
        this.mToolbar.bringToFront();
        this.mToolbar.addTitleCallBack(new ViewPostCallback(this, 8), true);
        // Balanced by removeStateListener in onDestroy.
        WeatherApplication.instance.addStateListener(this.applicationListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels every queued network request carrying this tag so none outlives the activity.
        WeatherApplication.instance.getRequestQueue().cancelAll("volleyTagForBackgroundList");
        if (this.mRecyclerView != null) {
            // Detaching the adapter first means the list is no longer bound to the view when it is
            // cleared below.
            this.mRecyclerView.setAdapter(null);
        }
        if (this.mThemeList != null) {
            this.mThemeList.clear();
            this.mThemeList = null;
        }
        if (this.mThemeDBHelper != null) {
            this.mThemeDBHelper.close();
            this.mThemeDBHelper = null;
        }
        // Closed after the helper; each field is nulled so a repeated close is skipped.
        if (this.mSQLiteDatabase != null) {
            this.mSQLiteDatabase.close();
            this.mSQLiteDatabase = null;
        }
        WeatherApplication.instance.removeStateListener(this.applicationListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String a = ThemeResUtils.getThemeId(this);
        // The list is redrawn only when the stored theme id differs from the one shown, for
        // example after a theme was applied while this screen was paused.
        if (!this.mThemeId.equals(a)) {
            this.mThemeAdapter.selectedBgId = a;
            this.mThemeAdapter.notifyDataSetChanged();
            this.mThemeId = a;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        HashMap hashMap = new HashMap();
        hashMap.put("channel", this.mFrom);
        // mFrom can be null when neither an extra nor a query parameter supplied it, and the
        // HashMap accepts that null as the channel value.
        VcdcTracker.getInstance().sendTraceEvent("027|001|02|014", hashMap);
    }


}
