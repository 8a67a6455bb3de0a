package com.vivo.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.activity.Interaction;
import app.theme.ThemeResUtils;
import app.background.BackgroundEffectParams;

import com.vivo.weather.common.BaseHoverFragmentActivity;
import com.vivo.weather.dynamic.DynamicLayout;
import com.vivo.weather.dynamic.opengl.BackGroundSurfaceView;
import com.vivo.weather.provider.ILocationAidlInterface;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.WeatherTitleView; import app.ui2.VivoUtils;

/**
 * Base of the screens that show a city's weather over its dynamic background (WeatherMain and
 * PreviewActivity): the title view, the background image, the animated DynamicLayout in its
 * container, the GL background with its blur, and the handler that feeds handleMsg. Subclasses set
 * their content view before calling super.onCreate, so the views are looked up here.
 */
public abstract class WeatherDynamicActivity extends BaseHoverFragmentActivity implements Interaction {
    public static String TAG = "WeatherDynamicActivity";
    /**
     * True while a page change hands the background over from one city to the next.
     */
    public static boolean isTransitioning = false;
    // Set when a page asks for a pull-to-refresh.
    public static boolean refreshRequested = false;

    // State of the page shown: position, day/night, background and weather text
    public int currentPos = 0;
    public int currentIndex = 0;
    public int pos = 0;
    public boolean isDay = true;
    public boolean lightBackground = false;
    public int background = 0;
    public int backgroundRes = 0;
    public int backgroundColor = 0;
    public String condition = "";
    public String conditionCode = "";
    public String releaseTime = "";
    public boolean loading = true;
    public boolean inflateEnded = false;
    public boolean paused = false;
    public int titleIconColor = 0;
    public int statusBarColor = 0;
    public int navigationGestureMode = 0;
    public int navigationState = 0;
    public long lastNavigationTime = 0L;
    public boolean isDarkMode = false;
    public int weatherType = 0;
    public int dynamicType = 0;
    public int scrollY = 0;

    // Blur of the title and of the GL background while the page scrolls
    public boolean blurParams = false;
    public float titleBlurAlpha = 0.0f;
    public float backgroundBlurAlpha = 0.0f;

    public WeatherTitleView titleView;
    public ImageView backgroundView;
    public ViewGroup rootContainer;
    public ViewGroup layoutContainer;
    public boolean isDynamicShown = false;
    public DynamicLayout dynamicLayout;
    public DynamicLayout oldDynamicLayout;
    public BackGroundSurfaceView dynamicLayer;
    public BackGroundSurfaceView blurView;
    public BackGroundSurfaceView mRlReflectiondLayout;
    public BackgroundEffectParams backgroundParams;
    public BackgroundInfoTask backgroundTask;

    // Location service of the provider, and a request waiting for it to connect
    public ILocationAidlInterface locationService;
    public Intent pendingIntent;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    // The background back at rest with the page's refresh frame (onPullOffsetChanged)
    public final Runnable pullRestCheck = new Runnable() {
        @Override
        public void run() {
            WeatherFragment fragment = getCurrentFragment();
            if (fragment != null && fragment.currentPosition == 0) {
                layoutContainer.setTranslationY(0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDarkMode = WeatherUtils.isNightMode(this);
        navigationGestureMode = WeatherUtils.isGestureNavigation() ? 1 : 0;
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        initViews();
        initStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (dynamicLayout != null) {
            dynamicLayout.startAnimation();
        }
        if (dynamicLayer != null) {
            dynamicLayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (dynamicLayout != null) {
            dynamicLayout.stopAnimation();
        }
        if (dynamicLayer != null) {
            dynamicLayer.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
            backgroundTask = null;
        }
        if (dynamicLayout != null) {
            dynamicLayout.stopAnimation();
            dynamicLayout.release();
        }
    }

    // WeatherMain moves the pager without a drag after these supers (the city manager's pick, a notification's tap, the
    // launcher routes), so WeatherPageChangeListener posts no 1035; it is posted here once the page shown has changed.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        followPageShown();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        followPageShown();
    }

    public void followPageShown() {
        final int shown = currentPos;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentPos != shown) {
                    handler.sendEmptyMessage(1035);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isDarkMode = WeatherUtils.isNightMode(this);
        applyWindowInsets(false);
    }

    /**
     * Looks up the views shared by both screens. A layout without one of them leaves its field
     * null.
     */
    public void initViews() {
        rootContainer = findViewById(R.id.dynamic_root);
        layoutContainer = findViewById(R.id.dynamic_layout_container);
        backgroundView = findViewById(R.id.background_image);
        dynamicLayer = findViewById(R.id.background_surface);
        blurView = dynamicLayer;
        mRlReflectiondLayout = dynamicLayer;
        View decor = getWindow().getDecorView();
        decor.setOnApplyWindowInsetsListener(new ActivityInsetsListener(this, 0));
    }

    public void initStatusBar() {
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    public void initTitleView(int backgroundColor) {
    }

    /**
     * Re-reads the window state and gives the title the status bar height on top.
     */
    public void applyWindowInsets(boolean needDelay) {
        if (titleView != null) {
            titleView.setPadding(titleView.getPaddingLeft(), VivoUtils.getStatusBarHeight(this),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
    }

    public void adjustNavigation() {
    }

    public void adjustTitleMargins() {
    }

    public void setNavigationAdjust() {
    }

    public void updateTaskBarLayout() {
        adjustNavigation();
    }

    /**
     * Messages of the shared handler; subclasses add their own.
     */
    public void handleMsg(Message msg) {
        // 1035: the pager is at rest (WeatherPageChangeListener) or moved without a drag (followPageShown); the page shown
        // gives its background and its day or night, shown as WeatherMain.initBackData shows the first page's
        if (msg.what == 1035) {
            isDay = isCurrentFragmentDay();
            background = getFragmentCode(currentPos);
            condition = getFragmentCondition(currentPos);
            conditionCode = getFragmentConditionCode(currentPos);
            backgroundRes = WeatherUtils.getInstance().getLevelValueOrAlt(background, isDay);
            String absPath = ThemeResUtils.getBackgroundPath(this, background, isDay);
            backgroundView.setImageDrawable(TextUtils.isEmpty(absPath) ? getDrawable(backgroundRes) : Drawable.createFromPath(absPath));
            dynamicLayer.updateScene(backgroundRes, background, isDay, false);
        }
    }

    // Page callbacks, answered by the subclass that shows the pages
    public boolean isLoadingData() {
        return loading;
    }

    public void onFirstLoaded() {
        loading = false;
    }

    public WeatherFragment getCurrentFragment() {
        return getWeatherFragment();
    }

    public WeatherFragment getWeatherFragment() {
        return null;
    }

    public boolean isCurrentFragmentDay() {
        return getFragmentIsDay();
    }

    public boolean getFragmentIsDay() {
        return isDay;
    }

    public int getFragmentTimePeriod() {
        return isDay ? 0 : 1;
    }

    public int getFragmentCode(int pos) {
        return background;
    }

    public String getFragmentCondition(int pos) {
        return condition;
    }

    public String getFragmentConditionCode(int pos) {
        return conditionCode;
    }

    public int getPagePosition(int index) {
        return index;
    }

    public String getCityName(int index) {
        WeatherFragment fragment = getCurrentFragment();
        return fragment != null ? fragment.cityName : "";
    }

    public String getAreaId(int index) {
        WeatherFragment fragment = getCurrentFragment();
        return fragment != null ? fragment.cityId : "";
    }

    public boolean isAddLocationCity() {
        return false;
    }

    public boolean isFromFlipCard() {
        return false;
    }

    public boolean isFromPreview() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public WeatherFragmentPagerAdapter getAdapter() {
        return null;
    }

    public void onPageEnter() {
    }

    public void onFragmentResumed() {
    }

    public void onEffectReady() {
    }

    public void onTitleVisibilityChanged(boolean isShownOnPage) {
    }

    public void setTitleVisible(boolean visible) {
        onTitleVisibilityChanged(visible);
    }

    public void onPageChanged(int position) {
        currentIndex = position;
    }

    public void updateCurrentPosition(int position) {
        currentPos = position;
        currentIndex = position;
        ((WeatherApplication) getApplication()).setCurPos(position);
    }

    public void updateWeatherInfo() {
    }

    public void updateTitleIcons() {
    }

    public void updateIndicatorLayout() {
    }

    public void updateAddButtonBackground() {
    }

    public int getAddButtonOffset() {
        return 0;
    }

    public void openCityManagerFrom(int fromWhere) {
    }

    public void scrollToTop(boolean smooth) {
    }

    /**
     * Asks the provider for fresh weather of every city (the update alarm of the provider).
     */
    public void requestRefresh(boolean manual, boolean local) {
        Intent intent = new Intent("com.vivo.weather.update.ALARM_ALERT");
        intent.setPackage("com.vivo.weather.provider");
        intent.putExtra("manual", manual);
        intent.putExtra("local", local);
        try {
            sendBroadcast(intent);
        } catch (Exception e) {
            WeatherLog.error(TAG, "requestRefresh error:" + e.getMessage());
        }
    }

    // Scrolling of the page: the background follows the offset, the blur the scroll position
    public void setCurrentPosition(int scrollY) {
        this.scrollY = scrollY;
        WeatherFragment.activityScrollY = scrollY;
        if (dynamicLayout != null) {
            dynamicLayout.onScrollChanged(scrollY, paused);
        }
        if (dynamicLayer != null) {
            dynamicLayer.setActivityScrollY(scrollY);
        }
    }

    public void onContentScrolled(int scrollY) {
        setCurrentPosition(scrollY);
    }

    public void onPullOffsetChanged(int offset) {
        if (layoutContainer != null) {
            layoutContainer.setTranslationY(Math.max(0, offset));
            // The page keeps its zero offset without passing it on (WeatherRefreshListener): once the page's frame is
            // back at rest, so is the background.
            layoutContainer.removeCallbacks(pullRestCheck);
            layoutContainer.postDelayed(pullRestCheck, 100L);
        }
    }

    public void updateBlurAlpha(float delta) {
        titleBlurAlpha = Math.min(1.0f, Math.max(0.0f, titleBlurAlpha + delta));
        backgroundBlurAlpha = Math.min(1.0f, Math.max(0.0f, backgroundBlurAlpha + delta));
        if (backgroundView != null) {
            backgroundView.setAlpha(1.0f - backgroundBlurAlpha * 0.3f);
        }
    }

    public void resetBlurState() {
        titleBlurAlpha = 0.0f;
        backgroundBlurAlpha = 0.0f;
        if (backgroundView != null) {
            backgroundView.setAlpha(1.0f);
        }
    }

    /**
     * Fades the dynamic layout in; snow keeps the GL background at full strength.
     */
    public void updateFadeState(boolean snow) {
        isDynamicShown = dynamicLayout != null;
        if (dynamicLayout != null) {
            dynamicLayout.setAlpha(1.0f);
        }
    }

    /** DynamicIdleHandler's idle pass: the dynamic layout is laid out again. */
    public static void updateLayout(DynamicLayout layout) {
        if (layout != null) {
            layout.requestLayout();
        }
    }

    public void refreshDynamicView(int type) {
        dynamicType = type;
        if (dynamicLayout != null) {
            dynamicLayout.setIsDay(isDay);
            if (!paused) {
                dynamicLayout.startAnimation();
            }
        }
    }

    public int getSceneType() {
        return weatherType;
    }

    public BackgroundEffectParams getBackgroundParams() {
        return backgroundParams;
    }

    public boolean isPictureMode() {
        return isInPictureInPictureMode();
    }

    public boolean isInSplitMode() {
        return ActivityWindowUtils.isInSplitScreenMode(this);
    }

    public boolean isTablet() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Shows the background image of the page; a dark scene keeps it undimmed.
     */
    public static void applyBackground(Activity activity, ImageView backgroundView, boolean dim) {
        if (backgroundView == null) {
            return;
        }
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.setAlpha(dim ? 0.7f : 1.0f);
    }

    // Interaction: the host that the pages talk to
    @Override
    public void start() {
        paused = false;
    }

    @Override
    public void stop() {
        paused = true;
    }

    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void refresh() {
        requestRefresh(true, false);
    }
}
