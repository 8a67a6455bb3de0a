/*
 * Supplies one WeatherFragment page per row of the city order query to a ViewPager, mirroring page
 * indexes in right-to-left layouts and keeping every instantiated page in fragmentMap under its
 * mirrored index. reloadCursor fixes the page count from a synchronous query. instantiateItem and
 * updateFragments then start asynchronous queries through WeatherPagerObserver so the pages
 * receive their city rows. Cached current weather can seed one page before its query returns. Most
 * other methods look a page up in fragmentMap by index and forward a call to it, with a fallback
 * when the map or the page is missing.
 */
package com.vivo.weather;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.os.Trace;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.CityOrderTable;
import com.vivo.weather.bean.CacheCurWeatherData;
import com.vivo.weather.dynamic.DynamicLayout;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.vivo.weather.utils.PopupAdapter;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class WeatherFragmentPagerAdapter extends FragmentPagerAdapter {

    public WeatherPagerReceiver connectivityReceiver;
    public WeatherEventListener mainCallback;
    /**
     * Pages by real (mirrored) index; stays null only when the one-argument constructor is used,
     * which makes most methods return early.
     */
    public HashMap<Integer, WeatherFragment> fragmentMap;
    /**
     * Page count from the last reloadCursor: 1 when the query returns no cursor, otherwise the
     * cursor's row count, which may be 0.
     */
    public int fragmentCount;
    /**
     * Real index of the previous primary page; setPrimaryItem compares against it before
     * overwriting it, and onPageScrolled finds neighbouring pages from it.
     */
    public int currentPosition;
    public WeatherFragment currentFragment;
    public WeatherDbUtils cityDataHelper;
    public Cursor cityCursor;
    public Context context;
    public CacheCurWeatherData cachedWeatherData;
    public int loadedCount;
    /**
     * True until reloadCursor finds at least one row; updateFragments does nothing while it is
     * set.
     */
    public boolean cursorEmpty;
    public boolean needLoadLayout;
    public WeatherPagerReceiver pendingReceiver;
    public WeatherPagerObserver eventTracker;
    public HashMap scheduledCities;
    /**
     * Null only through the one-argument constructor; reloadCursor and updateFragments then return
     * without doing anything.
     */
    public WeatherUtils settingsHelper;
    public boolean useAddedFlag;
    /**
     * setPrimaryItem consumes this flag: it is cleared as soon as one refresh task is started.
     */
    public boolean needRefresh;
    public int fragmentIndex;

    @Override
    public final int getCount() {
        return this.fragmentCount;
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE for every page, so notifyDataSetChanged makes the ViewPager destroy and
        // recreate all pages instead of keeping the existing ones.
        return -2;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        StringBuilder builder = new StringBuilder("destroyItem ");
        // The real index goes to the superclass so fragment bookkeeping uses the same index as
        // instantiateItem.
        int realPosition = getRealPosition(position);
        com.vivo.adsdk.ads.splash.LogLineUtils.t(builder.append(realPosition).append(", city:"), ((WeatherFragment) object).cityName,
                "WeatherFragmentPagerAdapter");
        // Destroying any page closes the shared city cursor; reloadCursor opens a new one.
        Cursor cursor = this.cityCursor;
        if (cursor != null) {
            cursor.close();
            this.cityCursor = null;
        }
        super.destroyItem(viewGroup, realPosition, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Must stay paired with the endSection call just before the return.
        Trace.beginSection("WeatherFragmentPagerAdapter-instantiateItem");
        int realPosition = getRealPosition(position);
        WeatherLog.verbose("WeatherFragmentPagerAdapter", "instantiateItem " + realPosition + ", mNeedLoadLayout:" + this.needLoadLayout);
        // The superclass calls getItem with the real index when it holds no fragment for it, so a
        // new page is created with its mirrored index.
        WeatherFragment fragment = (WeatherFragment) super.instantiateItem(viewGroup, realPosition);
        CacheCurWeatherData cachedData = this.cachedWeatherData;
        // Cached current weather seeds only the page at its own position and is cleared
        // afterwards, so it is used at most once.
        if (cachedData != null && cachedData.getPos() == realPosition) {
            CacheCurWeatherData cacheCurWeatherData = this.cachedWeatherData;
            fragment.isLbsCity = cacheCurWeatherData.isLbs();
            fragment.cityId = cacheCurWeatherData.getCityId();
            fragment.cityName = cacheCurWeatherData.getCity();
            fragment.cityCode = cacheCurWeatherData.getLocalFlag();
            fragment.releaseTime = cacheCurWeatherData.getReleaseTime();
            fragment.updateTime = cacheCurWeatherData.getUpdateTime();
            fragment.cityState = cacheCurWeatherData.getCurTemp();
            fragment.alertCode = cacheCurWeatherData.getLowTemp();
            fragment.defaultHighTemp = cacheCurWeatherData.getHighTemp();
            fragment.condition = cacheCurWeatherData.getCondition();
            fragment.bannerHeight = cacheCurWeatherData.getIcon();
            fragment.dateText = cacheCurWeatherData.getRecommend();
            fragment.conditionCode = cacheCurWeatherData.getConditionCode();
            fragment.currentWeatherText = cacheCurWeatherData.getWidgtSelected();
            fragment.uvIndexLevel = cacheCurWeatherData.getUvIndexLevel();
            fragment.fragmentInfo = cacheCurWeatherData.getFragmentInfo();
            fragment.bannerList = cacheCurWeatherData.getBannerInfo();
            // A cached forecast with more than five hourly entries marks the page status as 1; six
            // entries set it, five leave the field as it was.
            if (fragment.fragmentInfo != null && fragment.fragmentInfo.getForecastEntry() != null && fragment.fragmentInfo.getForecastEntry().getHourData() != null && fragment.fragmentInfo.getForecastEntry().getHourData().size() > 5) {
                fragment.fragmentStatus = 1;
            }
            this.cachedWeatherData = null;
        }
        HashMap hashMap = this.fragmentMap;
        if (hashMap != null) {
            // Re-instantiating a position replaces its earlier entry.
            hashMap.put(realPosition, fragment);
        }
        this.settingsHelper.getClass();
        this.useAddedFlag = WeatherUtils.isLbsEnabled();
        FragmentIndexHolder fragmentIndexHolder = new FragmentIndexHolder(fragment, realPosition);
        WeatherPagerObserver weatherPagerObserver = this.eventTracker;
        String[] strArr = WeatherDbUtils.weatherColumns;
        String selection = "added=1";
        // With location enabled, rows whose added value is anything but 2 are read; otherwise only
        // rows with added equal to 1.
        if (this.useAddedFlag) {
            selection = "added!=2";
        }
        // Query token 1001 carries the fragment and its index as the cookie; updateFragments uses
        // token 1003 with no cookie.
        weatherPagerObserver.startQuery(1001, fragmentIndexHolder, CityOrderTable.CONTENT_URI, strArr, selection);
        WeatherEventListener vWeatherEventListener = this.mainCallback;
        if (vWeatherEventListener != null) {
            WeatherMain vWeatherMain = (WeatherMain) vWeatherEventListener;
            // A pending hourly redraw on the main screen is served by the first instantiation at
            // which its current fragment and view pager both exist; the message goes to that
            // current fragment, which need not be the page just created.
            if (vWeatherMain.pendingHourRedraw) {
                WeatherLog.error("WeatherMain", "itemInstantiated@" + realPosition);
                if (vWeatherMain.getCurrentFragment() != null && vWeatherMain.viewPager != null) {
                    vWeatherMain.pendingHourRedraw = false;
                    WeatherFragment mainFragment = vWeatherMain.getCurrentFragment();
                    mainFragment.getClass();
                    WeatherLog.verbose("WeatherFragment", "reMsgtoDrawHour");
                    mainFragment.fragmentStatus = 1;
                    Handler handler = mainFragment.uiHandler;
                    if (handler != null) {
                        // Any queued MSG_DRAW_HOUR is dropped first so only one draw request is
                        // pending; the asynchronous message is not held back by sync barriers.
                        handler.removeMessages(WeatherFragment.MSG_DRAW_HOUR);
                        Message obtain = Message.obtain();
                        obtain.what = 100018;
                        obtain.setAsynchronous(true);
                        mainFragment.uiHandler.sendMessage(obtain);
                    } else {
                        WeatherLog.error("WeatherFragment", "loadHourInfoEnd mHandler == null");
                    }
                } else {
                    // The flag stays set here, so a later instantiateItem tries again.
                    WeatherLog.error("WeatherMain", "itemInstantiated@" + realPosition + "," + vWeatherMain.getCurrentFragment() + "," + vWeatherMain.viewPager);
                }
            }
        }
        Trace.endSection();
        return fragment;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        // The raw object is stored before any map lookup, so currentFragment is set even when
        // fragmentMap is null.
        this.currentFragment = (WeatherFragment) object;
        int realPosition = getRealPosition(position);
        super.setPrimaryItem(viewGroup, realPosition, object);
        HashMap hashMap = this.fragmentMap;
        if (hashMap == null) {
            return;
        }
        WeatherFragment fragment = (WeatherFragment) hashMap.get(realPosition);
        // A refresh runs only when the page at the previously recorded index is primary again, a
        // refresh was asked for and the page reports ready; clearing the flag first lets it run
        // once.
        if (this.currentPosition == realPosition && this.needRefresh && fragment != null && fragment.isPageReady) {
            this.needRefresh = false;
            new WeakReference(fragment);
            ((ThreadPoolExecutor) WeatherApplication.instance.getTaskExecutor()).execute(new UiTask(fragment));
        }
        // Updated last so the check above compares with the index from the previous call.
        this.currentPosition = realPosition;
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        super.finishUpdate(viewGroup);
    }

    @Override
    public final Fragment getItem(int position) {
        WeatherLog.verbose("WeatherFragmentPagerAdapter", "getItem position:" + position);
        return WeatherFragment.newInstance(position);
    }

    // Mirrors the page index when the layout is right-to-left
    public final int getRealPosition(int position) {
        // With four pages in a right-to-left layout, index 0 maps to 3 and 3 maps to 0; with one
        // page or none the index comes back unchanged.
        if (!WeatherUtils.isRtlLayout() || this.fragmentCount <= 1) {
            return position;
        }
        return (this.fragmentCount - position) - 1;
    }

    public final void updateFragments() {
        Trace.beginSection("WeatherFragmentPagerAdapter-updateFragment");
        // Skipped when the map or settings helper is missing or the last reloadCursor found no
        // rows.
        if (this.fragmentMap != null && !this.cursorEmpty && this.settingsHelper != null) {
            this.useAddedFlag = WeatherUtils.isLbsEnabled();
            WeatherPagerObserver weatherPagerObserver = this.eventTracker;
            String[] strArr = WeatherDbUtils.weatherColumns;
            String selection = "added=1";
            if (this.useAddedFlag) {
                selection = "added!=2";
            }
            weatherPagerObserver.startQuery(1003, null, CityOrderTable.CONTENT_URI, strArr, selection);
        }
        Trace.endSection();
    }

    public final void refreshFirstFragment() {
        HashMap hashMap = this.fragmentMap;
        if (hashMap != null) {
            // Only the page stored under index 0 is told to stop refreshing.
            WeatherFragment fragment = (WeatherFragment) hashMap.get(0);
            if (fragment != null) {
                fragment.stopRefreshing();
            }
        }
    }

    public final void reloadCursor() {
        WeatherUtils weatherUtils = this.settingsHelper;
        // Returns before touching the page count when no settings helper exists.
        if (weatherUtils == null) {
            return;
        }
        Cursor cursor = this.cityCursor;
        if (cursor != null) {
            cursor.close();
            this.cityCursor = null;
        }
        // Defaults that hold when the query yields no cursor: one page, marked empty. A cursor
        // with zero rows sets the count to 0 and leaves it marked empty.
        this.fragmentCount = 1;
        this.cursorEmpty = true;
        String[] strArr = WeatherDbUtils.weatherColumns;
        // A synchronous query; its cursor stays open in cityCursor until the next reload or any
        // destroyItem.
        this.cityCursor = WeatherDbUtils.queryCityOrder(strArr, false, WeatherUtils.isLbsEnabled());
        Cursor cursor2 = this.cityCursor;
        if (cursor2 != null) {
            this.fragmentCount = cursor2.getCount();
            if (this.cityCursor.moveToFirst()) {
                this.cursorEmpty = false;
            }
        }
        // The temperature unit chosen in settings, handed to each page (WeatherPagerObserver)
        this.fragmentIndex = WeatherUtils.getTemperatureUnit();
        // Header suppliers are preloaded for exactly as many pages as the count just computed.
        PopupAdapter.getInstance().preloadHeaders(this.fragmentCount);
        ClassHeaderSupplier.getInstance().preloadHeaders(this.fragmentCount);
    }

    public final int getFragmentState(int position) {
        WeatherFragment fragment;
        if (this.fragmentMap == null || (fragment = this.fragmentMap.get(position)) == null) {
            // 0 when there is no map or no page at that index.
            return 0;
        }
        return fragment.getLiveBackground();
    }

    public final WeatherFragment getFragment(int position) {
        if (this.fragmentMap != null) {
            WeatherLog.verbose("WeatherFragmentPagerAdapter", "mFragmentMap pos = " + position);
            // Returns null for an index with no page; the callers below check for it.
            if (this.fragmentMap.containsKey(position)) {
                return this.fragmentMap.get(position);
            }
        } else {
            WeatherLog.error("WeatherFragmentPagerAdapter", "mFragmentMap is null");
        }
        return null;
    }

    public final void resumeFragment(int position) {
        HashMap hashMap = this.fragmentMap;
        if (hashMap != null) {
            WeatherFragment fragment = (WeatherFragment) hashMap.get(position);
            if (fragment != null) {
                fragment.sendUpdateMessage();
            }
        }
    }

    public final void pauseFragment(int position) {
        HashMap hashMap = this.fragmentMap;
        if (hashMap != null) {
            WeatherFragment fragment = (WeatherFragment) hashMap.get(position);
            if (fragment != null) {
                fragment.loadWeatherData(false);
            }
        }
    }

    public final void registerConnectivityReceiver() {
        // Created only once; later calls do nothing while the field holds a receiver.
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new WeatherPagerReceiver(this, 1);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            Context context2 = this.context;
            WeatherPagerReceiver weatherPagerReceiver = this.connectivityReceiver;
            com.bumptech.glide.AppEnvironmentUtils.I(context2, weatherPagerReceiver, intentFilter, true);
        }
    }

    public final void onPageScrolled(float offset, int position, int offsetPixels, boolean subtractScreenWidth) {
        int realPosition = getRealPosition(position);
        WeatherEventListener vWeatherEventListener = this.mainCallback;
        // The background layout follows the scroll only when the main screen and its layout
        // container exist.
        if (!(vWeatherEventListener == null || ((WeatherMain) vWeatherEventListener).layoutContainer == null)) {
            DynamicLayout dynamicLayout = ((WeatherMain) vWeatherEventListener).dynamicLayout;
            if (dynamicLayout != null) {
                // With 300 px of scroll and a 1080 px wide root container, -780 is passed.
                if (subtractScreenWidth) {
                    dynamicLayout.onScrollOffset(offsetPixels - WeatherUtils.getScreenWidth(((WeatherMain) vWeatherEventListener).rootContainer));
                } else {
                    dynamicLayout.onScrollOffset(offsetPixels);
                }
            }
        }
        if (this.fragmentMap != null) {
            // Neighbours are found from the primary page's index, not from the scrolled position,
            // and each neighbour's scroll view is returned to 0.
            WeatherFragment fragment = this.fragmentMap.get(this.currentPosition - 1);
            WeatherFragment fragment2 = this.fragmentMap.get(this.currentPosition + 1);
            if (fragment == null) {
                // With no page on the left, the right page is reset only once the offset passes
                // 0.05; with no page on the right, the left page is reset while the offset is
                // below 0.95.
                if (((double) offset) > 0.05d && fragment2 != null) {
                    fragment2.locateScrollViewPos(0);
                }
            } else if (fragment2 == null) {
                if (((double) offset) < 0.95d) {
                    fragment.locateScrollViewPos(0);
                }
            } else {
                fragment.locateScrollViewPos(0);
                fragment2.locateScrollViewPos(0);
            }
        }
    }

    public final void scheduleCityRefresh(int position) {
        HashMap hashMap = this.fragmentMap;
        if (hashMap != null) {
            WeatherFragment fragment = (WeatherFragment) hashMap.get(position);
            if (fragment != null) {
                String cityId = fragment.cityId;
                if (this.scheduledCities == null) {
                    this.scheduledCities = new HashMap();
                }
                // Each city id is scheduled at most once in this adapter's life; it is marked even
                // when the page has no handler, so no later call posts for that city.
                if (!this.scheduledCities.containsKey(cityId)) {
                    Handler handler2 = fragment.uiHandler;
                    if (handler2 != null) {
                        // A pending message 100028 is replaced, so it fires once, 200 ms after the
                        // latest call.
                        handler2.removeMessages(100028);
                        fragment.uiHandler.sendEmptyMessageDelayed(100028, 200);
                    }
                    this.scheduledCities.put(cityId, Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Leaves the map, settings helper and cursor unset, so most methods return early or report no
     * page.
     */
    public WeatherFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * One page per row of the city order table; position is the page shown first. The data
     * receiver follows the provider's update broadcasts until the activity releases it.
     */
    public WeatherFragmentPagerAdapter(FragmentManager fragmentManager, Context context, int position) {
        super(fragmentManager);
        this.context = context;
        this.currentPosition = position;
        this.fragmentMap = new HashMap<>();
        // Must be set before reloadCursor below, which returns early without it.
        this.settingsHelper = WeatherUtils.getInstance();
        this.cityDataHelper = new WeatherDbUtils(context);
        this.eventTracker = new WeatherPagerObserver(this, context.getContentResolver());
        reloadCursor();
        // This receiver gets the update success and failure actions; the connectivity receiver is
        // created separately in registerConnectivityReceiver.
        this.pendingReceiver = new WeatherPagerReceiver(this, 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vivo.weather.ACTION_UPDATE_SUCCESS");
        filter.addAction("com.vivo.weather.ACTION_UPDATE_FAIL");
        com.bumptech.glide.AppEnvironmentUtils.I(context, this.pendingReceiver, filter, true);
    }

    public final boolean isDay(int position) {
        WeatherFragment fragment = getFragment(position);
        // A missing page counts as day.
        return fragment == null || fragment.isDay();
    }

    public final boolean hasLive(int position) {
        WeatherFragment fragment = getFragment(position);
        return fragment != null && fragment.liveEntry != null;
    }

    public final void refreshFragment(int position) {
        WeatherFragment fragment = getFragment(position);
        if (fragment != null) {
            fragment.loadWeatherData(true);
        }
    }

    public final void updatePage(int position) {
        WeatherFragment fragment = getFragment(position);
        if (fragment != null) {
            fragment.refreshWeatherViews();
        }
    }

    /**
     * Reads the city rows again for every page held.
     */
    public final void reloadFragments() {
        updateFragments();
    }

    public final void reloadData() {
        // Order matters: reloadCursor refreshes the count and empty flag that updateFragments
        // checks, and notifyChanged then rebuilds every page because getItemPosition returns
        // POSITION_NONE.
        reloadCursor();
        updateFragments();
        notifyChanged();
    }

    public final void notifyChanged() {
        notifyDataSetChanged();
    }
}
