/*
 * Runs content-provider queries on a shared background looper and applies the results to a weather
 * pager adapter and its fragments. startQuery packs a request into an AdInfo and sends it to a
 * worker handler on that looper. The caller's token becomes msg.what and the operation code 1
 * becomes arg1. handleMessage reads the finished AdInfo, whose result holds the outcome. For arg1
 * 1 it treats this handler as a WeatherPagerObserver and swaps the adapter's cityCursor for the
 * new cursor. It then branches on the token: 1001 fills one fragment, 1002 refreshes the fragment
 * for the city named in an Intent, and 1003 refreshes every mapped fragment.
 */
package com.vivo.weather.widget;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Trace;
import android.text.TextUtils;

import com.vivo.weather.FragmentIndexHolder;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherFragmentPagerAdapter;
import com.vivo.weather.WeatherFragmentTask;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.WeatherPagerObserver;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.vivo.weather.utils.PopupAdapter;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import pager.StringHelper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses must also be WeatherPagerObserver, because handleMessage casts this to that type for
 * query results. The implicit no-argument Handler constructor binds handleMessage to the looper of
 * the thread that constructs the instance, so results are applied on that thread.
 */
public abstract class AsyncQueryHandler extends Handler {

    /**
     * Shared by every instance and created lazily by the first constructor call. All queries from
     * all handlers are therefore handled one at a time, in order, on a single thread.
     */
    public static Looper workerLooper;

    /**
     * Holds the resolver weakly, so this handler does not keep it reachable on its own.
     */
    public final WeakReference resolverRef;

    /**
     * Request side of the pair: startQuery posts here, and this handler is built with this,
     * workerLooper and 14.
     */
    public final androidx.core.view.LooperMessageHandler workerHandler;

    public AsyncQueryHandler(ContentResolver resolver) {
        this.resolverRef = new WeakReference(resolver);
        // Locking on the class means two handlers constructed at the same moment cannot each start
        // a thread. Only the first call creates "AsyncQueryWorker", and every later instance
        // reuses its looper.
        synchronized (AsyncQueryHandler.class) {
            if (workerLooper == null) {
                HandlerThread thread = new HandlerThread("AsyncQueryWorker");
                thread.start();
                // HandlerThread.getLooper blocks until the new thread has prepared its looper, so
                // workerLooper is never read half-initialised.
                workerLooper = thread.getLooper();
            }
        }
        this.workerHandler = new androidx.core.view.LooperMessageHandler(this, workerLooper, 14);
    }

    /**
     * Whatever the caller passes, selectionArgs is always null and rows are always sorted by
     * "orderid". The token is returned unchanged as msg.what and chooses the branch in
     * handleMessage. The cookie is passed through untouched; its type must match the token:
     * FragmentIndexHolder for 1001, Intent for 1002.
     */
    public final void startQuery(int token, Object cookie, Uri uri, String[] projection, String whereClause) {
        Handler handler = this.workerHandler;
        AdInfo args = new AdInfo();
        args.handler = this;
        args.projection = projection;
        args.uri = uri;
        args.selection = whereClause;
        args.selectionArgs = null;
        args.orderBy = "orderid";
        args.cookie = cookie;
        // obtainMessage(token) takes a pooled Message already aimed at the worker handler, with
        // what set to the token.
        Message msg = handler.obtainMessage(token);
        // Operation code 1 is the one handleMessage treats as a cursor result; codes 2 to 4 expect
        // a Uri or an Integer in result instead.
        msg.arg1 = 1;
        msg.obj = args;
        handler.sendMessage(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Assumes every message reaching this handler carries an AdInfo; any other obj type throws
        // ClassCastException.
        AdInfo adInfo = (AdInfo) msg.obj;
        int token = msg.what;
        switch (msg.arg1) {
            case 1:
                Object cookie = adInfo.cookie;
                Cursor cursorResult = (Cursor) adInfo.result;
                // Precondition: this must be a WeatherPagerObserver, or the cast throws.
                WeatherPagerObserver observer = (WeatherPagerObserver) this;
                WeatherLog.warn("WeatherFragmentPagerAdapter", "onQueryComplete" + token);
                // A null cursor leaves the adapter's existing cursor and fragments untouched.
                if (cursorResult == null) {
                    WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete error, cursor is null");
                    return;
                }
                WeatherFragmentPagerAdapter adapter = observer.adapter;
                // The old cursor is closed only when it is a different object, so delivering the
                // same cursor twice does not close it while it is still in use.
                if (adapter.cityCursor != null && adapter.cityCursor != cursorResult) {
                    adapter.cityCursor.close();
                }
                adapter.cityCursor = cursorResult;
                switch (token) {
                    case 1001:
                        // In the cookie, index is both the cursor row to read and the key under
                        // which the fragment is stored in fragmentMap.
                        FragmentIndexHolder holder = (FragmentIndexHolder) cookie;
                        WeatherFragment fragment = holder.fragment;
                        int position = holder.index;
                        if (fragment != null) {
                            // The assignment chain starts every string at "", with icon 0,
                            // uvIndexLevel -1 and background 0. A fragment whose row is missing
                            // still receives setData, filled with empty values.
                            String areaId = "";
                            String city = areaId;
                            String local = city;
                            String releaseTime = local;
                            String updateTime = releaseTime;
                            String temp = updateTime;
                            String lowTemp = temp;
                            String highTemp = lowTemp;
                            String condition = highTemp;
                            String recommend = condition;
                            String conditionCode = recommend;
                            String widgetSelected = conditionCode;
                            int icon = 0;
                            int uvIndexLevel = -1;
                            int background;
                            // A row is read only if it exists and the cursor has at least 16
                            // columns, and column 12 is never read. Example: position 2 on a
                            // two-row cursor fails moveToPosition, so the fragment gets the
                            // defaults.
                            if ((adapter.cityCursor.moveToPosition(position))
                                    && adapter.cityCursor.getColumnCount() >= 16) {
                                areaId = adapter.cityCursor.getString(0);
                                city = adapter.cityCursor.getString(1);
                                local = adapter.cityCursor.getString(2);
                                releaseTime = adapter.cityCursor.getString(3);
                                updateTime = adapter.cityCursor.getString(4);
                                temp = adapter.cityCursor.getString(5);
                                lowTemp = adapter.cityCursor.getString(6);
                                highTemp = adapter.cityCursor.getString(7);
                                condition = adapter.cityCursor.getString(8);
                                icon = adapter.cityCursor.getInt(9);
                                recommend = adapter.cityCursor.getString(10);
                                conditionCode = adapter.cityCursor.getString(11);
                                widgetSelected = adapter.cityCursor.getString(13);
                                uvIndexLevel = adapter.cityCursor.getInt(14);
                                background = adapter.cityCursor.getInt(15);
                            } else {
                                background = 0;
                            }
                            // Once position reaches fragmentCount, the cursor is closed after its
                            // values are copied out. Example: with fragmentCount 3, a request for
                            // position 3 closes and clears the cursor. A later 1002 or 1003 then
                            // needs a fresh cursor.
                            if (position >= adapter.fragmentCount && adapter.cityCursor != null) {
                                adapter.cityCursor.close();
                                adapter.cityCursor = null;
                            }
                            // The unit type is copied into the detail adapter as well, so the
                            // fragment and its detail list render temperatures in the same unit.
                            fragment.tempUnitType = adapter.fragmentIndex;
                            app.adapter.WeatherDetailAdapter detailAdapter = fragment.detailAdapter;
                            if (detailAdapter != null) {
                                detailAdapter.tempUnit = fragment.tempUnitType;
                            }
                            fragment.setData(adapter.useAddedFlag, areaId, city, local, releaseTime, updateTime, temp, lowTemp, highTemp, condition, icon, recommend, conditionCode, widgetSelected, uvIndexLevel, background);
                            fragment.loadBannerData2();
                            // Only overseas builds post WeatherFragmentTask with 7, after a 200 ms
                            // delay. The post is skipped if the fragment has no UI handler yet.
                            if (WeatherUtils.overseas) {
                                Handler handler = fragment.uiHandler;
                                if (handler != null) {
                                    handler.postDelayed(new WeatherFragmentTask(fragment, 7), 200);
                                }
                            }
                            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                                fragment.adjustLayoutForScreen();
                            }
                            if (adapter.needLoadLayout) {
                                fragment.refreshWeatherViews();
                            }
                            // Registering the fragment under its position is what lets cases 1002
                            // and 1003 find it later. Without the map, those updates cannot reach
                            // this fragment.
                            if (adapter.fragmentMap != null) {
                                adapter.fragmentMap.put(Integer.valueOf(position), fragment);
                                return;
                            }
                            WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete put error, mFragmentMap is null");
                            return;
                        }
                        WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete error,,fragment is null,pos = " + position);
                        return;
                    case 1002:
                        // The Intent must carry non-empty "cityId" and "city" extras. Otherwise
                        // the whole adapter is reloaded instead.
                        Intent intent = (Intent) cookie;
                        String cityId = intent.getStringExtra("cityId");
                        String cityName = intent.getStringExtra("city");
                        boolean isLocate = intent.getBooleanExtra("local", false);
                        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                            // Starts at 0 so a located city ("local" true) always updates row 0
                            // without searching.
                            int needUpdatePosition = 0;
                            if (!isLocate) {
                                if (adapter.cityCursor == null || !adapter.cityCursor.moveToFirst()) {
                                    return;
                                }
                                // Linear scan for the row whose columns 0 and 1 both match.
                                // Example with rows (A,x),(B,y) and target (B,y): row 0 fails,
                                // moveToNext, row 1 matches, so needUpdatePosition is 1. With
                                // target (C,z), row 1 is the last row, so the method logs and
                                // returns without any update.
                                while (true) {
                                    int pos = adapter.cityCursor.getPosition();
                                    if (TextUtils.equals(cityId, adapter.cityCursor.getString(0))
                                            && TextUtils.equals(cityName, adapter.cityCursor.getString(1))) {
                                        needUpdatePosition = pos;
                                        break;
                                    } else if (pos == adapter.cityCursor.getCount() - 1) {
                                        StringHelper.logTextWith("ACTION_UPDATE_SUCCESS 111 ", cityId, "WeatherFragmentPagerAdapter");
                                        return;
                                    } else if (!adapter.cityCursor.moveToNext()) {
                                        needUpdatePosition = pos;
                                        break;
                                    }
                                }
                            }
                            WeatherLog.verbose("WeatherFragmentPagerAdapter", "ACTION_UPDATE_SUCCESS 222 " + cityId);
                            // Each branch below calls Trace.endSection, keeping beginSection and
                            // endSection paired.
                            Trace.beginSection("WeatherFragmentPagerAdapter-updateDataIfNeeded");
                            if (adapter.settingsHelper == null) {
                                Trace.endSection();
                            } else {
                                String[] columns = WeatherDbUtils.weatherColumns;
                                adapter.cityDataHelper.config.getClass();
                                // This is a synchronous query on this handler's thread, not on the
                                // worker. When LBS is off, only rows with added=1 are returned.
                                Cursor cursorCity = WeatherUtils.contentResolver.query(Weather.CityOrderNew.CONTENT_URI, columns,
                                        WeatherUtils.isLbsEnabled() ? null : "added=1", null, "orderid");
                                if (cursorCity != null) {
                                    // the new cursor is kept by the adapter only when it replaced the old one
                                    boolean keepCursor = false;
                                    try {
                                        // The fresh cursor replaces the adapter's only when its
                                        // row count equals fragmentCount; otherwise finally closes
                                        // it. Example: 3 fragments but 4 rows re-queried means the
                                        // new cursor is discarded and the old one stays.
                                        if (cursorCity.getCount() == adapter.fragmentCount) {
                                            keepCursor = true;
                                            Cursor cursorTemp = adapter.cityCursor;
                                            if (cursorTemp != null) {
                                                cursorTemp.close();
                                                adapter.cityCursor = null;
                                            }
                                            // The count defaults to 1 with cursorEmpty true, and
                                            // both are corrected only if moveToFirst succeeds. An
                                            // empty result therefore still reports one fragment.
                                            adapter.fragmentCount = 1;
                                            adapter.cursorEmpty = true;
                                            adapter.cityCursor = cursorCity;
                                            if (cursorCity.moveToFirst()) {
                                                adapter.cursorEmpty = false;
                                                adapter.fragmentCount = adapter.cityCursor.getCount();
                                            }
                                            // Both header caches are sized to the new fragment
                                            // count.
                                            PopupAdapter.getInstance().preloadHeaders(adapter.fragmentCount);
                                            ClassHeaderSupplier.getInstance().preloadHeaders(adapter.fragmentCount);
                                        }
                                    } catch (Exception e) {
                                        WeatherLog.error("WeatherFragmentPagerAdapter", "updateDataIfNeeded() exception:" + e.getMessage());
                                    } finally {
                                        // keepCursor records whether ownership passed to the
                                        // adapter. If an exception is thrown after the handover,
                                        // the cursor stays open in the adapter rather than being
                                        // closed under it.
                                        if (!keepCursor) {
                                            cursorCity.close();
                                        }
                                    }
                                }
                                Trace.endSection();
                            }

                            if (adapter.fragmentMap == null) {
                                WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete error, mFragmentMap is null,pos = " + needUpdatePosition);
                                return;
                            }
                            WeatherFragment weatherFragment = adapter.fragmentMap.get(Integer.valueOf(needUpdatePosition));
                            if (weatherFragment != null) {
                                // The matched row must still exist in the possibly replaced cursor
                                // and have at least 16 columns; otherwise nothing is updated.
                                if (adapter.cityCursor == null || !adapter.cityCursor.moveToPosition(needUpdatePosition) || adapter.cityCursor.getColumnCount() < 16) {
                                    return;
                                }
                                String queriedCityId = adapter.cityCursor.getString(0);
                                // On equality the Intent's own string is reused, so the value
                                // passed on is unchanged.
                                if (TextUtils.equals(cityId, queriedCityId)) {
                                    queriedCityId = cityId;
                                }
                                String city = adapter.cityCursor.getString(1);
                                String latitude = adapter.cityCursor.getString(2);
                                String longitude = adapter.cityCursor.getString(3);
                                String timeZone = adapter.cityCursor.getString(4);
                                String timeZoneOffset = adapter.cityCursor.getString(5);
                                String temp = adapter.cityCursor.getString(6);
                                String temphigh = adapter.cityCursor.getString(7);
                                String templow = adapter.cityCursor.getString(8);
                                int sunrise = adapter.cityCursor.getInt(9);
                                String sunset = adapter.cityCursor.getString(10);
                                String postTime = adapter.cityCursor.getString(11);
                                String updateTime = adapter.cityCursor.getString(13);
                                int savePic = adapter.cityCursor.getInt(14);
                                int extraData = adapter.cityCursor.getInt(15);
                                // The same column positions as case 1001 (0 to 11, then 13 to 15)
                                // go to setData in the same order.
                                weatherFragment.setData(adapter.useAddedFlag, queriedCityId, city, latitude, longitude, timeZone, timeZoneOffset, temp, temphigh, templow, sunrise, sunset, postTime, updateTime, savePic, extraData);
                                weatherFragment.onUpdateSuccess();
                                // The main screen is told to redraw its background only when the
                                // updated page is the one currently shown (currentPos). Updates to
                                // other pages stop after onUpdateSuccess.
                                if (adapter.mainCallback != null) {
                                    adapter.cityCursor.getCount();
                                    String currentTemp = weatherFragment.condition;
                                    String conditionCode = weatherFragment.conditionCode;
                                    int liveBackground = weatherFragment.getLiveBackground();
                                    WeatherMain main = (WeatherMain) adapter.mainCallback;
                                    if (main.currentPos != needUpdatePosition) {
                                        return;
                                    }
                                    main.runOnUiThread(new androidx.recyclerview.widget.MainBackgroundRunnable(main, conditionCode, currentTemp, liveBackground, longitude, 1));
                                    return;
                                }
                                WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete error, mCallBack == null");
                                return;
                            }
                            WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete error, pos =" + needUpdatePosition + adapter.fragmentMap.size());
                            return;
                        }
                        adapter.reloadData();
                        return;
                    case 1003:
                        if (adapter.fragmentMap == null) {
                            WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete error, mFragmentMap = null");
                            return;
                        }
                        // Every fragment stored by case 1001 is refreshed from its own row of the
                        // new cursor.
                        Set<Map.Entry<Integer, WeatherFragment>> entrySet = adapter.fragmentMap.entrySet();
                        for (Map.Entry<Integer, WeatherFragment> entry : entrySet) {
                            int pos2 = entry.getKey().intValue();
                            // Keys at or beyond fragmentCount are skipped. Example: with
                            // fragmentCount 2 and keys 0, 1 and 2, only the first two fragments
                            // are refreshed.
                            if (pos2 < adapter.fragmentCount) {
                                WeatherFragment value = entry.getValue();
                                // cityCursor cannot be null here, because it was set from the
                                // non-null result above and nothing in this loop clears it.
                                boolean moved = adapter.cityCursor.moveToPosition(pos2);
                                if (value == null || !moved || adapter.cityCursor.getColumnCount() < 16) {
                                    WeatherLog.error("WeatherFragmentPagerAdapter", "onQueryComplete error " + adapter.fragmentMap.size());
                                } else {
                                    String cityId2 = adapter.cityCursor.getString(0);
                                    String cityName2 = adapter.cityCursor.getString(1);
                                    String latitude2 = adapter.cityCursor.getString(2);
                                    String longitude2 = adapter.cityCursor.getString(3);
                                    String timeZone2 = adapter.cityCursor.getString(4);
                                    String timeZoneOffset2 = adapter.cityCursor.getString(5);
                                    String temp2 = adapter.cityCursor.getString(6);
                                    String temporarily2 = adapter.cityCursor.getString(7);
                                    String templow2 = adapter.cityCursor.getString(8);
                                    int sunrise2 = adapter.cityCursor.getInt(9);
                                    String sunset2 = adapter.cityCursor.getString(10);
                                    String postTime2 = adapter.cityCursor.getString(11);
                                    String updateTime2 = adapter.cityCursor.getString(13);
                                    int savePic2 = adapter.cityCursor.getInt(14);
                                    int extraData2 = adapter.cityCursor.getInt(15);
                                    // As in case 1001, the unit type is copied into the fragment
                                    // and its detail adapter before setData.
                                    value.tempUnitType = adapter.fragmentIndex;
                                    app.adapter.WeatherDetailAdapter detailAdapter2 = value.detailAdapter;
                                    if (detailAdapter2 != null) {
                                        detailAdapter2.tempUnit = value.tempUnitType;
                                    }
                                    value.setData(adapter.useAddedFlag, cityId2, cityName2, latitude2, longitude2, timeZone2, timeZoneOffset2, temp2, temporarily2, templow2, sunrise2, sunset2, postTime2, updateTime2, savePic2, extraData2);
                                }
                            }
                        }
                        // After the refresh the cursor is closed and dropped. The next 1002 or
                        // 1003 therefore works from the cursor its own result installs.
                        if (adapter.cityCursor != null) {
                            adapter.cityCursor.close();
                            adapter.cityCursor = null;
                            return;
                        }
                        return;
                    default:
                        return;
                }

            // Operation codes 2 to 4 only cast the result, to Uri or Integer, and change no state.
            // A result of the wrong type throws ClassCastException.
            case 2:
                Uri uri = (Uri) adInfo.result;
                return;
            case 3:
                ((Integer) adInfo.result).getClass();
                return;
            case 4:
                ((Integer) adInfo.result).getClass();
                return;
        }
    }

    /**
     * One query request and, once the worker has run it, its result (a Cursor).
     */
    public static final class AdInfo {
        /**
         * Handler recorded with the request by startQuery.
         */
        public Handler handler;
        public Uri uri;
        public String[] projection;
        public String selection;
        public String[] selectionArgs;
        public String orderBy;
        /**
         * Passed through unchanged from startQuery to handleMessage, where the token decides its
         * type.
         */
        public Object cookie;
        /**
         * Read by handleMessage as a Cursor for operation 1, a Uri for 2 and an Integer for 3 and
         * 4.
         */
        public Object result;
    }
}
