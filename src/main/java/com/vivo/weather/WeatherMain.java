/*
 * Runs the main weather screen: a pager of WeatherFragment pages, one per listed city, a title
 * bar, and a bottom row of indicator dots between two action buttons. onCreate reads the launch
 * extras into the start position and entry flags, builds the views and registers receivers.
 * onResume requests a refresh and calls loadWeatherData, which reads the city cursor, picks the
 * background scene and attaches the pager adapter. Page changes arrive through handleMsg and
 * onPageChanged, which update the title, the dots and static fields that other classes read.
 * onDestroy unregisters everything and empties shared caches.
 */
package com.vivo.weather;

import app.ambient.EffectActionConsumer;
import app.activity.Interaction;
import com.vivo.weather.widget.HomeAdCallback;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.icu.text.SimpleDateFormat;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cache.DrawableCache;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.scene.SingleScene;
import popup.PopupItem;
import provider.ForecastProvider;
import app.theme2.ThemeBitmapCache;
import app.theme.ThemeResUtils;
import app.weather.share.ShareInfo;
import com.vivo.weather.theme.ThemeDBHelper;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.popup.VListPopupWindow;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.weather.alert.CityAlertActivity;
import com.vivo.weather.common.AnimDelegateImageView;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.bean.MainScreenConfigEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DataCache;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.IconCache;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.UpgradeProviderUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherCacheHolder;
import app.provider.SettingsObserver;
import com.vivo.weather.widget.ScrollNumberView;
import com.vivo.weather.widget.VivoViewPager;
import com.vivo.weather.widget.WeatherTitleView;
import com.vivo.widget.hover.core.MultiShadowHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService; import app.ui2.SystemBarEdgeManager;

/**
 * The menu popup routes to feedback, a composed share image or settings. Results from the city
 * manager (request 2002) and settings (request 2001) come back through onActivityResult.
 */
public class WeatherMain extends WeatherDynamicActivity implements WeatherEventListener,
        UpgradeProviderUtils.InstallCallback, HomeAdCallback, Interaction {
    public static boolean sStarted;
    public static boolean sRecreated;
    /**
     * Set to this in onCreate. It is null before that, which is why adjustTitleMargins checks it
     * before reading resources.
     */
    public WeatherMain activityContext = null;
    /**
     * Made visible in initViews. It is hidden once loadWeatherData has attached the adapter, or
     * when message 1015 or 1016 shows a provider dialog in its place.
     */
    public LinearLayout loadingLayout = null;
    public VivoViewPager viewPager = null;
    public WeatherFragmentPagerAdapter pagerAdapter = null;
    /**
     * Kept from getIntent in onCreate. onNewIntent reads the new intent's extras directly and does
     * not replace this field.
     */
    public Intent launchIntent = null;
    /**
     * Set to false by launcher_from 2 and to true by launcher_from 1. When false, loadWeatherData
     * may start on position 1 instead of the located city (see there).
     */
    public boolean local = true; //是否是本地城市
    /**
     * Guards onFirstLoaded so that fragment layouts are loaded and the indicator rebuilt only the
     * first time data arrives.
     */
    public boolean firstLoaded = false;
    /**
     * Becomes true when onResume starts a refresh, so loadWeatherData does not request one again.
     * Message 1014 resets it to false before reloading after a provider install.
     */
    public boolean loadPending = false;
    /**
     * Set by openCityManagerFrom and cleared in onActivityResult. While it is true, further taps
     * cannot start a second city manager.
     */
    public boolean cityManagerOpening = false;
    public View bottomBar;
    public ImageView leftImage;
    public ImageView rightImage;
    /**
     * Registered with the broadcast filter built in onCreate and handed back for unregistration in
     * onDestroy.
     */
    public WeatherMainReceiver screenReceiver = null;
    public boolean fromOtherApp = false; //是否从其他应用或者桌面跳转进入天气的
    public boolean fromNotify = false; //是否是点击通知跳转进入的
    public LinearLayout indicatorLayout;
    /**
     * Only set to true when registerContentObserver succeeded. onDestroy unregisters only in that
     * case, so an observer rejected with SecurityException is never unregistered.
     */
    public boolean observerRegistered = false; //观察者是否已被注册
    public SettingsObserver settingsObserver;

    public String shareDirPath; // 图片分享本地存储路径
    /**
     * The last image composed by captureAndShare. It is null when no adapter or fragment was
     * available at capture time.
     */
    public Bitmap shareBitmap = null;
    /**
     * Non-null while a share is being prepared. checkStorageAndShare does nothing while it is set,
     * which stops a second capture from starting on a repeated tap.
     */
    public Dialog progressDialog = null;
    public VListPopupWindow listPopup;
    /**
     * True between listPopup.show and its dismiss listener. A second menu tap while true dismisses
     * the popup instead of building a new one.
     */
    public boolean popupShowing = false;
    public WeatherFragment clickedFragment;
    public boolean menuInflated = false;
    public boolean fromFlipCard = false;
    public boolean fromPreview = false;
    /**
     * mainColor, secondaryColor and lightTheme are written only inside updateIndicatorLayout's dot
     * loop. With one city or none, they keep their earlier values.
     */
    public int mainColor;
    public int secondaryColor;
    public boolean lightTheme;
    /**
     * Kept so that onDestroy can remove the same instance from the application's listener list.
     */
    public WeatherApplication.AppStateListener lifecycleListener;
    /**
     * When true, the next onResume refreshes even though loadPending is already set; onResume
     * clears it when it does so.
     */
    public boolean resumeRefresh = false;
    /**
     * Cleared and set to null on every resume and in onDestroy.
     */
    public static ArrayList<ShareInfo> pendingItems;

    // State that the pages, the share tasks and the dialogs read
    public static boolean initialized = false;
    /**
     * Static, so these values are shared by every WeatherMain instance in the process and stay set
     * after an activity is destroyed.
     */
    public static boolean isPageScrolling = false;
    public static boolean weatherMainFlag = false;
    public static boolean suppressCollideAnim = false;
    public static boolean loadingFinished = false;
    public static boolean showFontEarthquakeUnavailable = false;
    public static int dataSource = 0;
    /**
     * Rewritten on each onPageChanged from the shown fragment's cityId, or set to "" when no
     * fragment exists. isCurrentCity compares against it.
     */
    public static String currentCityId = "";
    public static Bitmap shareSnapshot;
    /**
     * Banner fold state per city id (true = folded); a city not in the map is folded.
     */
    public static HashMap<String, Boolean> bannerClosedMap;
    public boolean pendingHourRedraw = false;
    public boolean dimRightIcon = false;
    /**
     * Cleared by handleDialogCancel.
     */
    public boolean dialogShowing = false;
    /**
     * Set by showEarthquakeSwitchOnDialog and cleared by onEarthquakeDialogCancel.
     */
    public boolean earthquakeDialogShowing = false;
    public Dialog earthquakeDialog = null;
    public Dialog loadingDialog = null;
    public WeatherFragment currentFragment;
    public MainScreenConfigEntry.DataBean mainScreenConfig;

    /**
     * Gives the base class a log tag of "WeatherDynamicActivity_WeatherMain".
     */
    public WeatherMain() {
        TAG =
                "WeatherDynamicActivity_" + "WeatherMain";
    }

    /**
     * Reports the inherited loading flag, which onFirstLoaded clears.
     */
    @Override
    public final boolean isLoadingData() {
        return loading;
    }

    /**
     * Asks the adapter about the current position. Without an adapter it logs and reports day, so
     * callers fall back to the day look before the pager exists.
     */
    @Override
    public final boolean isCurrentFragmentDay() {
        boolean isDay = true;
        if (pagerAdapter != null) {
            isDay = pagerAdapter.isDay(currentPos);
        } else {
            WeatherLog.error("WeatherMain",
                    "getFragmentIsDay() mAdapter == null ");
        }
        return isDay;
    }

    /**
     * Returns null until loadWeatherData has created the adapter. Callers such as onPageChanged
     * handle the null.
     */
    @Override
    public final WeatherFragment getCurrentFragment() {
        WeatherFragment fragment;
        if (pagerAdapter != null) {
            fragment = pagerAdapter.getFragment(currentPos);
        } else {
            WeatherLog.error("WeatherMain", "getFragment mAdapter is null");
            fragment = null;
        }
        return fragment;
    }

    /**
     * Runs when the first data arrives. loading is cleared on every call, but the layout work runs
     * only once, and only after the adapter exists.
     */
    @Override
    public final void onFirstLoaded() {
        WeatherLog.info("WeatherMain", "firstHasLoaded");
        loading = false;
        if (firstLoaded || pagerAdapter == null) {
            return;
        }
        firstLoaded = true;
        WeatherFragmentPagerAdapter adapter = pagerAdapter;
        WeatherLog.info("WeatherFragmentPagerAdapter", "loadLayout");
        Trace.beginSection("WeatherFragmentPagerAdapter-loadLayout");
        // needLoadLayout is raised first and lowered once any fragment has loaded its layout. It
        // stays true when the map is null, the cursor is empty or every entry is null.
        adapter.needLoadLayout = true;
        HashMap<Integer, WeatherFragment> fragmentMap = adapter.fragmentMap;
        if (fragmentMap != null && !adapter.cursorEmpty) {
            for (Map.Entry<Integer, WeatherFragment> entry : fragmentMap.entrySet()) {
                WeatherFragment fragment = entry.getValue();
                if (fragment != null) {
                    fragment.loadLayout();
                    adapter.needLoadLayout = false;
                }
            }
        }
        Trace.endSection();
        // The dots and the page-change effects are replayed for currentPos because they may have
        // been drawn before any fragment had data.
        updateIndicatorLayout();
        onPageChanged(currentPos);
    }

    /**
     * Applies horizontal margins from dimension resources to the title, the bottom bar, the menu
     * button and the left image.
     */
    @Override
    public final void adjustTitleMargins() {
        super.adjustTitleMargins();
        if (activityContext == null || activityContext.getResources() == null) {
            return;
        }
        WeatherUtils.setHorizontalMargins(titleView,
                activityContext.getResources().getDimensionPixelOffset(2131167104),
                activityContext.getResources().getDimensionPixelOffset(2131167105));
        WeatherUtils.setHorizontalMargins(bottomBar,
                activityContext.getResources().getDimensionPixelOffset(2131166001),
                activityContext.getResources().getDimensionPixelOffset(2131166002));
        WeatherUtils.setHorizontalMargins(titleView.menuButton,
                0,
                activityContext.getResources().getDimensionPixelOffset(2131167334));
        // The left image gets the same start offset that the menu button gets at its end, so both
        // buttons sit the same distance from their edges.
        WeatherUtils.setHorizontalMargins(leftImage,
                activityContext.getResources().getDimensionPixelOffset(2131167334), 0);
        updateIndicatorLayout();
    }

    @Override
    public final boolean isFromFlipCard() {
        WeatherLog.debug("WeatherMain", "isFromFlipCard " + fromFlipCard);
        return fromFlipCard;
    }

    // 查询当前选中城市并设置标题
    @Override
    public final void updateWeatherInfo() {
        // Sets the title text and status line for currentPos. The city name stays "" when no
        // fragment exists at that position.
        if (pagerAdapter == null || titleView == null) {
            return;
        }
        int pos = currentPos;
        String city = "";
        boolean isLocalCity = false;
        WeatherFragment fragment = pagerAdapter.fragmentMap.get(pos);
        if (fragment != null) {
            city = fragment.cityName;
        }
        fragment = pagerAdapter.fragmentMap.get(pos);
        if (fragment != null) {
            isLocalCity = fragment.isLocalCity();
        }
        pagerAdapter.hasLive(pos);
        titleView.setTitleCity(city);
        boolean locationServiceOff = false;
        LocationManager locationManager =
                (LocationManager) activityContext.getSystemService(Context.LOCATION_SERVICE);
        // The location-off note applies only to a local city on API level S or newer with location
        // turned off. For any other city the flag stays false.
        if (isLocalCity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !locationManager.isLocationEnabled()) {
            locationServiceOff = true;
        }
        // With no network, only the no-network note is set and the location flag is not touched.
        // For example, a local city with location off shows the no-network state while offline.
        boolean bNetworkNoConnected = !NetUtils.isNetworkAvailable(this);
        if (bNetworkNoConnected) {
            titleView.setTitleNoNetworkVisible(true);
        } else {
            titleView.setTitleLocationServiceOffVisible(locationServiceOff);
        }
        // Posted so that it runs after the title has been laid out. setNavigationAdjust reads
        // titleView.getHeight(), which is 0 before layout.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                WeatherMain.this.setNavigationAdjust();
            }
        });
    }

    /**
     * The base class handles the page change first; then the static currentCityId and the title
     * are brought in line with the page now shown.
     */
    @Override
    public final void onPageChanged(int position) {
        super.onPageChanged(position);
        WeatherFragment shown = getCurrentFragment();
        currentCityId = shown != null ? shown.cityId : "";
        updateTitleIcons();
    }

    /**
     * Returns 0 for a position with no created fragment. A null adapter is not checked here.
     */
    @Override
    public final int getFragmentCode(int pos) {
        if (pagerAdapter.fragmentMap != null) {
            WeatherFragment fragment = pagerAdapter.fragmentMap.get(pos);
            if (fragment != null) {
                return fragment.getBackgroundCode();
            }
        }
        return 0;
    }

    /**
     * Returns "" for a position with no created fragment.
     */
    @Override
    public final String getFragmentCondition(int pos) {
        if (pagerAdapter.fragmentMap != null) {
            WeatherFragment fragment = pagerAdapter.fragmentMap.get(pos);
            if (fragment != null) {
                return fragment.condition;
            }
        }
        return "";
    }

    @Override
    public final String getFragmentConditionCode(int pos) {
        if (pagerAdapter.fragmentMap != null) {
            WeatherFragment fragment = pagerAdapter.fragmentMap.get(pos);
            if (fragment != null) {
                return fragment.conditionCode;
            }
        }
        return "";
    }

    /**
     * The base position update is skipped until loadWeatherData has created the adapter. onResume
     * calls this again with currentPos to apply a position chosen earlier.
     */
    @Override
    public final void updateCurrentPosition(int position) {
        if (pagerAdapter == null) {
            return;
        }
        super.updateCurrentPosition(position);
    }

    @Override
    public final boolean isFromPreview() {
        return fromPreview;
    }

    /**
     * Both title icons are set from fixed drawables whatever the scene. updateWeatherInfo then
     * refreshes the city text and the status notes.
     */
    @Override
    public final void updateTitleIcons() {
        if (titleView != null) {
            titleView.setLeftButtonIcon(activityContext.getDrawable(2131231881));
            titleView.setRightButtonIcon(activityContext.getDrawable(2131231827));
        }
        updateWeatherInfo();
    }

    /**
     * Lays out the pager and the bottom indicator around the title and the system navigation bar.
     * It needs both views from initViews and a laid-out title, so it returns early or is posted.
     */
    @Override
    public final void setNavigationAdjust() {
        if (viewPager == null || indicatorLayout == null) {
            WeatherLog.info("WeatherMain",
                    "setNavigationAdjust mViewPager or mIndicatorLayout is null,return");
            return;
        }
        boolean isShowingNavigation = WeatherUtils.isNavigationBarShowing(activityContext);
        // Space for a navigator is reserved only off pads, and only when gesture navigation is on
        // or the navigation bar is showing. For example, a phone with buttons hidden and gestures
        // off gets no bottom inset.
        boolean isShowNavigator = !(WeatherUtils.isPad(this)
                || !WeatherUtils.isGestureNavigation() && !isShowingNavigation);
        activityContext.getResources().getDimensionPixelSize(2131166384);
        // This may be zeroed below for some window modes, which moves the pager directly under the
        // title.
        int indicatorLayoutHeight = getResources().getDimensionPixelSize(2131167049);
        int titleHeight = titleView.getHeight();
        RelativeLayout.LayoutParams lpViewpager =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height of this params object is the indicator row's height. It is added to the
        // pager's bottom margin so that pages end above the row.
        RelativeLayout.LayoutParams lpIndicatorBottom =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        activityContext.getResources().getDimensionPixelSize(2131165890));
        RelativeLayout.LayoutParams lpIndicatorTitle =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        WeatherUtils.dpToPx(activityContext, 1.0F));

        // Multi-window mode is read once here. Every branch below keys on it and on the window
        // mode from ActivityWindowUtils.
        boolean isClearSecondaryDisplay = WeatherUtils.isInMultiWindow(this);
        int secondWindowType = ActivityWindowUtils.getWindowMode(this);
        if (isShowNavigator) {
            try {
                int navigationHeight;
                // The system setting is preferred. If it is absent, getInt throws and a dimension
                // resource gives the height instead.
                try {
                    navigationHeight = Settings.System.getInt(
                            activityContext.getContentResolver(),
                            "pref_task_bar_height");
                } catch (Exception ex) {
                    navigationHeight = activityContext.getResources().getDimensionPixelSize(2131165603);
                }
                // 右侧边距，仅在分屏的部分窗口类型下保留
                int secondNavigatorHeight = SystemBarEdgeManager.getNavigationBarHeight(activityContext);
                // When the navigation bar itself is not showing, the height from the edge manager
                // replaces the setting's value.
                if (!isShowingNavigation) {
                    navigationHeight = secondNavigatorHeight;
                }

                // In multi-window mode, window modes 1 to 4 each decide which of the navigation
                // height, the side inset and the indicator height drop to 0, and whether the title
                // gets a top margin. Portrait and landscape treat the modes differently.
                if (isClearSecondaryDisplay) {
                    if (!WeatherUtils.isLandscape(activityContext)) {
                        if (secondWindowType == 2) {
                            WeatherUtils.setMarginVertical(titleView,
                                    activityContext.getResources().getDimensionPixelOffset(2131167049),
                                    0);
                            navigationHeight = 0;
                            secondNavigatorHeight = 0;
                        } else if (secondWindowType == 4) {
                            WeatherUtils.setMarginVertical(titleView, 0, 0);
                            secondNavigatorHeight = 0;
                            indicatorLayoutHeight = 0;
                        } else if (secondWindowType == 1) {
                            WeatherUtils.setMarginVertical(titleView, 0, 0);
                            navigationHeight = 0;
                            secondNavigatorHeight = 0;
                            indicatorLayoutHeight = 0;
                        } else if (secondWindowType == 3) {
                            // In portrait mode 3, the light navigation flag is reapplied for a
                            // light day scene, and the title is inset at the end by the side
                            // navigation height.
                            int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                            if (isDay && lightBackground) {
                                getWindow().getDecorView().setSystemUiVisibility(uiVisibility
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                            }
                            WeatherUtils.setMarginVertical(titleView, 0, 0);
                            WeatherUtils.setHorizontalMargins(titleView, 0, secondNavigatorHeight);
                            navigationHeight = 0;
                            indicatorLayoutHeight = 0;
                        } else {
                            secondNavigatorHeight = 0;
                        }
                    } else if (secondWindowType == 2) {
                        WeatherUtils.setMarginVertical(titleView,
                                activityContext.getResources().getDimensionPixelOffset(2131167049),
                                0);
                        navigationHeight = 0;
                        secondNavigatorHeight = 0;
                    } else if (secondWindowType == 4) {
                        WeatherUtils.setMarginVertical(titleView, 0, 0);
                        secondNavigatorHeight = 0;
                        indicatorLayoutHeight = 0;
                    } else {
                        if (secondWindowType == 1) {
                            WeatherUtils.setMarginVertical(titleView,
                                    activityContext.getResources().getDimensionPixelOffset(2131167049),
                                    0);
                        } else if (secondWindowType == 3) {
                            WeatherUtils.setMarginVertical(titleView,
                                    activityContext.getResources().getDimensionPixelOffset(2131167049),
                                    0);
                        }
                        secondNavigatorHeight = 0;
                    }
                    // Worked example, with title 150, indicator 40, bottom row 120, navigation 60
                    // and side 0: the pager margins are top 190 and bottom 180, and the indicator
                    // row sits 60 above the bottom.
                    lpViewpager.setMargins(0,
                            titleHeight + indicatorLayoutHeight,
                            secondNavigatorHeight,
                            lpIndicatorBottom.height + navigationHeight);
                    lpIndicatorBottom.setMargins(0, 0, secondNavigatorHeight, navigationHeight);
                    lpIndicatorTitle.setMargins(0, 0, secondNavigatorHeight,
                            navigationHeight + lpIndicatorBottom.height);
                } else {
                    // Outside multi-window mode, the title always gets the top margin resource and
                    // no side inset applies.
                    WeatherUtils.setMarginVertical(titleView,
                            activityContext.getResources().getDimensionPixelOffset(2131167049), 0);
                    lpViewpager.setMargins(0,
                            titleHeight + indicatorLayoutHeight,
                            0,
                            lpIndicatorBottom.height + navigationHeight);
                    lpIndicatorBottom.setMargins(0, 0, 0, navigationHeight);
                    lpIndicatorTitle.setMargins(0, 0, 0, navigationHeight + lpIndicatorBottom.height);
                }
            } catch (Exception e) {
                WeatherLog.exception("WeatherMain", "setNavigationAdjust Exception", e);
            }
        } else {
            // With no navigator space, the indicator row sits on the bottom edge and the pager
            // ends just above it. Multi-window still adjusts the title margin and the indicator
            // height per mode.
            if (isClearSecondaryDisplay) {
                if (!WeatherUtils.isLandscape(activityContext)) {
                    if (secondWindowType == 2) {
                        WeatherUtils.setMarginVertical(titleView,
                                activityContext.getResources().getDimensionPixelOffset(2131167049), 0);
                    } else if (secondWindowType == 4) {
                        WeatherUtils.setMarginVertical(titleView, 0, 0);
                        indicatorLayoutHeight = 0;
                    } else if (secondWindowType == 1) {
                        WeatherUtils.setMarginVertical(titleView, 0, 0);
                        indicatorLayoutHeight = 0;
                    } else if (secondWindowType == 3) {
                        WeatherUtils.setMarginVertical(titleView, 0, 0);
                        indicatorLayoutHeight = 0;
                    }
                } else if (secondWindowType == 2) {
                    WeatherUtils.setMarginVertical(titleView,
                            activityContext.getResources().getDimensionPixelOffset(2131167049), 0);
                } else if (secondWindowType == 4) {
                    WeatherUtils.setMarginVertical(titleView, 0, 0);
                    indicatorLayoutHeight = 0;
                } else if (secondWindowType == 1) {
                    WeatherUtils.setMarginVertical(titleView,
                            activityContext.getResources().getDimensionPixelOffset(2131167049), 0);
                } else if (secondWindowType == 3) {
                    WeatherUtils.setMarginVertical(titleView,
                            activityContext.getResources().getDimensionPixelOffset(2131167049), 0);
                }
            }

            lpViewpager.setMargins(0, titleHeight + indicatorLayoutHeight, 0,
                    lpIndicatorBottom.height);
            lpIndicatorBottom.setMargins(0, 0, 0, 0);
            lpIndicatorTitle.setMargins(0, 0, 0, lpIndicatorBottom.height);
        }

        // New params objects are built on every call, so margins from an earlier configuration
        // never carry over.
        viewPager.setLayoutParams(lpViewpager);
        lpIndicatorBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLayout.setLayoutParams(lpIndicatorBottom);
        lpIndicatorTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /**
     * The base class's views are set up first. After that, the fields read by setNavigationAdjust
     * and updateIndicatorLayout are filled, and the loading view is shown.
     */
    @Override
    public final void initViews() {
        super.initViews();
        viewPager = (VivoViewPager) findViewById(2131297736);
        bottomBar = findViewById(2131296972);
        leftImage = (ImageView) findViewById(2131297078);
        rightImage = (ImageView) findViewById(2131297105);
        // Both title images go in this list for the hover registration below; a null entry is
        // skipped there.
        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(leftImage);
        imageViewList.add(rightImage);

        titleView = (WeatherTitleView) findViewById(2131297605);

        // 为标题栏左右按钮添加悬停效果
        HoverEffect hoverEffect = getHoverEffect();
        WeatherTitleView hoverParent = titleView;
        if (hoverEffect.isEnabled() && !imageViewList.isEmpty() && hoverParent != null) {
            // Each title button is a 36 dp target with 8 dp corners. A null image is skipped, so a
            // layout without one of the buttons still registers the other; targets are replaced
            // per parent, so calling initViews again does not add duplicates.
            ArrayList<View> targetViews = new ArrayList<>();
            ArrayList<Integer> sizes = new ArrayList<>();
            for (View view : imageViewList) {
                if (view != null) {
                    targetViews.add(view);
                    sizes.add(36);
                }
            }
            // Targets are cleared for the parent before they are added, so repeated calls replace
            // the registration.
            hoverEffect.clearTargetsByParent(hoverParent);
            hoverEffect.addHoverTargets(targetViews, hoverParent, new SingleScene(), sizes, sizes, 8);
        }

        // updateIndicatorLayout and setNavigationAdjust return early until this is found.
        indicatorLayout = (LinearLayout) findViewById(2131296883);
        if (titleView != null) {
            titleView.bringToFront();
            // The activity receives the title's clicks through the callbacks further down
            // (onHeightChanged, onDismiss, onRefresh and the others).
            titleView.setOnTitleClickListener(this);
        }
        indicatorLayout.bringToFront();
        // The night-mode call for the indicator runs on the shared app executor rather than
        // inline.
        WeatherApplication.instance.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReflectionUtils.setNightMode(WeatherMain.this.indicatorLayout, 0);
            }
        });
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        loadingLayout = (LinearLayout) findViewById(2131297282);
        // Stays visible until loadWeatherData finishes attaching the adapter.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the bottom row: a left action button, one dot per city when there are at least two,
     * and a right action button. It needs the title, the indicator and the adapter, and returns
     * early without them.
     */
    @Override
    public final void updateIndicatorLayout() {
        if (titleView == null || indicatorLayout == null || pagerAdapter == null) {
            return;
        }
        WeatherLog.info("WeatherMain",
                "updateIndicatorLayout " + releaseTime);
        HashMap<Integer, WeatherFragment> fragmentMap = pagerAdapter.fragmentMap;
        WeatherFragment fragment;
        String temp;
        // When no fragment exists at currentPos, the text "null" is used. It is not empty, so it
        // replaces releaseTime; an empty release time on a fragment keeps the previous value.
        if (fragmentMap != null && (fragment = fragmentMap.get(currentPos)) != null) {
            temp = fragment.releaseTime;
        } else {
            temp = "null";
        }
        if (!TextUtils.isEmpty(temp)) {
            releaseTime = temp;
        }
        int count = pagerAdapter.fragmentCount;
        boolean haslive = pagerAdapter.hasLive(currentPos);
        // Every call starts from an empty row, so repeated calls never stack duplicate buttons or
        // dots.
        indicatorLayout.removeAllViews();
        int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // The light navigation bar flag is set for a light day scene and cleared otherwise, so a
        // move to a dark scene brings back light icons.
        if (isDay && lightBackground) {
            // The light-navigation flag is OR-ed in for a light day scene and masked out
            // otherwise. Layout-stable and hide-navigation are kept in both branches.
            getWindow().getDecorView().setSystemUiVisibility(uiVisibility
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility((uiVisibility
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                    & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        // 先根据导航栏调整底部指示器布局
        setNavigationAdjust();
        // The gap between dots is 6 dp. Half-width and third-width horizontal windows cut it to 3
        // dp and set isBigFont, which narrows the action buttons' margins.
        int padding = WeatherUtils.dpToPx(activityContext, 6.0f);
        boolean isBigFont = false;
        //当前的大小窗口， 1/1，1/2，1/3
        ActivityWindowUtils.ActivityWindowState windowState = ActivityWindowUtils.getWindowState(this);
        if (windowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_SECOND) {
            padding = WeatherUtils.dpToPx(activityContext, 3.0f);
            isBigFont = true;
        } else if (windowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
            padding = WeatherUtils.dpToPx(activityContext, 3.0f);
            isBigFont = true;
        }
        // The left button is added before the dots and the right one after, which fixes the child
        // order as button, dots, button.
        addActionButton(true, isDay && lightBackground, isBigFont);
        // With one city no dots are drawn, so the row holds only the two buttons.
        if (count > 1) {
            for (int k = 0; k < count; k++) {
                ImageView img = new ImageView(this);
                // In a light day scene, the first dot gets location icons when LBS is on, live
                // icons when the first city has a live entry, and otherwise plain selected or
                // unselected icons.
                if (isDay && lightBackground) {
                    mainColor = this.activityContext.getColor(2131099960);
                    secondaryColor = this.activityContext.getColor(2131099962);
                    lightTheme = false;
                    boolean isNewIndicatorIcon = false;
                    int res = 0;
                    if (k == 0) {
                        WeatherUtils.getInstance();
                        if (WeatherUtils.isLbsEnabled()) {
                            isNewIndicatorIcon = true;
                            if (currentPos == k) {
                                res = 2131231928;
                            } else {
                                res = 2131231930;
                            }
                        }
                    }
                    if (!isNewIndicatorIcon) {
                        if (k == 0 && haslive) {
                            if (currentPos == k) {
                                res = 2131232229;
                            } else {
                                res = 2131231893;
                            }
                        } else if (currentPos == k) {
                            res = 2131231891;
                        } else {
                            res = 2131231893;
                        }
                    }
                    img.setImageResource(res);
                } else {
                    mainColor = this.activityContext.getColor(2131099961);
                    secondaryColor = this.activityContext.getColor(2131099963);
                    lightTheme = true;

                    // In a dark scene, one icon per kind is used, and alpha marks the page: 0.5
                    // for the selected dot and 0.15 for the others. Example: three cities,
                    // currentPos 1, LBS on gives the location icon at 0.15, then 0.5, then 0.15.
                    if (currentPos == k) {
                        img.setAlpha(0.5f);
                    } else {
                        img.setAlpha(0.15f);
                    }
                    boolean isNewIndicatorIcon = false;
                    int res = 0;
                    if (k == 0) {
                        WeatherUtils.getInstance();
                        if (WeatherUtils.isLbsEnabled()) {
                            isNewIndicatorIcon = true;
                            res = 2131231932;
                        }
                    }
                    if (!isNewIndicatorIcon) {
                        // The live icon appears only on the first dot while that dot is selected;
                        // unselected dots, including a live first one, use the plain icon.
                        if (k == 0 && haslive && currentPos == k) {
                            res = 2131232230;
                        } else {
                            res = 2131231895;
                        }
                    }
                    img.setImageResource(res);
                }
                // The gap is applied as end padding on each dot, so the last dot also carries
                // trailing space before the right button.
                img.setPaddingRelative(0, 0, padding, 0);
                indicatorLayout.addView(img);
            }
        }
        addActionButton(false, isDay && lightBackground, isBigFont);
        indicatorLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Builds one action button inside a FrameLayout. The frame is added with width 0 and weight 1,
     * so the two frames split the space the dots leave and push the dots to the centre.
     */
    public final void addActionButton(boolean isLeftButton, boolean isLightTheme,
                                      boolean isBigFont) {
        AnimDelegateImageView actionButton = new AnimDelegateImageView(activityContext, null);
        actionButton.setPressAnimType(2);
        ExecutorService threadPool = WeatherApplication.instance.getExecutor();
        // The alpha task runs on the app executor and is given the new button.
        threadPool.execute(new ViewAlphaTask(actionButton));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1. 获取当前Fragment
                WeatherFragmentPagerAdapter adapter = pagerAdapter;
                // The fragment is looked up from the adapter at click time, so a button built
                // before a page switch acts on the page now shown. Without a current fragment the
                // click does nothing.
                if (adapter != null) {
                    clickedFragment = adapter.currentFragment;
                }
                if (clickedFragment == null) {
                    return;
                }
                if (isLeftButton) {
                    if (adapter != null) {
                        clickedFragment = adapter.currentFragment; // 更新当前Fragment
                    }
                    WeatherFragment fragment = clickedFragment;
                    LiveEntry liveEntry = fragment.liveEntry;

                    // The left button opens a link only when the live entry exists and isSkip() is
                    // true; otherwise the tap has no effect.
                    if (liveEntry != null && liveEntry.isSkip()) {
                        String url = WeatherUtils.buildUrl(4, fragment.liveEntry.getLink());
                        WeatherLog.debug("WeatherFragment", "mLiveTempView url = " + url);
                        WeatherUtils.openUrl(fragment.context, url, "3", 1, fragment.getPageSource());
                    }
                } else {
                    if (adapter != null) {
                        clickedFragment = adapter.currentFragment;
                    }
                    // The right button opens the fragment's detail page with the two fixed codes
                    // passed as they stand.
                    clickedFragment.openDetailPage("10", "18");
                }
            }
        });
        // The icon depends on the side and on whether the scene is a light day scene.
        if (!isLeftButton) {
            if (isLightTheme) {
                actionButton.setImageResource(2131231866);
            } else {
                actionButton.setImageResource(2131231867);
            }
        } else {
            if (isLightTheme) {
                actionButton.setImageResource(2131231864);
            } else {
                actionButton.setImageResource(2131231865);
            }
        }

        int padding_16 = getResources().getDimensionPixelOffset(2131165878);
        actionButton.setPadding(padding_16, padding_16, padding_16, padding_16);

        if (isLeftButton) {
            actionButton.setContentDescription(getString(2131689750));
        } else {
            actionButton.setContentDescription(getString(2131689697));
        }

        FrameLayout fl = new FrameLayout(activityContext);

        // The frame's side padding is 58 dp on a large-screen pad at least 1790 px wide, 28 dp on
        // other pads that wide, and 18 dp elsewhere. Big-font windows override it to 10 dp; for
        // example, a phone in a half window gets 10 dp.
        int mLastStr = 0;
        if (WeatherUtils.isPad() && 1790 <= WeatherUtils.getScreenWidth(this)) {
            if (WeatherUtils.isLargeScreen(this)) {
                mLastStr = WeatherUtils.dpToPx(activityContext, 58.0f);
            } else {
                mLastStr = WeatherUtils.dpToPx(activityContext, 28.0f);
            }
        } else {
            mLastStr = WeatherUtils.dpToPx(activityContext, 18.0f);
        }

        int platformHorizontalMargin = mLastStr;
        if (isBigFont) {
            platformHorizontalMargin = WeatherUtils.dpToPx(activityContext, 10.0f);
        }

        fl.setPaddingRelative(platformHorizontalMargin,
                0,
                platformHorizontalMargin,
                0);
        FrameLayout.LayoutParams flLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Start gravity keeps the left button against its frame's start edge, and end gravity
        // keeps the right one against the far edge.
        if (isLeftButton) {
            flLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else {
            flLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
        fl.addView(actionButton, flLayoutParams);
        LinearLayout.LayoutParams llLayoutParams =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        indicatorLayout.addView(fl, llLayoutParams);
    }

    /**
     * Refreshes one page off the UI thread. It holds the activity weakly, so a queued task does
     * not keep a destroyed activity alive.
     */
    public static final class DelayedRefreshTask implements Runnable {
        public WeakReference<WeatherMain> activityRef = null;
        public int position = 0;

        /**
         * The position recorded here is compared with the activity's position when the task runs.
         */
        public DelayedRefreshTask(WeatherMain activity, int pos) {
            activityRef = new WeakReference<>(activity);
            position = pos;
        }

        /**
         * Refreshes only if the activity is still alive and still showing the same page. For
         * example, a task queued for page 2 does nothing if the user has moved to page 3 by then.
         */
        @Override
        public final void run() {
            WeakReference<WeatherMain> ref = activityRef;
            if (ref == null || ref.get() == null) {
                return;
            }
            WeatherMain activity = ref.get();
            WeatherFragmentPagerAdapter adapter = activity.pagerAdapter;
            if (position == activity.currentPos && adapter != null) {
                WeatherUtils.getInstance();
                adapter.refreshFragment(position);
            }
        }
    }

    /**
     * Wires the activity together. The order matters: launch flags are read before initViews,
     * receivers and observers are registered, and background work and the lifecycle listener are
     * queued last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The bundle gets the app class loader so that the app's own parcelable types can be
        // unparcelled from it.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(WeatherUtils.class.getClassLoader());
        }
        // The content layout is in place before the base class's onCreate runs.
        setContentView(2131492901);
        super.onCreate(savedInstanceState);
        // These initial window flags are later recomputed per scene by updateIndicatorLayout and
        // onResume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        launchIntent = getIntent();
        WeatherLog.info("WeatherMain",
                "onCreate() start intent:" + launchIntent);
        Trace.beginSection("WeatherMain-onCreate");
        activityContext = this;
        DataCache dataCache = DataCache.getInstance();
        dataCache.init(this);
        boolean isNotCompatibility = PreferenceUtils.getBoolean2("transfer_incompatible", false);
        // A stored transfer-incompatible flag shows a dialog whose listener uses code 7.
        if (isNotCompatibility) {
            PreferenceUtils.showDialog(activityContext, 2131690495,
                    2131689895, 2131689946, -1, new WeatherMainDialogListener2(this, 7), null,
                    null);
        }
        // Any failure while reading extras is logged. Fields keep their defaults or whatever was
        // set before the failure.
        try {
            launchIntent.setExtrasClassLoader(WeatherUtils.class.getClassLoader());
            local = launchIntent.getBooleanExtra("local", true);
            currentPos = launchIntent.getIntExtra("pos", 0);
            ((WeatherApplication) getApplication()).setCurPos(currentPos);

            fromOtherApp = launchIntent.getBooleanExtra("other_app_skip", false);
            fromNotify = launchIntent.getBooleanExtra("is_from_notify", false);
            fromFlipCard = launchIntent.getBooleanExtra("flipCard", false);
            fromPreview = launchIntent.getBooleanExtra("preview_related", false);
            // launcher_from 2 opens on a non-local city and 1 on the local city; both mark entry
            // from another app. Any other value leaves the flags taken from the separate extras.
            int from = launchIntent.getIntExtra("launcher_from", -1);
            if (from == 2) {
                local = false;
                fromOtherApp = true;
            } else if (from == 1) {
                local = true;
                fromOtherApp = true;
            }
            boolean fromPadWidgetAlert = launchIntent.getBooleanExtra("fromPadWidgetAlert", false);
            // A pad widget alert also opens CityAlertActivity on top, forwarding the city, the
            // notify and flip-card flags. This activity still finishes its own setup.
            if (fromPadWidgetAlert) {
                String cityId = launchIntent.getStringExtra("cityId");
                String cityName = launchIntent.getStringExtra("city");
                boolean foreign = launchIntent.getBooleanExtra("foreign", false);
                Intent intent = new Intent(this, CityAlertActivity.class);
                intent.putExtra("fromPadWidgetOrPushAlert", true);
                intent.putExtra("is_from_notify", fromNotify);
                intent.putExtra("cityId", cityId);
                intent.putExtra("city", cityName);
                intent.putExtra("foreign", foreign);
                intent.putExtra("flipCard", fromFlipCard);
                startActivity(intent);
            }
        } catch (Exception e) {
            WeatherLog.exception("WeatherMain",
                    "get Intent error!", e);
        }
        WeatherLog.info("WeatherMain",
                "initData mOtherAppSkip===" + fromOtherApp + ",mFromNotify = " + fromNotify);
        // Runs after the launch flags are known and before the receiver is registered.
        initViews();
        new UpgradeProviderUtils(this);
        screenReceiver = new WeatherMainReceiver(this);
        // The receiver listens for city list changes, location results, locale and font changes, a
        // weather reset, system dialog closing and a clock provider change.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("com.vivo.weather.ACTION_LOCATE_FAIL");
        screenFilter.addAction("com.vivo.weather.ACTION_LOCATE_SUCCESS");
        screenFilter.addAction("com.vivo.weather.ACTION_LBSCHANGE");
        screenFilter.addAction("com.vivo.weather.ACTION_ADDCITY");
        screenFilter.addAction("com.vivo.weather.ACTION_DELCITY");
        screenFilter.addAction("com.vivo.weather.ACTION_REORDERCITY");
        screenFilter.addAction("android.intent.action.LOCALE_CHANGED");
        screenFilter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        screenFilter.addAction("com.android.settings.font_size_changed");
        screenFilter.addAction("com.vivo.weather.ACTION_WEATHER_RESET");
        screenFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        screenFilter.addAction("com.vivo.weather.provider.ACTION_CLOCK_STATUS_PROVIDER_CHANGE");
        com.bumptech.glide.AppEnvironmentUtils.I(this, screenReceiver, screenFilter, true);
        // The settings observer is used only in overseas builds. A SecurityException leaves
        // observerRegistered false, so onDestroy will not try to unregister it.
        if (WeatherUtils.overseas) {
            WeatherLog.debug("WeatherMain",
                    "registContentObserver isRegist = " + this.observerRegistered);
            if (!this.observerRegistered) {
                if (this.settingsObserver == null) {
                    this.settingsObserver = new SettingsObserver(this, handler, 8);
                }
                try {
                    this.activityContext.getContentResolver().registerContentObserver(
                            WeatherUtils.SETTINGS_URI, false, this.settingsObserver);
                    this.observerRegistered = true;
                } catch (SecurityException e) {
                    WeatherLog.error("WeatherMain",
                            "registerContentObserver exception:" + e.getMessage());
                }
            }
        }
        Intent intent = launchIntent;
        ExecutorService threadPool = WeatherApplication.instance.getExecutor();
        // Handling of the launch intent is moved onto the app executor.
        threadPool.execute(new IntentHandleTask(this, intent));

        // Outside overseas builds, message 1020 (the red-point request) fires 600 ms later.
        // Removing it first keeps at most one pending.
        if (!WeatherUtils.overseas) {
            handler.removeMessages(1020);
            handler.sendEmptyMessageDelayed(1020, 600L);
        }
        // Night-mode settings for the decor view and the title are applied on the app executor.
        WeatherApplication.instance.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ReflectionUtils.setNightMode(getWindow().getDecorView(), 1);
                ReflectionUtils.setNightMode(titleView, 0);
            }
        });
        updateTitleMaxWidth();

        // When the app goes to the background, the adapter's connectivity receiver is unregistered
        // and its field nulled; when it returns, the receiver is registered again. The null checks
        // stop a second unregister.
        WeatherApplication.AppStateListener listener = new WeatherApplication.AppStateListener() {
            @Override
            public void onBackground() {
                WeatherFragmentPagerAdapter adapter = WeatherMain.this.pagerAdapter;
                if (adapter != null) {
                    WeatherPagerReceiver receiver = adapter.connectivityReceiver;
                    if (receiver != null) {
                        Context context = adapter.context;
                        if (context != null) {
                            context.unregisterReceiver(receiver);
                            adapter.connectivityReceiver = null;
                        }
                    }
                }
            }

            @Override
            public void onForeground() {
                WeatherFragmentPagerAdapter adapter = WeatherMain.this.pagerAdapter;
                if (adapter != null) {
                    adapter.registerConnectivityReceiver();
                }
            }
        };
        lifecycleListener = listener;
        WeatherApplication application = WeatherApplication.instance;
        // The application's list is created on first use, and the contains check keeps the same
        // listener from being added twice.
        if (application.lifecycleListeners == null) {
            application.lifecycleListeners = new ArrayList<>();
        }
        if (!application.lifecycleListeners.contains(listener)) {
            application.lifecycleListeners.add(listener);
        }
        Trace.endSection();
    }

    /**
     * Tears down in order: page caches and the listener, the handler, dialogs, the observer,
     * receivers, the adapter and its cursor, the pager, then process-wide caches and static
     * references.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        DataCache dataCache = DataCache.getInstance();
        // The DataCache entries are cleared and its handler's queued work dropped, so nothing runs
        // against this activity later.
        dataCache.entries.clear();
        if (dataCache.handler != null) {
            dataCache.handler.removeCallbacksAndMessages(null);
        }
        // Cancels any red-point request still in flight, matching the tag used by message 1020.
        WeatherApplication.instance.getRequestQueue().cancelAll("tag_get_red_point");
        WeatherApplication application = WeatherApplication.instance;
        WeatherApplication.AppStateListener listener = this.lifecycleListener;
        ArrayList<WeatherApplication.AppStateListener> listeners = application.lifecycleListeners;
        if (listeners != null && listener != null && listeners.contains(listener)) {
            application.lifecycleListeners.remove(listener);
        }

        // All queued messages, including the delayed 1007, 1019 and 1020, are dropped before the
        // handler is released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Dialogs are dismissed here only when the activity is destroyed without finishing, such
        // as during a recreation.
        if (!isFinishing()) {
            PreferenceUtils.dismissDialogs();
            WeatherLog.error("PermissionUtils", "releaseDialog");
        }
        WeatherLog.infoAlways("WeatherMain", "onDestroy");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        WeatherLog.debug("WeatherMain",
                "unRegistContentObserver isRegist = " + this.observerRegistered);
        // The observer field is nulled in finally, so it is released whether or not unregistration
        // threw.
        try {
            if (this.observerRegistered) {
                this.activityContext.getContentResolver().unregisterContentObserver(this.settingsObserver);
                this.observerRegistered = false;
            }
        } catch (SecurityException e) {
            WeatherLog.error("WeatherMain",
                    "unRegistContentObserver exception:" + e.getMessage());
        } finally {
            this.settingsObserver = null;
        }
        VersionUpgradeManager.getInstance(activityContext);
        WeatherLog.info("WeatherVersionUpgradeManager", "stopDialogActivity ********");
        UpgrageModleHelper.getInstance().doStopQuery();
        com.bumptech.glide.AppEnvironmentUtils.N(this, screenReceiver);
        WeatherFragmentPagerAdapter adapter = pagerAdapter;
        // The adapter's callback to this activity is cut first. Its receivers are then
        // unregistered, its fragment map cleared, its city cursor closed and its cached data
        // dropped, before the field is nulled.
        if (adapter != null) {
            adapter.mainCallback = null;
            WeatherLog.info("WeatherFragmentPagerAdapter", "releaseResource start.");
            com.bumptech.glide.AppEnvironmentUtils.N(adapter.context, adapter.pendingReceiver);
            WeatherPagerReceiver receiver = adapter.connectivityReceiver;
            if (receiver != null) {
                Context context = adapter.context;
                if (context != null) {
                    context.unregisterReceiver(receiver);
                    adapter.connectivityReceiver = null;
                }
            }
            HashMap<Integer, WeatherFragment> fragmentMap = adapter.fragmentMap;
            if (fragmentMap != null) {
                fragmentMap.clear();
                adapter.fragmentMap = null;
            }
            Cursor cursor = adapter.cityCursor;
            if (cursor != null) {
                cursor.close();
                adapter.cityCursor = null;
            }
            adapter.cachedWeatherData = null;
            adapter.scheduledCities = null;
            pagerAdapter = null;
        }
        // The pager's animation and child views are cleared before the reference is dropped.
        if (viewPager != null) {
            viewPager.clearAnimation();
            viewPager.removeAllViews();
            viewPager = null;
        }
        ThemeBitmapCache.getInstance().cache.evictAll();
        WeatherUtils.clearInputMethodReferences(this);
        WeatherUtils.unbindActivityViews(this);
        UpgradeProviderUtils.listener = null;

        // 清空天气资源映射缓存
        WeatherUtils utils = WeatherUtils.getInstance();
        // These maps and lists belong to the shared WeatherUtils instance, so clearing them
        // empties them for the whole process, not just for this activity.
        if (utils.conditionWidgetIconMap != null) {
            utils.conditionWidgetIconMap.clear();
            utils.conditionWidgetIconMap = null;
        }
        if (utils.conditionSmallIconMap != null) {
            utils.conditionSmallIconMap.clear();
            utils.conditionSmallIconMap = null;
        }
        if (utils.conditionNightIconMap != null) {
            utils.conditionNightIconMap.clear();
            utils.conditionNightIconMap = null;
        }
        if (utils.conditionDescMap != null) {
            utils.conditionDescMap.clear();
            utils.conditionDescMap = null;
        }
        if (utils.codeBgMap != null) {
            utils.codeBgMap.clear();
            utils.codeBgMap = null;
        }
        if (utils.codeIconMap != null) {
            utils.codeIconMap.clear();
            utils.codeIconMap = null;
        }
        if (utils.codeWidgetIconMap != null) {
            utils.codeWidgetIconMap.clear();
            utils.codeWidgetIconMap = null;
        }
        if (utils.codeSmallIconMap != null) {
            utils.codeSmallIconMap.clear();
            utils.codeSmallIconMap = null;
        }
        if (utils.codeNightIconMap != null) {
            utils.codeNightIconMap.clear();
            utils.codeNightIconMap = null;
        }
        if (utils.codeColorMap != null) {
            utils.codeColorMap.clear();
            utils.codeColorMap = null;
        }
        if (utils.dayCodeList != null) {
            utils.dayCodeList.clear();
            utils.dayCodeList = null;
        }
        if (utils.nightCodeList != null) {
            utils.nightCodeList.clear();
            utils.nightCodeList = null;
        }
        if (utils.conditionBgMap != null) {
            utils.conditionBgMap.clear();
            utils.conditionBgMap = null;
        }
        if (utils.conditionColorMap != null) {
            utils.conditionColorMap.clear();
            utils.conditionColorMap = null;
        }
        if (utils.conditionIconMap != null) {
            utils.conditionIconMap.clear();
            utils.conditionIconMap = null;
        }
        // The icon cache and its singleton are released along with the other shared caches.
        IconCache.cache.clear();
        if (IconCache.instance != null) {
            IconCache.instance = null;
        }
        // Static references that could still point at this activity or its data are cleared.
        WeatherUtils.sCurrentActivity = null;
        WeatherCacheHolder.instance = null;
        ArrayList<ShareInfo> items = WeatherMain.pendingItems;
        if (items != null) {
            items.clear();
            WeatherMain.pendingItems = null;
        }
    }

    /**
     * Handles a new launch of the running activity. The pager jumps without animation, and
     * inflateEnded is reset when there are no cities, so the next onResume runs loadWeatherData.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        WeatherLog.infoAlways("WeatherMain", "onNewIntent =" + intent);
        if (intent == null) {
            return;
        }
        int from = -1;
        int pos = -1;
        boolean fromNotify = false;
        // When reading extras fails, the defaults of -1 and false make every jump below a no-op.
        try {
            fromNotify = intent.getBooleanExtra("is_from_notify", false);
            pos = intent.getIntExtra("pos", -1);
            from = intent.getIntExtra("launcher_from", -1);
        } catch (Exception e) {
            WeatherLog.error("WeatherMain",
                    "onNewIntent getintent exception" + e.getMessage());
        }

        WeatherLog.infoAlways("WeatherMain", "onNewIntent,fromNotify=" + fromNotify);
        // A notification carrying a valid position jumps straight to that city.
        if (fromNotify && pos > -1) {
            viewPager.setCurrentItem(pos, false); //跳转到用户点击通知的那个城市
        }
        // Launcher sources 1 and 2 reset the local flag and mark entry from another app. They, and
        // sources 6 and 7, show page 0.
        if (intent.hasExtra("launcher_from")) {
            WeatherLog.infoAlways("WeatherMain", "onNewIntent,from=" + from);
            if (from == 2) {
                local = false;
                fromOtherApp = true;
                viewPager.setCurrentItem(0, false);
            } else if (from == 1) {
                local = true;
                fromOtherApp = true;
                viewPager.setCurrentItem(0, false);
            } else if (from == 6 || from == 7) {
                viewPager.setCurrentItem(0, false);
            }
        }
        if (pagerAdapter != null && pagerAdapter.cursorEmpty) {
            inflateEnded = false;
        }

        // The come-from data of the new intent is handed to WeatherUtils after the jumps.
        WeatherUtils.getInstance();
        WeatherUtils.setComeFrom(intent);
    }

    /**
     * Runs on every return to the foreground. It restores transparent system bars and the settings
     * dot, refreshes at most once unless resumeRefresh asks again, then installs the provider or
     * loads data, and checks the earthquake switch.
     */
    @Override
    public final void onResume() {
        super.onResume();
        WeatherLog.infoAlways("WeatherMain",
                "onResume " + currentPos + ", mLocal:" + local);
        Trace.beginSection("WeatherMain-onResume");
        // Turns off the system's contrast scrim so that the transparent navigation bar shows the
        // background.
        getWindow().setNavigationBarContrastEnforced(false);

        WeatherLog.debug("WeatherMain",
                "restoreStateAndNaviga: ");
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        getWindow().getDecorView().setSystemUiVisibility(uiVisibility
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // The settings dot is shown until the "has_showed_setting_dot" preference is set.
        if (titleView != null) {
            boolean dotShowed = PreferenceUtils.getBoolean2("has_showed_setting_dot", false);
            View settingDot = titleView.settingDot;
            if (settingDot != null) {
                settingDot.setVisibility(dotShowed ? View.GONE : View.VISIBLE);
            }
        }

        // 首次进入或切回前台需要刷新时才刷新数据
        if (!loadPending || resumeRefresh) {
            // On the first resume loadPending is false, so a refresh runs and the flag is set.
            // Later resumes refresh only when resumeRefresh was raised, and that flag is cleared
            // here.
            if (loadPending) {
                resumeRefresh = false;
                WeatherLog.debug("WeatherMain",
                        "switch to foreground refresh.");
            }
            loadPending = true;

            requestRefresh(false, false);

            // An upgrade check (1007) is queued one second later, and only on Wi-Fi.
            if (NetUtils.getConnectionType(activityContext)
                    == NetUtils.ConnectionType.WIFI) {
                handler.sendEmptyMessageDelayed(1007, 1000L);
            }

            WeatherLog.info("WeatherMain",
                    "send MSG_DATA_REPORT_INIT");
            // The entry report (1019) is queued 350 ms out. The earlier one is removed first, so
            // quick resumes send one report.
            handler.removeMessages(1019);
            handler.sendEmptyMessageDelayed(1019, 350L);
        }

        // When the provider needs installing, data loading waits. Message 1014 starts it after the
        // install ends.
        if (UpgradeProviderUtils.isNeedInstallProvider(activityContext)) {
            UpgradeProviderUtils.startInstall(activityContext);
        } else {
            WeatherLog.info("WeatherMain",
                    "onResume mInflateEnded = " + inflateEnded
                            + " , mShowSetting = false");
            if (!inflateEnded) {
                loadWeatherData();
            }
        }
        // This applies the position chosen while paused or before the adapter existed.
        updateCurrentPosition(currentPos);
        // The theme-change preference marks every created fragment as changed. It is read here and
        // not reset.
        boolean themeChangeFlag = PreferenceUtils.getBoolean2("themeChange", false);
        if (themeChangeFlag && pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.fragmentCount; i++) {
                WeatherFragment fragment = pagerAdapter.getFragment(i);
                if (fragment != null) {
                    fragment.themeChanged = true;
                }
            }
        }
        // The page header views used up by the pages built so far are inflated again off the UI
        // thread.
        ClassHeaderSupplier.getInstance().preloadHeaders(1);
        // Any pending share items are dropped on resume.
        if (pendingItems != null) {
            pendingItems.clear();
            pendingItems = null;
        }
        boolean etEarthquakeSwitchOn =
                PreferenceUtils.getBoolean2("key_earthquake_switch_on", false);
        WeatherLog.debug("WeatherMain",
                "dealEtEarthquakeSwitchState etEarthquakeSwitchOn:" + etEarthquakeSwitchOn);
        // While the earthquake switch is on and a network is available, a request is sent with a
        // WeatherRequestCallback.
        if (etEarthquakeSwitchOn) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                kotlin.jvm.internal.SystemNetworkUtils.q(activityContext, 1, new WeatherRequestCallback(this), false);
            }
        }

        WeatherLog.info("WeatherMain", "onresume is end ");
        Trace.endSection();
    }

    @Override
    public final void onStop() {
        super.onStop();
        WeatherLog.infoAlways("WeatherMain", "onStop");
    }

    @Override
    public final void onEffectReady() {

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back always finishes the activity instead of leaving it to the platform's default back
     * handling.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * Handles the city manager (2002) and settings (2001) results. A null result clears
     * cityManagerOpening for any request, so the manager can be opened again.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WeatherLog.info("WeatherMain",
                "onActivityResult " + resultCode);
        if (data == null) {
            WeatherLog.info("WeatherMain",
                    "onActivityResult data is null, return.");
            cityManagerOpening = false;
            return;
        }
        if (requestCode == 2002) {
            cityManagerOpening = false;
            // Example: the manager returns count 3 and pos 2 while currentPos is 0. The cursor and
            // fragments reload, the pager moves to 2, that page is marked for refresh, and the
            // position is saved.
            if (resultCode == Activity.RESULT_OK) {
                // The current page is scrolled to its top before the list reloads.
                scrollToTop(false);
                int pos = -1;
                int count = 0;
                try {
                    pos = data.getIntExtra("pos", -1);
                    count = data.getIntExtra("count", 0);

                    fromPreview = data.getBooleanExtra("preview_related", false);
                    WeatherLog.debug("WeatherMain",
                            "city count:" + count + ", pos = " + pos + ", mFromPreview = " + fromPreview);
                } catch (Exception e) {
                    WeatherLog.error("WeatherMain",
                            "WEATHERMANAGER_REQUESTCODE" + e.getMessage());
                }
                if (pos > -1 && count > 0) {
                    int oriPos = currentPos;
                    currentPos = pos;
                    if (pagerAdapter != null && viewPager != null) {
                        pagerAdapter.reloadCursor();
                        pagerAdapter.reloadFragments();
                        pagerAdapter.notifyChanged();

                        // When the returned position equals the old one, the reload is enough. The
                        // page switch, the refresh mark and the title update are skipped.
                        if (oriPos == pos) {
                            return;
                        }
                        viewPager.setCurrentItem(pos, false);

                        WeatherFragment fragment = pagerAdapter.currentFragment;
                        if (fragment != null) {
                            fragment.needRefresh = true;
                        }
                        ((WeatherApplication) getApplication()).setCurPos(currentPos);
                        updateWeatherInfo();
                    }
                } else if (count == 0) {
                    finish();
                }

            }
        } else if (requestCode == 2001) {

            // After settings return OK, the list reloads and the same position is shown again.
            // onPageChanged is called to rebuild the title and the indicator.
            if (resultCode == Activity.RESULT_OK && pagerAdapter != null && viewPager != null) {
                pagerAdapter.reloadCursor();
                pagerAdapter.reloadFragments();
                pagerAdapter.notifyChanged();
                viewPager.setCurrentItem(currentPos, false);

                onPageChanged(currentPos);
            }
        }
    }

    /**
     * A pending update on the current fragment is pushed 500 ms later, so several quick changes
     * send one. The navigation margins and the title width are then recomputed.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        WeatherLog.debug("WeatherMain",
                "onConfigurationChanged:" + newConfig);
        super.onConfigurationChanged(newConfig);

        if (pagerAdapter != null) {
            WeatherFragment fragment = pagerAdapter.currentFragment;
            if (fragment != null && fragment.uiHandler != null) {
                fragment.uiHandler.removeMessages(WeatherFragment.MSG_SEND_UPDATE);
                fragment.uiHandler.sendEmptyMessageDelayed(
                        WeatherFragment.MSG_SEND_UPDATE, 500);
            }
        }
        setNavigationAdjust();
        updateTitleMaxWidth();
    }

    /**
     * The hover effect for this screen uses a multi-shadow helper.
     */
    @Override
    public final HoverEventHelper setHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    // WeatherTitleView's clicks: left button, title, right (menu) button, status line, title bar
    @Override
    public final void onHeightChanged(int fromWhere) {
        // This and the four callbacks below map the title view's listener methods to actions: the
        // left button opens the city manager with its source code, the title opens it with source
        // 2, the menu opens the popup, the status line opens settings, and the bar scrolls to top.
        openCityManagerFrom(fromWhere);
    }

    @Override
    public final void onDismiss() {
        onSettingsClick();
    }

    @Override
    public final void onRefresh() {
        onMoreClick();
    }

    @Override
    public final void onVisibilityChanged(boolean locationOff) {
        onTitleStatusClick(locationOff);
    }

    @Override
    public final void onLoadingChanged(boolean smooth) {
        scrollToTop(smooth);
    }

    /**
     * Opens the city manager with source code 2.
     */
    public final void onSettingsClick() {
        openCityManagerFrom(2);
    }

    /**
     * The status line opens location settings when the local city's location is off, and network
     * settings otherwise. Both start in a new task, and a missing settings screen is only logged.
     */
    public final void onTitleStatusClick(boolean locationOff) {
        if (locationOff) {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                WeatherLog.exception("WeatherMain", "onOpenLocationClick ", e);
            }
        } else {
            try {
                Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                WeatherLog.exception("WeatherMain", "showNoNetworkDialog Exception", e);
            }
        }
    }

    /**
     * Scrolls the current page to its top, posting the scroll only when it is not already there.
     * The detail-info end message is re-queued 200 ms out, so repeated calls keep only the last
     * one.
     */
    @Override
    public final void scrollToTop(boolean smooth) {
        if (pagerAdapter == null) {
            return;
        }
        WeatherFragment fragment = pagerAdapter.currentFragment;
        if (fragment == null) {
            return;
        }
        WeatherLog.debug("WeatherFragment", "fastScrollToTop");
        if (fragment.scrollOffset == 0) {
            WeatherLog.debug("WeatherFragment", "fastScrollToTop return");
        } else {
            fragment.smoothScroll = smooth;
            fragment.uiHandler.post(fragment.scrollToTopRunnable);
        }
        WeatherFragment current = pagerAdapter.currentFragment;
        current.uiHandler.removeMessages(WeatherFragment.MSG_DETAILINFO_END);
        current.uiHandler.sendEmptyMessageDelayed(WeatherFragment.MSG_DETAILINFO_END, 200);
        WeatherLog.debug("WeatherMain", "onFastScrollBack to top");
    }

    /**
     * Settings opens with request code 2001, whose OK result reloads the pager in
     * onActivityResult.
     */
    public final void openSettings() {
        Intent intent = new Intent(this, WeatherSettings.class);
        intent.putExtra("launch_from_weather", true);
        intent.putExtra("pos", currentPos);
        try {
            this.startActivityForResult(intent, 2001);
        } catch (ActivityNotFoundException e) {
            WeatherLog.error("WeatherMain", e.getMessage());
        }
    }

    /**
     * Starts a share. Monkey test runs, a share already in progress and unmounted storage stop it.
     * The capture waits for a moving live-temperature view to finish, and the progress dialog is
     * dropped when the page has no temperature view.
     */
    public final void checkStorageAndShare(WeatherTitleView titleView) {
        if (titleView == null) {
            return;
        }
        // monkey 测试时不截图分享
        WeatherUtils.getInstance();
        boolean isMonkey;
        try {
            // ro.monkey is read through the hidden SystemProperties class by reflection. The
            // receiver passed to invoke is ignored because getBoolean is static, and any failure
            // counts as not monkey.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            isMonkey = (Boolean) systemProperties.getMethod("getBoolean", String.class, boolean.class)
                    .invoke(systemProperties, "ro.monkey", Boolean.FALSE);
        } catch (Exception e) {
            WeatherLog.error("OSUtils",
                    "getIntProperty method exception:" + e.getMessage());
            isMonkey = false;
        } catch (Throwable t) {
            isMonkey = false;
        }
        WeatherLog.info("OSUtils", "getIntProperty = " + isMonkey);
        if (isMonkey) {
            return;
        }

        // A share event is sent before the checks below, so it is sent even if storage is then
        // found unmounted.
        VcdcTracker.getInstance().sendSingleEvent("001|008|01|014", System.currentTimeMillis(), 0L, null);

        if (progressDialog == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                progressDialog =
                        PreferenceUtils.showLoadingDialog(this, getString(2131690180), false);

                WeatherFragment fragment = pagerAdapter.getFragment(currentPos);
                if (fragment != null) {
                    ScrollNumberView scrollNumberView = fragment.liveTempView;
                    if (scrollNumberView != null) {
                        boolean liveTempIsMove = scrollNumberView.getIsMove();
                        WeatherLog.debug("WeatherMain",
                                "isLiveTempViewIsMove\uff1a" + liveTempIsMove);
                        // While the number view is still animating, capture is handed to a
                        // listener that runs it when the animation ends, so the picture shows the
                        // final value.
                        if (liveTempIsMove) {
                            scrollNumberView.setLiveTempUpdateFinishListener(new LiveTempFinishListener(this,
                                    titleView, scrollNumberView));
                        } else {
                            captureAndShare(titleView);
                        }
                    }
                }
                // Without a page or a temperature view, nothing will capture, so the dialog opened
                // above is closed here.
                if ((fragment == null || fragment.liveTempView == null) && progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else {
                PreferenceUtils.showToast(this.getApplicationContext(), 2131690269);
            }
        }
    }

    /**
     * Composes the share image. Title, live and forecast bitmaps are stacked over the scaled
     * background, a footer line is drawn beneath, and a background task writes the result.
     */
    public final void captureAndShare(WeatherTitleView titleView) {
        // 命名生成图片名称
        shareDirPath =
                Environment.getExternalStorageDirectory().getPath() + "/cache/vivoWeather/share";
        WeatherLog.info("WeatherMain",
                "shared mShareDirPath= " + shareDirPath);
        // The app's external Pictures directory is used when it exists; otherwise the shared cache
        // path above stays.
        final File expandDirs = activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (expandDirs != null) {
            shareDirPath = expandDirs.getAbsolutePath();
        }
        WeatherUtils.getInstance();
        Date nowDate = new Date(System.currentTimeMillis());
        String imageNameFormat = "'IMG'_yyyyMMdd_HHmmss";
        // The quoted 'IMG' is literal text, so names come out as IMG_ followed by the eight-digit
        // date, an underscore and the six-digit time, then .jpeg.
        SimpleDateFormat dateFormat = new SimpleDateFormat(imageNameFormat, Locale.getDefault());
        String shareFileName = dateFormat.format(nowDate);
        shareFileName = shareFileName + ".jpeg";
        final String shareFilePath = shareDirPath + "/" + shareFileName;
        WeatherLog.info("WeatherMain",
                "shared shareFilePath= " + shareFilePath);

        File dir = new File(shareDirPath);
        File file = new File(shareFilePath);
        // A new directory gets an empty file, and an existing file is replaced by an empty one.
        // When the directory exists but the file does not, nothing is created here. An IOException
        // is logged and composing goes on.
        try {
            if (!dir.exists()) {
                dir.mkdirs();
                file.createNewFile();
            } else if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            WeatherLog.info("WeatherMain",
                    "shared createNewFile IOException=" + e.getMessage());
        }

        WeatherLog.info("WeatherMain", "getScreenshot begin.");
        Bitmap shareImage = null;
        if (pagerAdapter != null) {
            WeatherFragment fragment = pagerAdapter.getFragment(currentPos);
            if (fragment != null) {
                //背景图
                Bitmap screenshot;
                // A theme background file is preferred. Otherwise the resource is decoded; if that
                // gives no bitmap, the drawable is drawn onto a screen-sized bitmap.
                String absPath = ThemeResUtils.getBackgroundPath(WeatherMain.this, background, isDay);
                if (TextUtils.isEmpty(absPath)) {
                    screenshot =
                            BitmapFactory.decodeResource(getResources(),
                                    backgroundRes);
                    if (screenshot == null) {
                        Drawable drawable = activityContext.getDrawable(backgroundRes);
                        int width = WeatherUtils.getScreenWidth(activityContext);
                        int height = WeatherUtils.getScreenHeight(activityContext);
                        screenshot = Bitmap.createBitmap(width, height,
                                drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas drawableCanvas = new Canvas(screenshot);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(drawableCanvas);
                    }
                } else {
                    screenshot = BitmapFactory.decodeFile(absPath);
                }

                //标题截图
                Bitmap titleScreenShot = null;
                // The title text is recoloured and captured through the drawing cache. It is drawn
                // lower by a dimension offset and to the right by a padding offset, in a bitmap
                // taller than the title by that offset.
                try {
                    LinearLayout titleViewL = (LinearLayout) titleView.getTitlePart();
                    TextView title = titleView.findViewById(com.airbnb.lottie.R.id.title);
                    if (title != null) {
                        title.setTextColor(fragment.context.getColor(2131100504));
                    }
                    titleViewL.setDrawingCacheEnabled(true);
                    Bitmap titleViewBm = titleViewL.getDrawingCache();
                    int screenShotCheckTimesToTime =
                            fragment.context.getResources().getDimensionPixelSize(2131167049);
                    int paddingLeft =
                            fragment.context.getResources().getDimensionPixelOffset(2131167333);
                    titleScreenShot =
                            Bitmap.createBitmap(fragment.screenWidth,
                                    titleView.getHeight() + screenShotCheckTimesToTime, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(titleScreenShot);
                    if (titleViewBm != null) {
                        canvas.drawBitmap(titleViewBm, titleViewL.getLeft() + paddingLeft,
                                screenShotCheckTimesToTime, null);
                    }
                    // The drawing cache is destroyed and its bitmap recycled once copied, so the
                    // title view does not keep the copy.
                    titleViewL.destroyDrawingCache();
                    if (titleViewBm != null && !titleViewBm.isRecycled()) {
                        titleViewBm.recycle();
                    }
                } catch (IllegalArgumentException e) {
                    WeatherLog.error("WeatherFragment",
                            "getTitleViewPic error :" + e.getMessage());
                }

                int titleViewHeight = 0;
                if (titleScreenShot != null) {
                    titleViewHeight = titleScreenShot.getHeight();
                }
                //实况截图
                Bitmap liveScreenShot = null;
                // Each live view is drawn by the fragment's drawViewToCanvas, given the live
                // layout's window y. A layout of height 0 makes createBitmap throw
                // IllegalArgumentException, which is caught and leaves this part null.
                if (fragment.liveLayout != null) {
                    try {
                        int itemHeight = fragment.liveLayout.getHeight();
                        liveScreenShot = Bitmap.createBitmap(fragment.screenWidth, itemHeight,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(liveScreenShot);
                        int[] locCL = new int[2];
                        fragment.liveLayout.getLocationInWindow(locCL);
                        int y = locCL[1];
                        fragment.drawViewToCanvas(canvas, fragment.cityInfoView, y);
                        fragment.drawViewToCanvas(canvas, fragment.tempUnitView, y);
                        fragment.drawViewToCanvas(canvas, fragment.conditionView, y);
                        fragment.drawViewToCanvas(canvas, fragment.tempRangeView, y);
                        fragment.drawViewToCanvas(canvas, fragment.aqiView, y);
                        fragment.drawViewToCanvas(canvas, fragment.windView, y);
                        fragment.drawViewToCanvas(canvas, fragment.humidityView, y);
                        fragment.drawViewToCanvas(canvas, fragment.feelsLikeView, y);
                        fragment.drawViewToCanvas(canvas, fragment.liveTempView, y);
                        fragment.drawViewToCanvas(canvas, fragment.sunView, y);
                        fragment.drawViewToCanvas(canvas, fragment.rainView, y);
                        fragment.drawViewToCanvas(canvas, fragment.sourceView, y);
                        // When a static alert view exists, the flipper's current view is hidden
                        // and the static one shown, so one fixed alert frame is captured instead
                        // of the flipping one.
                        if (fragment.alertStaticView != null) {
                            if (fragment.alertFlipper != null && fragment.alertFlipper.getCurrentView() != null) {
                                fragment.alertFlipper.getCurrentView().setVisibility(View.INVISIBLE);
                            }
                            fragment.alertStaticView.setVisibility(View.VISIBLE);
                            fragment.drawViewToCanvas(canvas, fragment.alertStaticView, y);
                        } else {
                            fragment.drawViewToCanvas(canvas, fragment.alertFlipper, y);
                        }
                        if (fragment.alertTipView != null && fragment.alertTipView.isShown()) {
                            fragment.drawViewToCanvas(canvas, fragment.alertTipView,
                                    y);
                        }
                        if (fragment.noticeView != null && fragment.noticeView.isShown()) {
                            fragment.drawViewToCanvas(canvas, fragment.noticeView,
                                    y);
                        }
                    } catch (IllegalArgumentException e) {
                        WeatherLog.error("WeatherFragment",
                                "getLiveScreenshotItem error :" + e.getMessage());
                    }
                }

                int liveScreenShotViewHeight = 0;
                if (liveScreenShot != null) {
                    liveScreenShotViewHeight = liveScreenShot.getHeight();
                }
                //预测截图
                Bitmap forecastScreenShot = null;
                // The forecast height runs from the top of the forecast layout to the bottom of
                // the daily chart or list. Example: layout at y 1200 and chart at y 1500 with
                // height 600 gives 900.
                try {
                    int[] locForecast = new int[2];
                    if (fragment.forecastLayout != null) {
                        fragment.forecastLayout.getLocationInWindow(locForecast);
                    }
                    int y = locForecast[1];
                    int forecastViewHMax = 0;
                    //预测取决于哪种样式显示，预测高度=FL/LL
                    if (fragment.dailyChartLayout != null && fragment.dailyChartLayout.getVisibility() == View.VISIBLE) {
                        // With the page unscrolled, the daily polyline is scrolled by 63 dp before
                        // its position is read.
                        if (fragment.scrollOffset == 0) {
                            if (fragment.dailyPolyline != null) {
                                fragment.dailyPolyline.scrollToOffset(WeatherUtils.dpToPx(fragment.getContext(),
                                        63.0f), true);
                            }
                        }
                        fragment.dailyChartLayout.getLocationInWindow(locForecast);
                        int currentFlayoutHeight = locForecast[1];
                        forecastViewHMax =
                                currentFlayoutHeight - y + fragment.dailyChartLayout.getHeight();
                    } else {
                        if (fragment.dailyListLayout != null && fragment.dailyListLayout.getVisibility() == View.VISIBLE) {
                            fragment.dailyListLayout.getLocationInWindow(locForecast);
                            int currentLlayoutHeight = locForecast[1];
                            forecastViewHMax =
                                    currentLlayoutHeight - y + fragment.getDailyListHeight();
                        }
                    }

                    // When neither the chart nor the list is visible, the height stays 0 and
                    // createBitmap throws IllegalArgumentException, which the catch below turns
                    // into no forecast part.
                    forecastScreenShot = Bitmap.createBitmap(fragment.screenWidth, forecastViewHMax,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(forecastScreenShot);

                    if (fragment.hourlyLayout != null && fragment.hourlyLayout.getVisibility() == View.VISIBLE) {
                        fragment.drawViewToCanvas(canvas, fragment.hourlyLayout, y);
                    }

                    if (fragment.dailyChartLayout != null && fragment.dailyChartLayout.getVisibility() == View.VISIBLE) {
                        fragment.drawViewToCanvas(canvas, fragment.dailyChartLayout, y);
                    } else {
                        // The list form draws only its first rows, as many as the integer resource
                        // gives, and only when the list has more than four children.
                        if (fragment.dailyListLayout != null && fragment.dailyListLayout.getChildCount() > 4) {
                            for (int i = 0; i < fragment.context.getResources().getInteger(2131361838); i++) {
                                fragment.drawViewToCanvas(canvas,
                                        (RelativeLayout) fragment.dailyListLayout.getChildAt(i), y);
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    WeatherLog.error("WeatherFragment",
                            "getForecastItem error :" + e.getMessage());
                }

                int forecastScreenShotViewHeight = 0;
                if (forecastScreenShot != null) {
                    forecastScreenShotViewHeight = forecastScreenShot.getHeight();
                }
                int viewPagerHeight = titleViewHeight + liveScreenShotViewHeight + forecastScreenShotViewHeight;
                Bitmap viewPagerBitmap = Bitmap.createBitmap(fragment.screenWidth, viewPagerHeight,
                        Bitmap.Config.ARGB_8888);
                //viewPager所有view绘制到bitmap
                Canvas viewPagerCanvas = new Canvas(viewPagerBitmap);
                // The three parts are stacked top to bottom only when all three exist; otherwise
                // the combined bitmap stays transparent.
                if (null != titleScreenShot && null != liveScreenShot && null != forecastScreenShot) {
                    viewPagerCanvas.drawBitmap(titleScreenShot, 0, 0, null);
                    viewPagerCanvas.drawBitmap(liveScreenShot, 0, titleViewHeight, null);
                    viewPagerCanvas.drawBitmap(forecastScreenShot, 0, titleViewHeight + liveScreenShotViewHeight, null);
                }

                // The parts are recycled once copied into the combined bitmap.
                if (titleScreenShot != null) {
                    titleScreenShot.recycle();
                }
                if (liveScreenShot != null) {
                    liveScreenShot.recycle();
                }
                if (forecastScreenShot != null) {
                    forecastScreenShot.recycle();
                }

                // The footer text baseline sits one top-margin below the stacked parts, and the
                // background height adds the margin once more. Example: parts 2000 px and margin
                // 40 give baseline 2040 and height 2080.
                int screenshotWidth = viewPagerBitmap.getWidth();
                int titleViewTopMargin = Math.abs(getResources().getDimensionPixelOffset(2131167052));
                int textLongitudinalCoordinate = viewPagerBitmap.getHeight() + titleViewTopMargin;
                int screenshotHeight = titleViewTopMargin + textLongitudinalCoordinate;
                // The background is scaled to at least the real screen height. With a 2400 px
                // screen, the 2080 px example above is stretched to 2400.
                int screenTypeHeight = WeatherUtils.getRealScreenHeight(activityContext);
                // 背景图至少铺满整屏高度
                Bitmap scaledScreenshot =
                        Bitmap.createScaledBitmap(screenshot, screenshotWidth,
                                screenshotHeight < screenTypeHeight ? screenTypeHeight : screenshotHeight, true);
                // The scaled bitmap is copied as mutable because a Canvas can draw only into a
                // mutable bitmap.
                shareImage = scaledScreenshot.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(shareImage);
                canvas.drawBitmap(viewPagerBitmap, 0, 0, null);
                int screenShotCheckTimesToTime =
                        getResources().getDimensionPixelSize(2131165893);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(screenShotCheckTimesToTime);

                // The footer colour follows the page's day or night state.
                if (pagerAdapter.isDay(currentPos)) {
                    paint.setColor(getColor(2131100412));
                } else {
                    paint.setColor(getColor(2131100413));
                }
                paint.setTextAlign(Paint.Align.RIGHT);

                paint.setTextAlign(Paint.Align.LEFT);
                // Overseas builds put Build.BRAND into the footer string; other builds use a
                // separate fixed string.
                String name = getResources().getString(2131690187).replace("vivo", Build.BRAND);
                if (!WeatherUtils.overseas) {
                    name = getResources().getString(2131690186);
                }
                canvas.drawText(name, getResources().getDimensionPixelSize(2131166985),
                        textLongitudinalCoordinate, paint);

                //回收
                screenshot.recycle();
                // Only the shareImage copy survives; the background and the intermediate bitmaps
                // are recycled.
                scaledScreenshot.recycle();
                viewPagerBitmap.recycle();
            }
        }
        // shareBitmap stays null when there was no adapter or page, but the save task is still
        // queued.
        shareBitmap = shareImage;

        ExecutorService threadPool = WeatherApplication.instance.getExecutor();
        threadPool.execute(new ShareSaveTask(this, shareFilePath, file));
    }

    /**
     * In multi-window mode, the title gets 26 dp side margins, and the city text's maximum width
     * is set after layout. Otherwise the maximum width comes straight from a dimension.
     */
    public final void updateTitleMaxWidth() {
        boolean isClearSecondaryDisplay = WeatherUtils.isInMultiWindow(this);

        if (titleView != null && isClearSecondaryDisplay) {
            int leftAndRightSpace = WeatherUtils.dpToPx(activityContext, 26.0f);
            View child = titleView.getTitlePart();
            // The cast assumes the title part's parent is a ConstraintLayout; other params would
            // throw ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            lp.leftMargin = leftAndRightSpace;
            lp.rightMargin = leftAndRightSpace;
            child.setLayoutParams(lp);
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    // Before layout the width is 0, so screenWidthDp times density gives a
                    // fallback. Example: 1080 px minus two 48 px insets and a 100 px item gives
                    // 884, and a 600 px cap then limits it to 600.
                    int width = titleView.getWidth();
                    if (width == 0) {
                        width = (int) (getResources().getConfiguration().screenWidthDp *
                                getResources().getDisplayMetrics().density);
                    }
                    int realWidth =
                            width - getResources().getDimensionPixelSize(2131167334) * 2
                                    - getResources().getDimensionPixelSize(2131165618);
                    final int maxWidth = getResources().getDimensionPixelSize(2131166108);
                    if (realWidth > maxWidth) {
                        titleView.getTitleCityTextView().setMaxWidth(maxWidth);
                    } else {
                        titleView.getTitleCityTextView().setMaxWidth(realWidth);
                    }
                }
            });
            return;
        }
        titleView.getTitleCityTextView().setMaxWidth(getResources().getDimensionPixelSize(2131166108));
    }

    /**
     * Creates the adapter if needed, picks the start position and the background scene from the
     * city list, and attaches the adapter to the pager. Called from onResume when not yet
     * inflated, and from message 1014.
     */
    public final void loadWeatherData() {
        WeatherLog.info("WeatherMain",
                "startLoadDataAndSetUpViews ********** ");
        // A refresh is requested here only when onResume has not already started one.
        if (!loadPending) {
            requestRefresh(false, false);
        }
        // The adapter is created once with the current position and reused on later calls.
        if (pagerAdapter == null) {
            pagerAdapter = new WeatherFragmentPagerAdapter(getSupportFragmentManager(), this, this.currentPos);
        }
        // With no cities and no location permission, the city manager opens with source code 3.
        // With permission, nothing happens here and the loading view stays up.
        if (pagerAdapter.cursorEmpty) {
            if (!PermissionUtils.hasLocationPermission(this)) {
                openCityManagerFrom(3);
            }
        } else {
            PermissionUtils.checkPermission(this);
            Cursor c = null;
            try {
                WeatherUtils.getInstance();
                boolean isbj = WeatherUtils.isLbsEnabled();
                // A PreviewActivity instance queries the preview list instead of the saved cities.
                if ((Object) this instanceof PreviewActivity) {
                    WeatherUtils.getInstance();
                    c = WeatherUtils.queryPreviewCities(isbj);
                } else {
                    WeatherUtils.getInstance();
                    c = WeatherUtils.queryCities(isbj);
                }

                // Launched for a non-local city: when the first row has a local value, there are
                // two or more cities and LBS is on, the start moves to position 1. Example:
                // located city, then A and B, opens on A.
                if (!this.local && c != null && c.moveToFirst()) {
                    int cityCount = c.getCount();
                    String localside = c.getString(c.getColumnIndex("local"));
                    if (!TextUtils.isEmpty(localside) && cityCount > 1 && isbj) {
                        this.currentPos = 1;

                        ((WeatherApplication) getApplication()).setCurPos(this.currentPos);
                    }
                }
                // A position past the end of the list falls back to 0, except in preview. Example:
                // position 5 with three rows becomes 0.
                if (c != null && !c.moveToPosition(this.currentPos) && !fromPreview) {
                    WeatherLog.info(TAG,
                            "initBackData mCurPos err,mCurPos = " + this.currentPos + ", modity to 0.");
                    this.currentPos = 0;
                    ((WeatherApplication) getApplication()).setCurPos(this.currentPos);
                }

                if (c != null && c.moveToPosition(this.currentPos)) {
                    int invalidIndex = c.getColumnIndex("invalid");
                    int timezoneIndex = c.getColumnIndex("timezone");
                    int releasetimeIndex = c.getColumnIndex("releasetime");
                    int invalid = c.getInt(invalidIndex);
                    String timeZoneId = c.getString(timezoneIndex);
                    int cityNameIndex = c.getColumnIndex("city");
                    int areaIdIndex = c.getColumnIndex("area_id");
                    int updatetimeIndex = c.getColumnIndex("updatetime");
                    String cDate = c.getString(c.getColumnIndex("currentdate"));
                    String uTime = c.getString(updatetimeIndex);
                    String city = c.getString(cityNameIndex);
                    String areaId = c.getString(areaIdIndex);

                    ValidWeatherDateSet weatherData =
                            WeatherUtils.getInstance().getValidWeatherDateSet(null, timeZoneId, uTime, cDate, invalid, city);

                    // The background info task is started on the shared AsyncTask pool with the
                    // isDay value held before the recomputation below.
                    BackgroundInfoTask task = new BackgroundInfoTask(this, areaId, city, isDay);
                    backgroundTask = task;
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
                    String sunrise = "";
                    String sunset = "";
                    // Condition and background are read only for a valid, current row. A day
                    // margin of 0 takes today from the city row; otherwise the forecast row at
                    // that index is used, so data one day old reads row 1.
                    if (invalid == 0 && weatherData.getDataValidFlag()) {
                        this.releaseTime = c.getString(releasetimeIndex);
                        Cursor cursor = null;
                        try {
                            String[] projection =
                                    new String[]{"condition", "condition_code", "new_bg",
                                            "sunrise", "sunset"};
                            String selection = "area_id=? and city=?";
                            String[] selectionArgs = new String[]{areaId, city};
                            cursor = getContentResolver().query(ForecastProvider.CONTENT_URI,
                                    projection, selection, selectionArgs, null);
                            int dayIndex = weatherData.getDayMargin();
                            if (dayIndex == 0) {
                                int conditionIndex = c.getColumnIndex("condition_real");
                                int backgroundIndex = c.getColumnIndex("new_bg");
                                int conditionCodeIndex = c.getColumnIndex("condition_real_code");
                                condition = c.getString(conditionIndex);
                                conditionCode = c.getString(conditionCodeIndex);
                                background = c.getInt(backgroundIndex);

                                // Sunrise and sunset are columns 3 and 4 because of the projection
                                // order above.
                                if (cursor != null && cursor.moveToFirst()) {
                                    sunrise = cursor.getString(3);
                                    sunset = cursor.getString(4);
                                }
                            } else if (cursor != null && cursor.moveToPosition(dayIndex)) {
                                cursor.getString(0);
                                condition = cursor.getString(0);
                                conditionCode = cursor.getString(1);
                                background = cursor.getInt(2);
                                sunrise = cursor.getString(3);
                                sunset = cursor.getString(4);
                            }
                        } catch (Exception exception) {
                            WeatherLog.exception(TAG,
                                    "initBackData Exception", exception);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    // isDay is recomputed from sunrise and sunset, which stay "" when no forecast
                    // row was read.
                    isDay =
                            weatherData.isNowOfTimePeriod(sunrise, sunset, 6, 18);
                    // 天气描述按 "白天*夜间" 拆分
                    if (condition.contains("*")) {
                        // Example: "Sunny*Clear" becomes "Clear" at night. A value with more than
                        // one star does not split into two parts and is kept whole.
                        String[] cs = condition.split("\\*");
                        if (cs != null && cs.length == 2) {
                            condition = isDay ? cs[0] : cs[1];
                        }
                    }
                    if (conditionCode.contains("*")) {
                        String[] cs = conditionCode.split("\\*");
                        if (cs != null && cs.length == 2) {
                            conditionCode = isDay ? cs[0] : cs[1];
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading rows is logged, and the scene below is built from
                // whatever condition and background values the fields already hold.
                WeatherLog.error(TAG,
                        "initBackData() exception:" + e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            WeatherLog.info(TAG,
                    "initBackData mCondition:" + condition + ",mBackground " + background + ",mIsday =  "
                            + this.isDay);
            WeatherUtils.getInstance();
            // The background resource is chosen from the background level and the day flag.
            backgroundRes = WeatherUtils.getInstance().getLevelValueOrAlt(this.background, this.isDay);
            String absPath = ThemeResUtils.getBackgroundPath(this, background, isDay);
            // Without a theme file the resource drawable is used. Otherwise the drawable is taken
            // from the LRU cache keyed by file path, or decoded from the file and stored there on
            // a miss.
            if (TextUtils.isEmpty(absPath)) {
                backgroundView.setImageDrawable(getDrawable(backgroundRes));
            } else {
                DrawableCache cacheData = DrawableCache.getInstance();
                Drawable drawable;
                LruCache<String, Drawable> lruCache;
                if (!TextUtils.isEmpty(absPath) && (lruCache = cacheData.lruCache) != null) {
                    drawable = lruCache.get(absPath);
                } else {
                    drawable = null;
                }
                if (drawable == null) {
                    drawable = Drawable.createFromPath(absPath);
                    DrawableCache putCache = DrawableCache.getInstance();
                    if (!TextUtils.isEmpty(absPath)) {
                        LruCache<String, Drawable> cacheMap = putCache.lruCache;
                        if (cacheMap != null) {
                            cacheMap.put(absPath, drawable);
                        }
                    }
                }
                backgroundView.setImageDrawable(drawable);
            }
            // The dynamic layer and the background view are updated before the loading view is
            // hidden, so the new scene is in place when it disappears.
            dynamicLayer.updateScene(backgroundRes, background, isDay, false);
            WeatherDynamicActivity.applyBackground(this, backgroundView, false);
            WeatherUtils.getInstance().getInstance();
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
            // The window's own background drawable is removed once the background view has its
            // image.
            getWindow().setBackgroundDrawable(null);
            WeatherFragmentPagerAdapter adapter = pagerAdapter;
            // The adapter gets its callback before being attached; onDestroy clears it again.
            adapter.mainCallback = this;
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new WeatherPageChangeListener(viewPager,
                    pagerAdapter));
            viewPager.setCurrentItem(currentPos);
            // One page on each side of the current one is kept alive.
            viewPager.setOffscreenPageLimit(1);

            // Marks the pager as built, so onResume skips this method until onNewIntent resets the
            // flag.
            inflateEnded = true;
        }
    }

    /**
     * The base class handles each message first; the cases below add this screen's handling.
     */
    @Override
    public final void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 1001: { // 切换页面后延迟刷新当前城市
                // arg1 carries the page position. The refresh goes to the executor, then the title
                // and indicator update for that page and the adapter updates the current page.
                int pos = msg.arg1;
                DelayedRefreshTask task = new DelayedRefreshTask(this,
                        pos);
                if (task.activityRef != null) {
                    ExecutorService threadPool =
                            WeatherApplication.instance.getExecutor();
                    threadPool.execute(task);
                }

                onPageChanged(pos);

                if (pagerAdapter != null) {
                    pagerAdapter.updatePage(currentPos);
                }
                break;
            }
            case 1006: {
                // msg.obj must be a two-element array of city name and city id. They go out in an
                // explicit broadcast to the weather receiver component, marked as coming from the
                // app.
                String[] value = (String[]) msg.obj;
                String city = value[0];
                String cityId = value[1];

                Intent intent =
                        new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.weatherReceiver);
                intent.putExtra("city", city);
                intent.putExtra("cityId", cityId);
                intent.putExtra("app", true);
                activityContext.sendBroadcast(intent);
                break;
            }
            case 1007:
                // Queued by onResume only on Wi-Fi; runs the upgrade manager's automatic check.
                VersionUpgradeManager.getInstance(activityContext).autoUpgradeCheck(2, activityContext);
                break;
            case 1014:
                WeatherLog.info("WeatherMain",
                        "MSG_INSTALL_PROVIDER_ENDED");
                // Sent once the provider install has ended. loadPending is reset so that
                // loadWeatherData requests a refresh itself.
                loadPending = false;
                loadWeatherData();
                break;
            case 1015: {
                WeatherLog.info("WeatherMain",
                        "MSG_INSTALL_MANUAL");
                // The loading view is hidden and other dialogs dismissed before the choice dialog,
                // whose buttons use listener codes 0 and 1.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                PreferenceUtils.dismissDialogs();
                WeatherMainDialogListener2 listener = new WeatherMainDialogListener2(this, 0);
                WeatherMainDialogListener2 rightListener = new WeatherMainDialogListener2(this, 1);
                PreferenceUtils.showChoiceDialog(activityContext,
                        com.airbnb.lottie.R.string.app_name, 2131690185, 2131689969,
                        listener, rightListener);
                break;
            }
            case 1016: {
                WeatherLog.info("WeatherMain",
                        "MSG_UNINSTALL_WEATHER");
                // Same pattern as 1015, with listener codes 2 and 3.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                WeatherMainDialogListener2 leftListener =
                        new WeatherMainDialogListener2(this, 2);
                WeatherMainDialogListener2 rightListener =
                        new WeatherMainDialogListener2(this, 3);
                PreferenceUtils.showChoiceDialog(activityContext,
                        com.airbnb.lottie.R.string.app_name, 2131690321, 2131690238,
                        leftListener, rightListener);
                break;
            }
            case 1019: {
                WeatherLog.info("WeatherMain",
                        "execute MSG_DATA_REPORT_INIT");
                // cfrom is 1 for entry from another app, 2 for a notification, and 0 otherwise.
                // Another app takes precedence when both flags are set.
                HashMap<String, String> isBMonkeyModeMap = new HashMap<>();

                if (fromOtherApp) {
                    isBMonkeyModeMap.put("cfrom", "1");
                } else if (fromNotify) {
                    isBMonkeyModeMap.put("cfrom", "2");
                } else {
                    isBMonkeyModeMap.put("cfrom", "0");
                }
                VcdcTracker.getInstance().sendSingleEvent("001|000|00|014", System.currentTimeMillis(), 0L, isBMonkeyModeMap);

                // 每天只上报一次设置状态
                WeatherUtils utils = WeatherUtils.getInstance();
                // The settings report is sent at most once per yyyyMMdd day. The day is stored
                // before the queries, so a failure below does not cause a second report that day.
                String lastReportDay = PreferenceUtils.getString2("preferences_report_day", "");
                String currentReportDay = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                WeatherLog.debug("WeatherUtils",
                        "collectSingleEventIfNeeded\uff0clastReportDay:" + lastReportDay
                                + ",currentReportDay:" + currentReportDay);
                if (!TextUtils.equals(lastReportDay, currentReportDay)) {
                    PreferenceUtils.putString2("preferences_report_day", currentReportDay);
                    HashMap<String, String> enterParams = new HashMap<>();
                    enterParams.put("lbs_status", String.valueOf(WeatherUtils.isLbsEnabled()));
                    Cursor cursor = null;
                    try {
                        cursor = WeatherUtils.queryCities();
                        if (cursor != null && cursor.moveToFirst()) {
                            // Every row overwrites cityname and cityid, so only the last row's
                            // values remain, with its position appended to the name. Example:
                            // three rows leave the third name plus "2", and citycount "3".
                            do {
                                String cityName = cursor.getString(cursor.getColumnIndex("city"));
                                String areaId = cursor.getString(cursor.getColumnIndex("area_id"));
                                enterParams.put("cityname", cityName + cursor.getPosition());
                                enterParams.put("cityid", areaId);
                            } while (cursor.moveToNext());
                            enterParams.put("citycount", String.valueOf(cursor.getCount()));
                        }
                    } catch (Exception e) {
                        WeatherLog.info("WeatherUtils",
                                "CollectSingleEvent query order city err," + e.getMessage());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    String resId = ThemeResUtils.getThemeId(WeatherApplication.instance);
                    // The theme in use, by its name in theme.db; empty when the id has no row.
                    String resName = "";
                    // Try-with-resources closes the cursor and the database. A missing row or any
                    // error leaves the name "".
                    try (SQLiteDatabase themeDb = new ThemeDBHelper(WeatherApplication.instance).getReadableDatabase();
                         Cursor themeCursor = themeDb.query("theme", new String[]{"name"}, "themeId=?",
                                 new String[]{String.valueOf(resId)}, null, null, null)) {
                        if (themeCursor.moveToFirst()) {
                            resName = themeCursor.getString(0);
                        }
                    } catch (Exception e) {
                        WeatherLog.info("WeatherUtils", "CollectSingleEvent theme name err," + e.getMessage());
                    }
                    enterParams.put("res_name", resName);
                    enterParams.put("res_id", resId);
                    enterParams.put("temp_unit_status", String.valueOf(WeatherUtils.getTemperatureUnit()));
                    // The event is stamped 30000 ms after now and sent with 3000 as its delay
                    // argument.
                    long reportTime = System.currentTimeMillis() + 30000L;
                    enterParams.put("status",
                            PreferenceUtils.getBoolean2("key_earthquake_switch_value", false) ? "1" : "0");
                    // The stored form is 0-based and reported 1-based, so 0 becomes "1". The weak
                    // reminder is reported as "1" when on and "2" when off. The intensity is
                    // truncated to an int.
                    enterParams.put("15pred_form",
                            "" + (PreferenceUtils.getInt2("daily_forecast_display_form", 0) + 1));
                    enterParams.put("weak_remind_status",
                            PreferenceUtils.getBoolean2("weak_notify_switch", true) ? "1" : "2");
                    enterParams.put("intensity", "" + (int) PreferenceUtils.getIntensityThreshold());
                    enterParams.put("dynamic_bg_status", utils.enabled ? "1" : "0");
                    enterParams.put("hour_interval", "" + PreferenceUtils.getInt2("hourly_setting_interval", 2));
                    VcdcTracker.getInstance().sendSingleEvent("00110|014", reportTime, 3000L, enterParams);
                    WeatherLog.info("WeatherUtils", "collectSingleEvent end enterParams = " + enterParams);
                }
                break;
            }
            case 1020: {
                // While red points are enabled, earlier requests with this tag are cancelled,
                // network state is refreshed, the supplier runs on the app executor, and its
                // result is passed to the consumer with code 3.
                String traceId = "tag_get_red_point";
                if (WeatherUtils.isRedPointEnabled()) {
                    WeatherLog.info("WeatherMain",
                            "getRedPoint");
                    WeatherApplication.instance.getRequestQueue().cancelAll(traceId);
                    NetUtils.refreshNetworkState(activityContext);
                    String acc = NetUtils.getNetworkTypeName();
                    ExecutorService threadPool =
                            WeatherApplication.instance.getExecutor();
                    CompletableFuture.supplyAsync(new WeatherMainSupplier(this),
                            threadPool).thenAccept(new EffectActionConsumer(this, 3, NetUtils.getEntranceUrl()));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Moves the first entry whose activity name matches to index 0, keeping the others in order.
     * Example: A, B, C with C gives C, A, B. No match leaves the list as it is.
     */
    public final void moveResolveInfoToFront(String name, List<ResolveInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo ri = list.get(i);
            if (name.equals(ri.activityInfo.name)) {
                list.add(0, list.remove(i));
                break;
            }
        }
    }

    /**
     * A null map or an absent city counts as folded. Only an explicit false means open.
     */
    public static boolean isFoldState(String cityId) {
        Boolean folded = bannerClosedMap == null ? null : bannerClosedMap.get(cityId);
        return folded == null || folded;
    }

    /**
     * A null id never matches.
     */
    public static boolean isCurrentCity(String cityId) {
        return cityId != null && cityId.equals(currentCityId);
    }

    public static int getCityPosition(String cityId) {
        return WeatherUtils.getCityPosition(cityId);
    }

    /**
     * A city that is not in the list (a preview) counts every banner as shown.
     */
    public static boolean isAllBannerCity(String cityId) {
        // Any negative position from WeatherUtils.getCityPosition counts.
        return getCityPosition(cityId) < 0;
    }

    /**
     * Display 0 is the default display. A rate above 60 Hz, such as 90 or 120, counts as high;
     * exactly 60 does not.
     */
    public static boolean isHighRefreshEnabled() {
        android.view.Display display = ((android.hardware.display.DisplayManager) WeatherApplication.instance
                .getSystemService(Context.DISPLAY_SERVICE)).getDisplay(0);
        return display != null && display.getRefreshRate() > 60.0f;
    }

    /**
     * Stored in the static weatherMainFlag, where other classes read it.
     */
    public static void setFromPadDialog(boolean fromPad) {
        weatherMainFlag = fromPad;
    }

    /**
     * Static entry point for code that holds a WeatherMain; it captures that activity's window.
     */
    public static Bitmap createShareSnapshot(WeatherMain main) {
        return main.takeScreenShot();
    }

    /**
     * The whole screen as a bitmap, for the share picture.
     */
    public final Bitmap takeScreenShot() {
        // Returns null before layout, since a zero width or height would make createBitmap throw.
        View decor = getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /**
     * getTimePeriod, findCurrentFragment, refreshIndicator, setScrollOffset and resetGradientBlur
     * only forward to the named inherited or local methods.
     */
    public final int getTimePeriod() {
        return getFragmentTimePeriod();
    }

    public final WeatherFragment findCurrentFragment() {
        return getCurrentFragment();
    }

    public final void refreshIndicator() {
        updateIndicatorLayout();
    }

    public final void setScrollOffset(int offset) {
        setCurrentPosition(offset);
    }

    public final void resetGradientBlur() {
        resetBlurState();
    }

    /**
     * The animate argument is ignored; the title icons and text are rebuilt at once.
     */
    public final void updateTopBar(boolean animate) {
        updateTitleIcons();
    }

    /**
     * Records whether the earthquake alert is switched on; onResume asks the server again while
     * it is on.
     */
    public final void setEarthquakeState(boolean on) {
        // Stored under the key that onResume reads.
        PreferenceUtils.putBoolean2("key_earthquake_switch_on", on);
    }

    public final void updateEarthquakeSwitch(boolean on) {
        setEarthquakeState(on);
    }

    /**
     * true shows the no-network toast; false shows the request-failed toast.
     */
    public static void showEarthquakeError(WeatherMain main, boolean network) {
        if (network) {
            WeatherUtils.showNoNetworkToast(main);
        } else {
            PreferenceUtils.showToast(main.getApplicationContext(), R.string.earthquake_request_failed);
        }
    }

    /**
     * Offers the earthquake alert: the positive button opens its settings (WeatherMainDialogListener 0).
     */
    public final void showEarthquakeSwitchOnDialog() {
        // The flag is raised before the dialog opens and lowered by onEarthquakeDialogCancel. The
        // negative button uses listener code 1.
        earthquakeDialogShowing = true;
        PreferenceUtils.showChoiceDialog(activityContext, R.string.earthquake_alert_title, R.string.earthquake_alert_offer,
                R.string.earthquake_alert_open, new WeatherMainDialogListener(this, 0), new WeatherMainDialogListener(this, 1));
    }

    public final void onEarthquakeDialogCancel() {
        earthquakeDialogShowing = false;
    }

    public final void handleDialogCancel() {
        dialogShowing = false;
    }

    /**
     * Moves to the first page with the pager's default animated scroll.
     */
    public final void openDefaultPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Null before loadWeatherData and after onDestroy.
     */
    @Override
    public final WeatherFragmentPagerAdapter getAdapter() {
        return pagerAdapter;
    }

    @Override
    public final void openCityManagerFrom(int fromWhere) {
        if (cityManagerOpening) { // 防止重复打开城市管理
            return;
        }
        cityManagerOpening = true;
        Intent intent = new Intent(WeatherMain.this, WeatherCityManagerActivity.class);
        intent.putExtra("pos", currentPos);
        intent.putExtra("jump_from", fromWhere);
        if (pagerAdapter != null && pagerAdapter.cursorEmpty) {
            intent.putExtra("nocity", true);
        }
        startActivityForResult(intent, 2002);
        WeatherMain.this.sendBroadcast(new Intent("com.vivo.weather.ACTION_CITYMANAGER"));
    }

    /**
     * Toggles the menu popup. Feedback is listed only for a local city, so the items are feedback,
     * share and settings, or else share and settings; the click handler maps positions to match.
     */
    public final void onMoreClick() {
        if (popupShowing && this.listPopup != null) {
            WeatherLog.info("WeatherMain", "sListPopupWindowShow Show will dismiss");
            this.listPopup.dismiss();
            return;
        }
        ArrayList<PopupItem> items = new ArrayList<>();
        boolean fastClick = false;
        boolean isLocalCity = false;
        if (pagerAdapter != null) {
            WeatherFragment fragment = pagerAdapter.fragmentMap.get(currentPos);
            if (fragment != null) {
                isLocalCity = fragment.isLocalCity();
            }
        }
        // 本地城市才有纠错入口
        if (isLocalCity) {
            // The feedback entry is first, which shifts share and settings down by one position.
            items.add(new PopupItem(getResources().getString(2131689921)));
        }
        items.add(new PopupItem(getResources().getString(2131690254)));
        items.add(new PopupItem(getResources().getString(2131690238)));
        // A new popup is built on each open, replacing the previous one in listPopup.
        VListPopupWindow window = this.listPopup = new VListPopupWindow(activityContext, null);
        if (VCollectionUtils.isEmpty(items)) {
            VLogUtils.w("VListPopupWindow", "setItemInfo: data should not be null!");
        }
        VCollectionUtils.clearAndAddAll(window.items, items);
        this.listPopup.setAnchorView(this.titleView.menuButton);
        int popupWidth = 0;
        for (PopupItem item : items) {
            TextView itemView = (TextView) View.inflate(this, 2131493036, null);
            itemView.setText(item.title);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural width, and
            // the widest one sets the popup width.
            itemView.measure(0, 0);
            popupWidth = Math.max(popupWidth, itemView.getMeasuredWidth());
        }
        // The width is clamped between two dimensions. Example: items measuring 200 px with a
        // floor of 300 and a cap of 600 give 300.
        if (popupWidth > (int) getResources().getDimension(2131166051)) {
            popupWidth = (int) getResources().getDimension(2131166051);
        } else if (popupWidth < (int) getResources().getDimension(2131166057)) {
            popupWidth = (int) getResources().getDimension(2131166057);
        }
        VListPopupWindow popup = this.listPopup;
        popup.setWidth(popupWidth);
        // The height resource depends on whether the feedback item adds a third row.
        this.listPopup.setHeight((int) getResources().getDimension(isLocalCity ? 2131166055 : 2131166056));
        this.listPopup.setVerticalOffset((int) getResources().getDimension(2131166061));
        popup = this.listPopup;
        popup.setModal(true);
        final boolean hasFeedback = isLocalCity;
        this.listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WeatherMain main = WeatherMain.this;
                main.listPopup.dismiss();
                view.setContentDescription(items.get(position).title);
                // With feedback, positions 0, 1 and 2 are feedback, share and settings. Without
                // it, 0 is share and 1 is settings.
                if (position == 0) {
                    if (hasFeedback) {
                        openFeedback(main);
                    } else {
                        main.checkStorageAndShare(main.titleView);
                    }
                } else if (position == 1) {
                    if (hasFeedback) {
                        main.checkStorageAndShare(main.titleView);
                    } else {
                        main.openSettings();
                    }
                } else if (position == 2) {
                    main.openSettings();
                }
            }

            // With no connection, a no-network dialog is shown instead. The intent is started from
            // the fragment with request 10000, so the result goes to the fragment, and a tracking
            // event follows.
            private void openFeedback(WeatherMain main) {
                WeatherFragmentPagerAdapter adapter = main.pagerAdapter;
                if (adapter == null) {
                    return;
                }
                WeatherFragment fragment = adapter.currentFragment;
                if (fragment == null) {
                    return;
                }
                NetUtils.ConnectionType type = NetUtils.getConnectionType(fragment.context);
                if (NetUtils.ConnectionType.NULL == type) {
                    WeatherUtils.showNoNetworkDialog(fragment.context);
                    return;
                }
                LiveEntry liveEntry = fragment.fragmentInfo.getLiveEntry();
                String sourceType;
                if (liveEntry != null) {
                    // The live entry's exposure string is copied onto the fragment and sent both
                    // as an extra and as the tracked correct_inf value.
                    fragment.exposureStr = liveEntry.getExposureStr();
                    sourceType = liveEntry.getSourceType();
                } else {
                    sourceType = "";
                }
                Intent intent = new Intent(fragment.context, com.vivo.weather.feedback.FeedBackActivity.class);
                intent.putExtra("isLbsOpen", fragment.isLbsCity);
                intent.putExtra("TempUnitTpye", fragment.tempUnitType);
                intent.putExtra("localFlag", fragment.localFlag);
                intent.putExtra("cityName", fragment.cityName);
                intent.putExtra("locationKey", fragment.locationKey);
                intent.putExtra("temp", fragment.cityState);
                intent.putExtra("condition", fragment.condition);
                intent.putExtra("conditionCode", fragment.conditionCode);
                intent.putExtra("exposureStr", fragment.exposureStr);
                intent.putExtra("from", "2");
                intent.putExtra("sourcetype", sourceType);
                fragment.startActivityForResult(intent, 10000);
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "2");
                params.put("correct_inf", fragment.exposureStr);
                WeatherLog.debug("WeatherFragment", "onClick,correct_inf =" + fragment.exposureStr);
                VcdcTracker.getInstance().sendSingleEvent("001|013|01|014", System.currentTimeMillis(), 0L, params);
            }
        });
        // On dismiss, the showing flag is cleared, the page's content click listener that was
        // removed on show is put back, and the menu icon returns to the full title colour.
        this.listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WeatherMain main = WeatherMain.this;
                main.popupShowing = false;
                WeatherLog.info("WeatherMain", "mListPopupWindow onDismiss");
                WeatherFragmentPagerAdapter adapter = main.pagerAdapter;
                if (adapter != null) {
                    WeatherFragment fragment = adapter.getFragment(main.currentPos);
                    ViewGroup contentLayout = fragment.contentLayout;
                    if (contentLayout != null) {
                        contentLayout.setOnClickListener(fragment.contentClickListener);
                    }
                }
                WeatherTitleView title = main.titleView;
                int color = main.titleIconColor;
                ImageView menuButton = title.menuButton;
                Drawable menuDrawable = title.menuDrawable;
                menuDrawable.setTintList(ColorStateList.valueOf(color));
                menuButton.setImageDrawable(menuDrawable);
            }
        });
        // 最后一项（设置）在未查看过时显示红点
        if (this.listPopup != null) {
            boolean dotShowed = PreferenceUtils.getBoolean2("has_showed_setting_dot", false);
            VListPopupWindow itemPopup = this.listPopup;
            // The items are copied to find the size; the dot is set on the last entry, which is
            // settings in both layouts.
            ArrayList<Object> itemList = new ArrayList<>();
            VCollectionUtils.addAll(itemList, itemPopup.items);
            int size = itemList.size();
            if (size > 0) {
                PopupItem item = (PopupItem) VCollectionUtils.getItem(this.listPopup.items, size - 1);
                if (item != null) {
                    item.showDot = Boolean.valueOf(!dotShowed);
                }
            }
        }
        // Taps within 500 ms of the shared last-click time are ignored. Otherwise the time is
        // updated and the popup shows.
        try {
            if (this.listPopup != null && !isFinishing() && !isDestroyed()) {
                long currentTimeMillis = System.currentTimeMillis();
                if (Math.abs(currentTimeMillis - WeatherUtils.lastClickTime) < 500L) {
                    WeatherLog.debug("WeatherUtils",
                            "isFastClick currentTime:" + currentTimeMillis + ", mLastClickTime:"
                                    + WeatherUtils.lastClickTime);
                    fastClick = true;
                } else {
                    WeatherUtils.lastClickTime = currentTimeMillis;
                }
                if (!fastClick) {
                    // The page's content click is removed while the popup is open, so a tap
                    // outside closes the popup without also acting on the page.
                    ViewGroup contentLayout = pagerAdapter.getFragment(this.currentPos).contentLayout;
                    if (contentLayout != null) {
                        contentLayout.setOnClickListener(null);
                    }
                    this.listPopup.show();
                    // When no title colour is known yet, a colour resource is used; the menu icon
                    // is then tinted at 30% alpha of it while open.
                    if (titleIconColor == 0) {
                        titleIconColor = getColor(2131100504);
                    }
                    WeatherTitleView title = this.titleView;
                    int tintColor = WeatherUtils.applyAlpha(0.3F, titleIconColor);
                    ImageView menuButton = title.menuButton;
                    Drawable menuDrawable = title.menuDrawable;
                    menuDrawable.setTintList(ColorStateList.valueOf(tintColor));
                    menuButton.setImageDrawable(menuDrawable);
                    popupShowing = true;
                    ListView listView = this.listPopup.getListView();
                    if (listView != null) {
                        // The selector drawable is looked up by name in a system resource package.
                        // getIdentifier returns 0 when it is not there, and then the list keeps
                        // its own selector.
                        int identifier = getResources()
                                .getIdentifier("vigour_list_background_selector_light", "drawable", "vivo");
                        if (identifier > 0) {
                            Drawable drawable = getResources().getDrawable(identifier);
                            if (drawable != null) {
                                listView.setSelector(drawable);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherMain", "show mListPopupWindow error:" + e.getMessage());
        }
    }
}
