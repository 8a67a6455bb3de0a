/*
 * Builds the hourly forecast list for one city on a background thread, then hands it to the city's
 * forecast entry and fragment. doInBackground first reads the city row (order, title, extra info,
 * intros). Then initLiveData2 opens the hourly cursor, derives the valid-date set and calls
 * initFirstScreenHourData, which appends a leading "now" item and one item per cursor row, adding
 * sunrise and sunset items near matching hours. onPostExecute stores mHourlyList in the forecast
 * entry and asks the fragment, if still alive, to redo its layout. A static map keyed by area code
 * plus city code marks a city as loading, so another task for the same city skips the work while
 * the flag is set.
 */
package com.vivo.weather;

import android.database.Cursor;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.weather.dataentry.DetailEntry;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import pager.StringHelper;
import symbol.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class LoadHourInfoTask extends AsyncTask {
    public Cursor mCityOrderCursor;
    /**
     * City order read from column 0 of the detail row and passed on to getValidWeatherDateSet.
     */
    public int mCityOrdern;
    public Cursor mHourDataCursor;
    /**
     * Supplies the forecast, live and detail entries and the invalid flag. It must be set before
     * execute, because no method here null-checks it.
     */
    public FragmentInfo mInfo;
    /**
     * Weak, so a pending task does not keep the fragment alive. onPostExecute refreshes the
     * fragment only if it still exists.
     */
    public WeakReference mFragmentWeakReference;
    public WeatherApplication mApplication;
    public String mAreaCode;
    public String mCityTitle;
    public WeatherUtils mUtils;
    public WeatherDbUtils mDBUtils;

    public String mEnIntro;
    public String mCityIntro;
    public String mCityExtraInfo;
    public String mCityCode;
    /**
     * Output list. The task only appends to it, so the caller must create it, and a list reused
     * across runs keeps its earlier items.
     */
    public ArrayList mHourlyList;
    /**
     * Shared by all instances. The key is the area code followed by the city code, and the value
     * is true while a task for that city is loading.
     */
    public static final HashMap runTaskTag = new HashMap<>();

    public final void initFirstScreenHourData() {
        ForecastEntry forecast = mInfo.getForecastEntry();
        LiveEntry live = mInfo.getLiveEntry();
        DetailEntry detail = mInfo.getDetailEntry();
        // Without all three entries there is nothing to build, and mHourlyList stays empty.
        if (forecast == null || live == null || detail == null) {
            WeatherLog.error("LoadHourInfoTask", "initFirstScreenHourData forecastEntry or liveEntry is null,"
                    + "return " + mAreaCode + "/" + mCityCode);
            return;
        }

        // moveToFirst also fails on an empty cursor, so zero hourly rows produce no items at all,
        // not even the "now" item.
        if (mHourDataCursor == null || mHourDataCursor.moveToFirst() != true) {
            WeatherLog.error("LoadHourInfoTask", "initFirstScreenHourData mHourDataCursor is null,"
                    + "return " + mAreaCode + "/" + mCityCode);
            return;
        }

        // The first item is the present moment. Its icon, temperature, link and wind/AQI/UV levels
        // come from the live and detail entries, its date is empty and its time label is the "now"
        // string.
        int liveConditionIcon = live.getLiveConditionIcon();
        boolean isDay = mInfo.getIsDay();
        int iconId = mUtils.getConditionIconRes(liveConditionIcon, isDay, false);
        String curTemperature = live.getCurTemp();
        String h5Link = live.getLink();
        int windLevel = detail.getWindLevel(mApplication);
        // getLevelIndex's first argument is 0 for wind, 1 for AQI and 2 for UV throughout this
        // method.
        int windLevelColorType = mUtils.getLevelIndex(0, windLevel, false);
        String windStr = "";
        if (WeatherUtils.overseas) {
            windStr = detail.getWindPowerInfoOver(mApplication);
        } else {
            windStr = adbase.WeatherUtils.getWindLevelDesc(windLevel, mApplication);
        }
        int aqiLevel = live.getAqiLevelInt(mApplication);
        String aqiStr = adbase.WeatherUtils.getWeatherLevelText(aqiLevel, mApplication);
        int aqiLevelColorType = mUtils.getLevelIndex(1, aqiLevel, false);
        int uvLevel = detail.getUvLevel(mApplication);
        String uvLevelStr = adbase.WeatherUtils.getUvDesc(uvLevel, mApplication);
        int uvLevelColorType = mUtils.getLevelIndex(2, uvLevel, false);
        String hourDate = "";
        String hourTime = mApplication.getString(R.string.forecast_time_now);

        mHourlyList.add(ForecastEntry.newHourEntry(hourDate, hourTime, iconId, liveConditionIcon, curTemperature,
                true, true, h5Link, null, isDay,
                windLevelColorType, aqiLevelColorType, uvLevelColorType, windStr, aqiStr, uvLevelStr,
                aqiLevel, windLevel, uvLevel));

        // The item count follows the cursor's row count, but the hour labels are generated from
        // firstHourTime rather than read from the rows.
        int hourDataCount = mHourDataCursor.getCount();
        int invalid = mInfo.getInvalid();
        WeatherLog.verbose("LoadHourInfoTask", "initHourData,count:" + hourDataCount
                + "," + mAreaCode + "/" + mCityCode + ",invalid:" + invalid);

        ValidWeatherDateSet validDateSet = mInfo.getValidWeatherDateSet();
        ArrayList sunInfoList = live.getSunInfoList();
        WeatherLog.error("LoadHourInfoTask", mAreaCode + " get sunInfoList = " + sunInfoList);
        String firstHourTime = "";
        // Stays -1, and firstHourTime stays empty, when mInfo holds no valid-date set.
        long validDateLong = -1;
        if (validDateSet != null) {
            firstHourTime = validDateSet.getNextHourStr();
            validDateLong = validDateSet.getValidDate().getTime();
            WeatherLog.debug("LoadHourInfoTask", "firstHourStr: " + firstHourTime + "," + mAreaCode);
        }

        if (invalid != 1) {
            forecast.getHourGone();
        }

        // These per-slot values carry over between iterations. An hour whose row is not found, or
        // whose lookup is skipped, therefore reuses the previous hour's date, link, temperature,
        // condition and raw levels. Raw levels start at -1.
        int index = 0;
        boolean addSunInfo = false;
        String hourlyTime = "";
        String link = "";
        String sunInfo = "";
        String cursorTime = "";
        String condition = "";
        String hourTemperature = "";
        String hourWindStr = "--";
        String hourAqiStr = "--";
        String hourUvStr = "--";
        int iconType = -1;
        int iconRes = 0;
        boolean hourDaynight = true;
        double windSpeed = 0;
        int hourWindColorType = 0;
        int hourAqiColorType = 0;
        int hourUvColorType = 0;
        int hourAqiLevel = -1;
        int hourWindLevel = -1;
        int hourUvLevel = -1;
        int rawWind = -1;
        int rawAqi = -1;
        int rawUv = -1;
        int aqiCount = 0;

        // Parses both the generated hour strings and the sun entries. The English locale keeps
        // parsing independent of the device locale.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        // Defaults to 2 when unset. With a value of 2, every sun item below is added twice.
        int intervalSetting = PreferenceUtils.getInt2("hourly_setting_interval", 2);

        for (index = 0; index < hourDataCount; index++) {
            // hourTime is the full date-time string for this slot. hourlyTime keeps only the part
            // after the space, for example 08:00, or is empty when the string does not split into
            // exactly two parts.
            hourTime = WeatherUtils.getHourTimeStr(index, firstHourTime);
            String[] times = hourTime.split(" ");
            if (times != null && 2 == times.length) {
                hourlyTime = times[1];
            } else {
                hourlyTime = "";
            }

            // Sun items and the row lookup run only when invalid is 0. Otherwise every slot keeps
            // the default condition and values, and only the icon and levels below are recomputed.
            if (invalid == 0) {
                // Figure out if you need to add sunrise, sunset information
                addSunInfo = false;
                // A negative index means no sunrise or sunset is tied to this hour.
                int sunInfoIndex = WeatherUtils.getSunInfoIndex(validDateLong, hourTime, sunInfoList);
                if (sunInfoIndex >= 0) {
                    // Even positions in sunInfoList are sunrises, and odd positions are sunsets.
                    boolean isSunrise = ((sunInfoIndex % 2 == 0) ? true : false);
                    String[] sunInfos = ((String) sunInfoList.get(sunInfoIndex)).split(" ");
                    if (sunInfos != null && 2 == sunInfos.length) {
                        long hourTimeLong = 0;
                        long sunInfoTimeLong = 0;
                        // If the hour string fails to parse, both values stay 0 and diff is 0, so
                        // the event counts as in range. If only the sun time fails, diff is a
                        // large negative number and it does not.
                        try {
                            hourTimeLong = sdf.parse(hourTime).getTime();
                            sunInfoTimeLong = sdf.parse((String) sunInfoList.get(sunInfoIndex)).getTime();
                        } catch (Exception e) {
                            StringHelper.appendErrorAndLog(e, new StringBuilder("sunInfoTime parse error "),
                                    "LoadHourInfoTask");
                        }
                        // The window is (-30, +30] minutes. A 08:09 sunrise against slot 08:00
                        // gives +9 and is in range. A 08:30 event gives exactly +30 and is still
                        // in, while a 07:30 event gives -30 and is out.
                        long diff = sunInfoTimeLong - hourTimeLong;
                        // 8:09  ->  8:00，15:55  ->  16:00
                        addSunInfo = (-30 * 60 * 1000 < diff && diff <= 30 * 60 * 1000);

                        // Symbol icons at positions 20 and 21 replace the drawables only when the
                        // symbol engine is on and the icon is supported. Any exception keeps the
                        // drawable, and iconType is set to 20 or 21 either way.
                        int[] iconResIds = PreferenceUtils.iconResIdsLight;

                        if (isSunrise) {
                            iconRes = R.drawable.hour_weather_icon_sunrise_new;
                            try {
                                if (PreferenceUtils.isSymbolEngineEnabled()) {
                                    int symbolIcon = iconResIds[20];
                                    if (ImageLoader.isSupported(symbolIcon)) {
                                        iconRes = symbolIcon;
                                    }
                                }
                            } catch (Throwable e) {
                                WeatherLog.errorWithThrowable("LoadHourInfoTask", "get symbol sunrise icon exception!", e);
                            }
                            iconType = 20;
                        } else {
                            iconRes = R.drawable.hour_weather_icon_sunset_new;
                            try {
                                if (PreferenceUtils.isSymbolEngineEnabled()) {
                                    int symbolIcon = iconResIds[21];
                                    if (ImageLoader.isSupported(symbolIcon)) {
                                        iconRes = symbolIcon;
                                    }
                                }
                            } catch (Throwable e) {
                                WeatherLog.errorWithThrowable("LoadHourInfoTask", "get symbol sunset icon exception!", e);
                            }
                            iconType = 21;
                        }

                        // the sun item at the first position uses real-time weather data
                        if (index == 0) {
                            // An out-of-range event is added before the row lookup, using the live
                            // values at slot 0. These sun items go to the forecast entry through
                            // addHourData, not into mHourlyList.
                            if (!addSunInfo) {
                                forecast.addHourData("", sunInfos[1],
                                        iconRes, iconType,
                                        curTemperature, true, false, h5Link, null, isDay, windLevelColorType, aqiLevelColorType, uvLevelColorType, windStr, aqiStr, uvLevelStr,
                                        aqiLevel, windLevel, uvLevel);
                                if (intervalSetting == 2) {
                                    forecast.addHourData("", sunInfos[1],
                                            iconRes, iconType,
                                            curTemperature, true, false, h5Link, null, isDay, windLevelColorType, aqiLevelColorType, uvLevelColorType, windStr, aqiStr, uvLevelStr,
                                            aqiLevel, windLevel, uvLevel);
                                }
                            }
                        } else {
                            // At later slots, an out-of-range event is added before this hour's
                            // row is read, so it carries the previous hour's temperature, link,
                            // sun text and levels.
                            if (!addSunInfo) {
                                forecast.addHourData(hourDate, sunInfos[1],
                                        iconRes, iconType,
                                        hourTemperature, true, false, link, sunInfo, hourDaynight, hourWindColorType, hourAqiColorType, hourUvColorType, hourWindStr, hourAqiStr, hourUvStr,
                                        hourAqiLevel, hourWindLevel, hourUvLevel);
                                if (intervalSetting == 2) {
                                    forecast.addHourData(hourDate, sunInfos[1],
                                            iconRes, iconType,
                                            hourTemperature, true, false, link, sunInfo, hourDaynight, hourWindColorType, hourAqiColorType, hourUvColorType, hourWindStr, hourAqiStr, hourUvStr,
                                            hourAqiLevel, hourWindLevel, hourUvLevel);
                                }
                            }
                        }
                    }
                }

                // find the cursor row of this hour
                int hourDataIndex = 0;
                // Scans linearly from row 0 for the first row whose time starts with hourTime.
                // moveToPosition returns false past the last row, which ends the scan; if nothing
                // matched, the fields keep their earlier values.
                while (mHourDataCursor.moveToPosition(hourDataIndex++)) {
                    cursorTime = mHourDataCursor.getString(0);
                    if (!TextUtils.isEmpty(cursorTime) && cursorTime.startsWith(hourTime)) {
                        if ("00:00".equals(hourlyTime)) {
                            // 10-31 00:00   ->   10-31
                            hourDate = WeatherUtils.getHourDate(cursorTime);
                        } else {
                            hourDate = "";
                        }
                        link = mHourDataCursor.getString(1);
                        // Overseas builds read the condition from column 8 instead of column 2.
                        if (WeatherUtils.overseas) {
                            condition = mHourDataCursor.getString(8);
                        } else {
                            condition = mHourDataCursor.getString(2);
                        }
                        hourTemperature = mHourDataCursor.getString(3);
                        sunInfo = mHourDataCursor.getString(4);
                        rawWind = mHourDataCursor.getInt(5);
                        rawAqi = mHourDataCursor.getInt(6);
                        rawUv = mHourDataCursor.getInt(7);
                        // A missing or unparsable speed keeps the previous value of windSpeed.
                        try {
                            String windSpeedStr = mHourDataCursor.getString(9);
                            if (!TextUtils.isEmpty(windSpeedStr)) {
                                windSpeed = Double.parseDouble(windSpeedStr);
                            }
                        } catch (Exception e) {
                            StringHelper.appendErrorAndLog(e, new StringBuilder("hourWindSpeed parseDouble exception: "),
                                    "LoadHourInfoTask");
                        }

                        if (TextUtils.isEmpty(hourTemperature) || TextUtils.isEmpty(condition)) {
                        }
                        break;
                    }
                }

                // An in-range event is added after the row lookup, so it gets this hour's date,
                // temperature, link and sun text. Its day flag and level fields still hold the
                // previous hour's values, because those are recomputed further down.
                if (addSunInfo && sunInfoIndex >= 0) {
                    String[] sunInfos = ((String) sunInfoList.get(sunInfoIndex)).split(" ");
                    if (sunInfos != null && 2 == sunInfos.length) {
                        forecast.addHourData(hourDate, sunInfos[1],
                                iconRes, iconType,
                                hourTemperature, true, false, link, sunInfo, hourDaynight, hourWindColorType, hourAqiColorType, hourUvColorType, hourWindStr, hourAqiStr, hourUvStr,
                                hourAqiLevel, hourWindLevel, hourUvLevel);
                        if (intervalSetting == 2) {
                            forecast.addHourData(hourDate, sunInfos[1],
                                    iconRes, iconType,
                                    hourTemperature, true, false, link, sunInfo, hourDaynight, hourWindColorType, hourAqiColorType, hourUvColorType, hourWindStr, hourAqiStr, hourUvStr,
                                    hourAqiLevel, hourWindLevel, hourUvLevel);

                        }
                    }
                }
            }

            // Whether it is day and night
            hourDaynight = WeatherUtils.isDaytime(hourTime, mInfo.getDetailEntry());
            // From here on the slot's own item is built whatever invalid is. The icon and its type
            // come from the condition and the day flag, and each raw value is then mapped to a
            // level, a text and a color index.
            int[] icons = mUtils.getHourStaticIcon(condition, hourDaynight);
            iconRes = icons[0];
            iconType = icons[1];
            hourWindLevel = adbase.WeatherUtils.getWindLevel(rawWind);
            if (WeatherUtils.overseas) {
                hourWindStr = adbase.WeatherUtils.getWindInfo(mApplication, rawWind, windSpeed);
            } else {
                hourWindStr = adbase.WeatherUtils.getWindLevelDesc(hourWindLevel, mApplication);
            }
            hourWindColorType = mUtils.getLevelIndex(0, hourWindLevel, false);
            hourAqiLevel = adbase.WeatherUtils.getAqiLevel(rawAqi);
            // aqiCount counts slots whose AQI maps to a level other than -1. It is only logged.
            if (hourAqiLevel != -1) {
                aqiCount++;
            }
            hourAqiStr = adbase.WeatherUtils.getWeatherLevelText(hourAqiLevel, mApplication);
            hourAqiColorType = mUtils.getLevelIndex(1, hourAqiLevel, false);
            hourUvLevel = adbase.WeatherUtils.getUvLevel(rawUv);
            hourUvStr = adbase.WeatherUtils.getUvDesc(hourUvLevel, mApplication);
            hourUvColorType = mUtils.getLevelIndex(2, hourUvLevel, false);

            if (index == 0) {
                WeatherLog.debug("LoadHourInfoTask", "addHourData pos 0 hourData: " + hourDate + ", hourTime: " + hourlyTime);
            }
            // Each slot appends exactly one item to mHourlyList. A full run therefore ends with
            // the row count plus one items, counting the "now" item.
            mHourlyList.add(ForecastEntry.newHourEntry(hourDate, hourlyTime,
                    iconRes, iconType,
                    hourTemperature, true, false, link, sunInfo, hourDaynight,
                    hourWindColorType, hourAqiColorType, hourUvColorType, hourWindStr, hourAqiStr, hourUvStr,
                    hourAqiLevel, hourWindLevel, hourUvLevel));
        }
        androidx.fragment.app.LogStringUtils.s("addHourData,aqiCount:", aqiCount, "LoadHourInfoTask");
    }

    /**
     * Builds the hourly list only when no hourly cursor is open yet. If the live entry is missing
     * or a cursor was preset, mHourlyList is left untouched. The cursor is closed and cleared in
     * finally even if the build throws, and the exception is only logged.
     */
    public final void initLiveData2() {
        FragmentInfo fragmentInfo = mInfo;
        if (fragmentInfo.getLiveEntry() == null) {
            return;
        }

        if (mHourDataCursor == null) {
            try {
                mHourDataCursor = WeatherDbUtils.queryCityInfoCursor(
                        mCityCode,
                        mAreaCode, mDBUtils.hourlyColumns);
                // The valid-date set derived from this cursor must be stored on mInfo before
                // initFirstScreenHourData reads it back. That is why this order is needed.
                ValidWeatherDateSet validDateSet = mUtils.getValidWeatherDateSet(mHourDataCursor, mCityTitle, mEnIntro,
                        mCityIntro, mCityOrdern, mCityExtraInfo);
                fragmentInfo.setValidWeatherDateSet(validDateSet);
                initFirstScreenHourData();
            } catch (Exception e) {
                WeatherLog.error("LoadHourInfoTask", "queryHourData() exception:" + e.getMessage());
            } finally {
                if (mHourDataCursor != null) {
                    mHourDataCursor.close();
                    mHourDataCursor = null;
                }
            }
        }
    }

    /**
     * A cancelled task returns null. A task whose city is already flagged as running returns
     * mHourlyList unchanged, without querying anything.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        if (isCancelled()) {
            return null;
        }
        Boolean isRunning = (Boolean) runTaskTag.get(mAreaCode + mCityCode);
        if (isRunning == null || !isRunning) {
            runTaskTag.put(StringHelper.concat(mAreaCode, mCityCode), true);

            // The city row is read only when no cursor was preset. Its values feed
            // getValidWeatherDateSet in initLiveData2.
            if (mCityOrderCursor == null) {
                try {
                    mCityOrderCursor = WeatherDbUtils.queryCityAqiCursor(
                            mCityCode,
                            mAreaCode,
                            mDBUtils.weatherDetailColumns);
                    // Indices 0, 1, 11, 12 and 13 must match the order of weatherDetailColumns.
                    if (mCityOrderCursor != null && mCityOrderCursor.moveToFirst()) {
                        mCityOrdern = mCityOrderCursor.getInt(0);

                        mCityTitle = mCityOrderCursor.getString(1);
                        mCityExtraInfo = mCityOrderCursor.getString(11);
                        mEnIntro = mCityOrderCursor.getString(12);
                        mCityIntro = mCityOrderCursor.getString(13);
                    }
                } catch (Exception e) {
                    WeatherLog.error("LoadHourInfoTask", "queryCityOrder() exception:" + e.getMessage());
                } finally {
                    if (mCityOrderCursor != null) {
                        mCityOrderCursor.close();
                        mCityOrderCursor = null;
                    }
                }
            }

            // Errors from the hourly build are caught and logged, so the running flag below is
            // still cleared.
            try {
                initLiveData2();
            } catch (Exception e) {
                StringHelper.appendErrorAndLog(e, new StringBuilder("initLiveData() exception:"), "LoadHourInfoTask");
            }

            WeatherLog.verbose("LoadHourInfoTask", "releaseCursor " + mAreaCode);
            runTaskTag.put(mAreaCode + mCityCode, false);
            // Both cursors are normally already closed and null by now. These checks take effect
            // only for a cursor the caller preset, since the queries and their finally blocks were
            // skipped for it.
            if (mCityOrderCursor != null) {
                mCityOrderCursor.close();
                mCityOrderCursor = null;
            }

            if (mHourDataCursor != null) {
                mHourDataCursor.close();
                mHourDataCursor = null;
            }
        }

        return mHourlyList;
    }

    /**
     * Runs on the main thread. The forecast entry receives mHourlyList itself, which is the same
     * object doInBackground returned.
     */
    @Override
    public final void onPostExecute(Object ob) {
        ArrayList hourlyList = (ArrayList) ob;
        ForecastEntry forecast = mInfo.getForecastEntry();
        forecast.setHourData(mHourlyList);

        if (mFragmentWeakReference != null) {
            WeatherFragment fragment = (WeatherFragment) mFragmentWeakReference.get();
            if (fragment != null) {
                WeatherLog.debug("LoadHourInfoTask", "updateLayout()");
                fragment.updateLayout(true);
            }
        } else {
            WeatherLog.error("LoadHourInfoTask", "onPostExecute: mFragmentWeakReference == null");
        }

    }
}
