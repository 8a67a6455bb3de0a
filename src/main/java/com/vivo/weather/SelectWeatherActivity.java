/*
 * Lets a user pick the city that a weather widget shows. onCreate builds the toolbar and the city
 * list, and it reads the widget id, city and type from the launching intent through
 * parseIntentData, which onNewIntent also runs again. Scrolling drives the toolbar's divider, and
 * setTopBlur drives its blur. onResume starts CityLoadTask work and reports an exposure event.
 * onPause saves the adapter's chosen city when locating is enabled and a city is held: it copies
 * the choice into the fields, broadcasts it, updates or inserts the widget's row in the widget
 * table and reports the exit.
 */
package com.vivo.weather;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.common.RecyclerViewLinearLayoutManager;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.widget.hover.app.HoverActivity;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.SelectCityAdapter;
import app.log.LogHelper;
import app.zalrinix.BlurCallback;
import app.zalrinix.RecyclerViewZalriNix;
import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.ScrollController;
import app.ui.WeatherWidgetTable;
import app.weather.handler.MultiHandler;

import org.json.JSONObject;

public class SelectWeatherActivity extends HoverActivity implements BlurCallback {
    /**
     * Receiver for the city-change broadcast sent from onPause. Setting this component on the
     * intent delivers it to that one named receiver instead of to any matching filter.
     */
    public static final ComponentName WEATHER_DATA_CHANGE_RECEIVER = new ComponentName(
            "com.vivo.widgetweather",
            "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");
    public Intent mIntent = null;
    /**
     * Widget being configured. parseIntentData sets it from the intent, and onPause uses it as the
     * broadcast extra and as the key of the widget table row.
     */
    public int mWidgetId;
    public String mCity;
    public String mCityId;
    /**
     * Whether the picked city is a located one. onPause copies it from the adapter, and it decides
     * whether the stored city id and name may be blank.
     */
    public boolean mIfLoc;
    /**
     * Widget type from the intent. It is written only into newly inserted widget rows, and it is
     * sent as the report's type or from value.
     */
    public String mType;
    public VToolbar mToolbar;
    public SelectWeatherActivity mActivity;
    public FastScrollerBuilder mScrollHelper;
    public int mSpacing;
    public int mExtraValue;
    public VRecyclerView mRecyclerView;
    /**
     * The adapter reads this same list object as its cities, since onCreate assigns it by
     * reference rather than copying it.
     */
    public final ArrayList mCityList = new ArrayList();
    public SelectCityAdapter mAdapter;
    public final RecyclerViewZalriNix mDataHelper = new RecyclerViewZalriNix();

    @Override
    public HoverEventHelper createHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    /**
     * Grid indentation, and card style on supported ROM versions, are turned on only for large
     * screens. Nothing is switched off on other screens, so a setting made earlier stays.
     */
    public void updateGridLayout() {
        if (mRecyclerView == null) {
            return;
        }

        if (WeatherUtils.isLargeScreen(this.mActivity)) {
            this.mRecyclerView.setGridIndent(true);
            if (OsUtils.isRomVersionSupported()) {
                this.mRecyclerView.setCardStyle(true);
            }
        }
    }

    public void updateTitleDivider() {
        if (!WeatherUtils.overseas && this.mRecyclerView != null) {
            // The divider shows when the list is translated up or scrolled past its top padding.
            // For example, with a top padding of 24, a scrolled amount of -10 is above -24 and
            // shows it, while -30 leaves it hidden unless the translation is negative.
            mToolbar.setTitleDividerVisibility(this.mRecyclerView.getTranslationY() < 0f || this.mRecyclerView.getScrolledDy() > -this.mRecyclerView.getPaddingTop());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes every activity through WeatherApplication, not just this screen. The
        // toolbar's navigation icon calls this method too.
        WeatherApplication.finishAllActivities();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 542 is acted on only when the key is released. It is consumed even when the
        // list does not exist yet; every other key and action goes to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == 542) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollBackToTop();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the large-screen grid setup. TaskRunnable is then deferred by 50 ms on the
        // list's queue, and only when both the list and the toolbar exist.
        updateGridLayout();
        if (mRecyclerView != null && mToolbar != null) {
            mRecyclerView.postDelayed(new TaskRunnable(this, 0, newConfig), 50L);
        }
        if (OsUtils.isRomVersionSupported()) {
            String deviceType = DeviceUtils.getDeviceType();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so it is in place when the window and
        // content view are created.
        if (WeatherUtils.overseas) {
            WeatherUtils.applyActivityTheme(this);
        }
        super.onCreate(savedInstanceState);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_small_icon);
        String title = getResources().getString(R.string.app_name);
        // The recents entry gets the app name and the small weather icon.
        setTaskDescription(new ActivityManager.TaskDescription(title, bitmap));
        setContentView(R.layout.select_weather);
        mActivity = this;
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // Both branches apply the status-bar insets. Below that SDK level, the toolbar is
            // first told to fit the system bar height itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                WeatherUtils.applyStatusBarInsets(this, mToolbar);
            } else {
                mToolbar.setVToolbarFitSystemBarHeight(true);
                WeatherUtils.applyStatusBarInsets(this, mToolbar);
            }
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(getString(R.string.set_city));
            mToolbar.setNavigationIcon(3859);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            // A title click scrolls the city list back to its top.
            mToolbar.setOnTitleClickListener(v -> {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollBackToTop();
                }
            });
            mToolbar.clearMenu();
            // addMenuItem returns the item's id. The content description and the MultiHandler
            // click listener both need that id.
            int menuItemAdd1 = mToolbar.addMenuItem(3874);
            mToolbar.setNavigationContentDescription(getString(R.string.back));
            mToolbar.setMenuItemContentDescription(menuItemAdd1, getString(R.string.select_city_content_description));
            mToolbar.setMenuItemClickListener(new MultiHandler(menuItemAdd1, 12, this));
            mToolbar.setHoverEffect(this.hoverEffect);
        }

        boolean isOnePlus = OsUtils.isRomVersionAtLeast7();
        if (OsUtils.isRomVersionSupported()) {
            getWindow().findViewById(android.R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.select_weather_background));
        }

        // The overseas build sets the divider visibility and the root background here. Other
        // builds install a window-insets listener instead.
        if (WeatherUtils.overseas) {
            mToolbar.setTitleDividerVisibility(!isOnePlus);
            ActivityWindowUtils.setRootBgColor(this, true);
        }else {
            ActivityWindowUtils.setWindowInsetsListener(this);
        }
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, !WeatherUtils.overseas || isOnePlus);

        // The intent is read before the list is built, so the fields are filled when the adapter
        // and the trace events use them.
        parseIntentData();

        mRecyclerView = findViewById(R.id.city_list);
        mRecyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(1));

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Change animations are off, so a row updated in place is redrawn without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        if (OsUtils.isRomVersionSupported()) {
            String deviceType = DeviceUtils.getDeviceType();
        } else {
            // On unsupported ROM versions, the list's side margins are cleared.
            View view = this.mRecyclerView;
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.mRecyclerView.getLayoutParams();
                    lp.rightMargin = 0;
                    lp.leftMargin = 0;
                }
            }
        }
        this.mAdapter = new SelectCityAdapter();
        // The adapter starts with no selected row (-1), the shared city list and locating
        // disabled. onPause saves nothing while locateEnabled stays false.
        mAdapter.selectedPosition = -1;
        mAdapter.cities = mCityList;
        mAdapter.locateEnabled = false;
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new androidx.recyclerview.widget.ListScrollDispatcher(this, 5));
        updateGridLayout();
        // Bottom padding uses a separate dimension when gesture navigation is on. The other
        // paddings are kept.
        if (WeatherUtils.isGestureNavigation()) {
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(),
                    mActivity.getResources().getDimensionPixelSize(R.dimen.select_city_list_scroll_bottom_padding));
        } else {
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingRight(),
                    mActivity.getResources().getDimensionPixelSize(R.dimen.select_city_list_scroll_bottom_padding_normal));
        }

        mSpacing = this.getResources().getDimensionPixelSize(R.dimen.select_city_list_top_padding);
        NestedScrollLayout nestScroll = findViewById(R.id.nest_Scroll);
        // The fast scroller is built on the list. Its controller goes to the posted TaskRunnable,
        // to the nested-scroll handler and to the toolbar task.
        mScrollHelper = new FastScrollerBuilder(mRecyclerView);
        mScrollHelper.clearRect();
        ScrollController mController = mScrollHelper.createFastScroller();
        boolean torviRiaSupportBlur = VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance);
        // With blur support, the divider state is set once now, before any scroll has happened.
        if (torviRiaSupportBlur) {
            updateTitleDivider();
        }
        // Posting defers TaskRunnable to a later turn of the main thread, after onCreate has
        // returned.
        mRecyclerView.post(new TaskRunnable(this, 1, mController));
        nestScroll.setNestedListener(new ScrollHandler(this, mController, torviRiaSupportBlur, nestScroll));
        if (mToolbar != null) {
            mToolbar.post(new androidx.appcompat.app.ArgumentTaskDispatcher(this, 13, mController));
        }

        // Brings the toolbar to the front among its siblings, then registers a title callback on
        // it.
        mToolbar.bringToFront();
        mToolbar.addTitleCallBack(new ToolbarMenuListener(this, 1), true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because parseIntentData reads getIntent(). In the
        // non-overseas path, keys missing from the new value keep their earlier field values.
        setIntent(intent);
        parseIntentData();
    }

    public void parseIntentData() {
        this.mIntent = getIntent();
        if (this.mIntent == null) {
            return;
        }
        // The overseas build reads the widget_id and value extras directly. A missing widget_id
        // gives the default -1, which triggers the JSON fallback below.
        if (WeatherUtils.overseas) {
            try {
                this.mWidgetId = this.mIntent.getIntExtra("widget_id", -1);
            } catch (Exception e) {
                WeatherLog.errorWithException("SelectWeatherActivity", "getIntentData111 error!", e);
            }
            try {
                this.mType = this.mIntent.getStringExtra("value");
            } catch (Exception e) {
                WeatherLog.errorWithException("SelectWeatherActivity", "getIntentData333 error!", e);
            }
            // For example, an intent with no widget_id but a value of {"widgetid":7,"type":"a"}
            // ends with mWidgetId 7 and mType a. A value that is not JSON is logged and leaves -1.
            if (this.mWidgetId == -1) {
                String valueStr = this.mIntent.getStringExtra("value");
                try {
                    JSONObject value = new JSONObject(valueStr);
                    if (value.has("widgetid")) {
                        this.mWidgetId = value.getInt("widgetid");
                    }
                    if (value.has("type")) {
                        this.mType = value.getString("type");
                    }
                } catch (Exception e) {
                    WeatherLog.errorWithException("SelectWeatherActivity", "getIntentData222 error!", e);
                }
            }
            util.LogHelper.logAppendString(new StringBuilder("getIntentData:").append(this.mWidgetId).append(",type:"),
                    this.mType, "SelectWeatherActivity");
            return;
        }
        // All data here comes from the JSON value extra, and only the keys present are copied. A
        // null or malformed value throws, is logged, and leaves the fields unchanged.
        String valueStr1 = this.mIntent.getStringExtra("value");
        try {
            JSONObject value1 = new JSONObject(valueStr1);
            if (value1.has("widgetid")) {
                this.mWidgetId = value1.getInt("widgetid");
            }
            if (value1.has("city")) {
                this.mCity = value1.getString("city");
            }
            if (value1.has("cityid")) {
                this.mCityId = value1.getString("cityid");
            }
            if (value1.has("type")) {
                this.mType = value1.getString("type");
            }
        } catch (Exception e) {
            WeatherLog.errorWithException("SelectWeatherActivity", "getIntentData error!", e);
        }
        util.LogHelper.logAppendString(new StringBuilder("initIntentData,mSelectCity:").append(this.mCity)
                .append(",mSelectCityId:").append(this.mCityId).append(",mType:"), this.mType, "SelectWeatherActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving needs an adapter with locating enabled and a non-empty dataTag. Otherwise pausing
        // changes nothing.
        if (this.mAdapter == null || !this.mAdapter.locateEnabled) {
            return;
        }
        if (TextUtils.isEmpty(this.mAdapter.dataTag)) {
            return;
        }
        // The adapter's dataTag, pageTag and immersive values become the chosen city name, city id
        // and located flag.
        this.mCity = this.mAdapter.dataTag;
        this.mCityId = this.mAdapter.pageTag;
        this.mIfLoc = this.mAdapter.immersive;
        Intent modifyIntent = new Intent("com.vivo.weather.city.change");
        modifyIntent.setComponent(WEATHER_DATA_CHANGE_RECEIVER);
        modifyIntent.putExtra("widgetid", this.mWidgetId);
        modifyIntent.putExtra("city", this.mCity);
        modifyIntent.putExtra("cityid", this.mCityId);
        modifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendBroadcast(modifyIntent);
        boolean exist = false;
        Cursor cr = null;
        // Check whether this widget already has a stored row
        try (ContentProviderClient providerClient = getContentResolver().acquireUnstableContentProviderClient(WeatherWidgetTable.CONTENT_URI)) {
            cr = providerClient.query(WeatherWidgetTable.CONTENT_URI,
                    new String[]{"widget_id"}, null, null);
            // Scans the widget_id rows and stops at the first match. An empty table or a failed
            // query leaves exist false, so the next block inserts a row.
            if (cr != null && cr.moveToFirst()) {
                do {
                    int id = cr.getInt(0);
                    if (this.mWidgetId == id) {
                        exist = true;
                        break;
                    }
                } while (cr.moveToNext());
            }
        } catch (Exception e) {
            WeatherLog.error("SelectWeatherActivity", "initCityData exception:" + e.getMessage());
        } finally {
            // The cursor is closed here whether or not the scan threw.
            if (cr != null) {
                cr.close();
            }
        }
        // A second client does the write. An existing row is updated with only the city fields; a
        // new row also gets widget_id and type.
        try (ContentProviderClient providerClient = getContentResolver().acquireUnstableContentProviderClient(WeatherWidgetTable.CONTENT_URI)) {
            if (exist) {
                ContentValues values = new ContentValues();
                // For a located city, useEmptyLocatedCity stores an empty id and name instead of
                // the current city.
                if (this.mIfLoc) {
                    if (WeatherUtils.getInstance().useEmptyLocatedCity()) {
                        values.put("city_id", "");
                        values.put("city_name", "");
                    } else {
                        values.put("city_id", this.mCityId);
                        values.put("city_name", this.mCity);
                    }
                } else {
                    values.put("city_id", this.mCityId);
                    values.put("city_name", this.mCity);
                }
                // The selection is built by concatenation. mWidgetId is an int, so the clause
                // stays numeric, for example widget_id=7.
                providerClient.update(WeatherWidgetTable.CONTENT_URI, values, "widget_id=" + this.mWidgetId, null);
            } else {
                ContentValues values = new ContentValues();
                values.put("widget_id", this.mWidgetId);
                values.put("type", this.mType);
                if (this.mIfLoc) {
                    if (WeatherUtils.getInstance().useEmptyLocatedCity()) {
                        values.put("city_id", "");
                        values.put("city_name", "");
                    } else {
                        values.put("city_id", this.mCityId);
                        values.put("city_name", this.mCity);
                    }
                } else {
                    values.put("city_id", this.mCityId);
                    values.put("city_name", this.mCity);
                }
                providerClient.insert(WeatherWidgetTable.CONTENT_URI, values);
            }
        } catch (Exception e) {
            WeatherLog.errorWithException("SelectWeatherActivity", "updateWeatherWidget exception! ", e);
        }

        DcReporter.getInstance();
        // The exit report carries the type and if_loc, which is 1 for a located city and 0
        // otherwise.
        HashMap map = androidx.fragment.app.LogStringUtils.m("type", this.mType);
        map.put("if_loc", String.valueOf(this.mIfLoc ? 1 : 0));
        // City name and id are added to the report only outside the overseas build.
        if (!WeatherUtils.overseas) {
            map.put("cityname", this.mCity);
            map.put("cityId", this.mCityId);
        }
        WeatherLog.verbose("DC_Weather", "reportSelectWeatherActivityExit:" + map.toString());
        VcdcTracker.getInstance().sendTraceEvent("014|45|1|14", map);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WeatherUtils.overseas && mToolbar != null) {
            // The overseas build also posts a CityLoadTask to the toolbar. Every resume hands
            // another CityLoadTask to the app's task executor.
            mToolbar.post(new CityLoadTask(this, 1));
        }

        WeatherApplication.instance.getTaskExecutor().execute(new CityLoadTask(this, 0));
        DcReporter.getInstance();
        // The exposure report sends mType under the key from.
        HashMap map = androidx.fragment.app.LogStringUtils.m("from", this.mType);
        WeatherLog.verbose("DC_Weather", "reportSelectWeatherActivityExposure:" + map.toString());
        VcdcTracker.getInstance().sendTraceEvent("014|45|1|7", map);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setTopBlur(float ratio) {
        if (!WeatherUtils.overseas && mToolbar != null) {
            if (mToolbar.isBlurSuccess()) {
                mToolbar.setVToolbarBlureAlpha(ratio);
            } else {
                mToolbar.setTitleDividerAlpha(ratio);
            }
        }
    }

    @Override
    public void setBottomBlur(float ratio) {
    }
}
