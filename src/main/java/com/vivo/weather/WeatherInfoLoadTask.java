/*
 * Loads one city's stored weather on an AsyncTask worker thread and fills a single FragmentInfo
 * piece by piece, passing it to a FragmentInfoListener after each piece. doInBackground calls
 * loadWeatherInfo, which blocks a second concurrent load of the same city key and then runs
 * queryAllCursors. That method first copies the live, AQI, alert and hourly-interval rows into
 * fields. initLiveData then builds the date set and live entry and chains into initDetailData and
 * initFirstScreenHourData, after which the daily-forecast cursor feeds initFirstScreenFutureData
 * and initFutureData, and the index and AQI entries are filled last. The order matters because
 * later steps read the invalid flag, date set, fields and cursors that earlier steps store, and
 * every listener call runs on the worker thread.
 */
package com.vivo.weather;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.weather.dataentry.AqiEntry;
import com.vivo.weather.dataentry.DetailEntry;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.dataentry.IndexEntry;
import com.vivo.weather.dataentry.LiveEntry;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.ValidWeatherDateSet;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import symbol.ImageLoader;
import pager.StringHelper;
import app.ui.WeatherConfigTable;
import provider.LinkStatusTable;
import strings.StringBuilderHelper;

/**
 * Each instance serves one city and one load: the cursor fields are opened and closed inside that
 * load, and the plain fields carry raw row values from the queries to the entry objects.
 */
public final class WeatherInfoLoadTask extends AsyncTask<String, String, String> {
    // keeps the same city from being loaded twice at the same time
    public static final HashMap<String, Boolean> loadingFlags = new HashMap<>();
    /**
     * Application context used for content resolvers, string lookups and the level texts in the
     * hourly data.
     */
    public final WeatherApplication app = WeatherApplication.instance;
    /**
     * Supplies the date set, condition icons and level indexes used while building the entries.
     */
    public WeatherUtils weatherUtils = null;
    /**
     * Receives FragmentInfo after each stage; loadWeatherInfo sets it to null at the end, so calls
     * made after that point reach no listener.
     */
    public FragmentInfoListener callback = null;
    public String cityCode = "";
    public String cityId = "";
    public Cursor cityOrderCursor = null;
    public String sourceName;
    public String sourceUrl;
    public String sourceType;
    public String dailyUrl;
    public Cursor dailyForecastCursor = null;
    public Cursor aqiCursor = null;
    public Cursor hourCursor = null;
    public Cursor hourIntervalCursor = null;
    public Cursor alertCursor = null;
    public Cursor linkStatusCursor = null;
    public Cursor indexCursor = null;
    public final FragmentInfo fragmentInfo = new FragmentInfo();
    /**
     * Copied from column 0 of the live row and stored on FragmentInfo by initLiveData; forecast,
     * detail, index and AQI values are read only when it is 0, and a value of 1 makes
     * initFirstScreenHourData skip every hourly lookup.
     */
    public int invalid = 0;
    public String curTime = "";
    public String curTemp = "";
    public String liveCondition = "";
    /**
     * -1 here and in the other int fields means the row was not read, so the later setters receive
     * -1.
     */
    public int liveBackground = -1;
    public String lowTemp = "";
    public String highTemp = "";
    public int liveConditionIcon = -1;
    public int dressIndex = -1;
    public String link = "";
    public String conditionCode = "";
    public String sunTime = "";
    public String humidity = "";
    public String visibility = "";
    public String aqiLevel = "";
    public int aqiLevelCode = -1;
    public String aqiValue = "";
    public String pm25Value = "";
    /**
     * Stays null until an AQI row is read, and is then handed to FragmentInfo.setPm25Value in
     * initLiveData.
     */
    public String pm25Display;
    public String aqiLink = "";
    public String pm10Value = "";
    public String so2Value = "";
    public String no2Value = "";
    public String coValue = "";
    public String alertType = "";
    public String alertLevel = "";
    public String alertDescription = "";
    public String alertDescriptionEnglish = "";
    public String alertUrl = "";
    /**
     * The alert lists are parallel: row i of the alert cursor adds item i to every list, so the
     * same index describes one alert across all of them.
     */
    public ArrayList<String> alertTypeList = new ArrayList<>();
    public ArrayList<String> alertContentList = new ArrayList<>();
    public ArrayList<String> alertPublisherList = new ArrayList<>();
    public ArrayList<String> alertLevelList = new ArrayList<>();
    public ArrayList<String> alertDescriptionList = new ArrayList<>();
    public ArrayList<String> alertDescriptionEnList = new ArrayList<>();
    public ArrayList<String> alertUrlList = new ArrayList<>();
    /**
     * Unlike the seven lists above, this list and the duration list are final and are not replaced
     * before the alert rows are read; rows are appended to them as they stand.
     */
    public final ArrayList<String> alertSourceList = new ArrayList<>();
    public final ArrayList<String> alertDurationList = new ArrayList<>();
    public int uvIndex = -1;
    public int uvIndexLevel = -1;
    public String pressure = "";
    public String timezone = "";
    public String exposureStr = "";
    public String lastHourTemp = "";
    public String uvIndexUrl;
    public String pm25Url;
    /**
     * Defaults to 2 until the config row is read; the saved preference value wins when the two
     * differ.
     */
    public int hourInterval = 2;
    /**
     * Defaults to true and is changed only when both the last forecast row's date and the offset
     * -1 date are non-empty, so an unreadable date keeps the previous choice.
     */
    public boolean lastDateIsYesterday = true;
    /**
     * Instance used only for its column arrays; the static query methods take those arrays, and
     * the column indexes read throughout the class depend on their order.
     */
    public final WeatherDbUtils queryHelper;
    /**
     * When true, loadWeatherInfo leaves the AQI entry unchanged and skips the listener call that
     * follows it.
     */
    public boolean aqiSkipped = false;

    /**
     * Sets the starting day flag and time period; initLiveData and initDetailData may overwrite
     * both once sun times are known.
     */
    public WeatherInfoLoadTask(FragmentInfoListener callback, String cityCode, String cityId, boolean isDay, int timePeriod) {
        this.callback = callback;
        this.weatherUtils = WeatherUtils.getInstance();
        this.cityCode = cityCode;
        this.cityId = cityId;
        // 1 marks day and 2 marks not day, the same mapping used wherever the flag is set again
        // later.
        this.fragmentInfo.setDayFlag(isDay?1:2);
        this.fragmentInfo.setmTimePeriod(timePeriod);
        this.queryHelper = new WeatherDbUtils(this.app);
    }

    /**
     * Runs the whole load for one city: guard, queries, AQI entry, then cleanup. The flag is
     * cleared only after queryAllCursors returns, and that method catches its own exceptions.
     */
    public final void loadWeatherInfo() {
        // A cancelled task returns without touching the flag, the cursors or the listener.
        if(!this.isCancelled()) {
            Boolean loading = loadingFlags.get(this.cityId + this.cityCode);
            // A true flag means another task is already inside the load for this key, so this one
            // only logs and returns, without clearing the flag.
            if(loading != null && loading.booleanValue()) {
                WeatherLog.error("LoadWeatherInfoTask", this.cityId + this.cityCode + "already exist");
            } else {
                loadingFlags.put(StringHelper.concatTwo(this.cityId, this.cityCode), Boolean.valueOf(true));
                // Fills the live, forecast, detail, hourly and index parts and sets the date set
                // and invalid value that the AQI step below reads.
                this.queryAllCursors();
                if(!this.aqiSkipped) {
                    FragmentInfo fragment = this.fragmentInfo;
                    AqiEntry aqiEntry = fragment.getAqiEntry();
                    if(aqiEntry != null) {
                        int invalid = fragment.getInvalid();
                        ValidWeatherDateSet validWeatherDateSet = fragment.getValidWeatherDateSet();
                        int dayMarin = validWeatherDateSet == null?0:validWeatherDateSet.getDayMargin();
                        // The AQI values are copied only for valid data whose day margin is at
                        // most 1. For example, invalid 0 with margin 1 copies them, while margin 2
                        // keeps the entry as it was but still stores it and calls the listener.
                        if(invalid == 0 && dayMarin <= 1) {
                            aqiEntry.setAqiLevelCode(this.aqiLevelCode);
                            aqiEntry.setAqiLevel(this.aqiLevel);
                            aqiEntry.setAqiValue(this.aqiValue);
                            aqiEntry.setPM25Value(this.pm25Value);
                            aqiEntry.setLink(this.aqiLink);
                            aqiEntry.setPm10Value(this.pm10Value);
                            aqiEntry.setSo2Value(this.so2Value);
                            aqiEntry.setNo2Value(this.no2Value);
                            aqiEntry.setmCoValue(this.coValue);
                        }

                        fragment.setAqiEntry(aqiEntry);
                        FragmentInfoListener callback = this.callback;
                        if(callback != null) {
                            callback.onFragmentRemoved(fragment);
                        }
                    }
                }

                WeatherLog.verbose("LoadWeatherInfoTask", "releaseCursor " + this.cityId);
                // The flag for this city is cleared before cleanup, so a new task for the same key
                // may start once this point is passed.
                loadingFlags.put(this.cityId + this.cityCode, Boolean.valueOf(false));
                // Releases any cursor still open; the query methods normally close and null their
                // own, so most of these checks find null.
                if(this.cityOrderCursor != null) {
                    this.cityOrderCursor.close();
                    this.cityOrderCursor = null;
                }

                if(this.dailyForecastCursor != null) {
                    this.dailyForecastCursor.close();
                    this.dailyForecastCursor = null;
                }

                if(this.hourCursor != null) {
                    this.hourCursor.close();
                    this.hourCursor = null;
                }

                if(aqiCursor != null) {
                    aqiCursor.close();
                    aqiCursor = null;
                }

                if(this.alertCursor != null) {
                    this.alertCursor.close();
                    this.alertCursor = null;
                }

                if(this.indexCursor != null) {
                    this.indexCursor.close();
                    this.indexCursor = null;
                }

                // Dropping the listener means this task holds no reference to it after the load.
                this.callback = null;
            }
        }
    }

    /**
     * Reports the link skip status stored in the link status table. It returns true when no row
     * could be read, when the query throws, or when the stored value is 1, and false only when a
     * row is read with another value.
     */
    public final boolean isLinkSkipped() {
        if(linkStatusCursor == null) {
            Cursor cursor = null;
            try {
                // The provider client is acquired unstable and released by try-with-resources; any
                // exception in the query leaves the cursor null, which makes the method return
                // true.
                ContentResolver resolver = WeatherUtils.contentResolver;
                Uri uri = LinkStatusTable.CONTENT_URI;
                try(ContentProviderClient client = resolver.acquireUnstableContentProviderClient(uri)) {
                    // Reads only the skipstatus column of the row whose _id is 1.
                    cursor = client.query(uri, new String[]{"skipstatus"}, "_id=1", null, null);
                }
            } catch (Exception e) {
                StringHelper.logException(e, new StringBuilder("queryLinkStatus error : "), "WeatherUtils");
            }
            linkStatusCursor = cursor;
        }

        try {
            // Example: a stored value of 1 returns true, 0 returns false, and an empty cursor
            // falls through to the final return of true.
            if(linkStatusCursor != null && linkStatusCursor.moveToFirst()) {
                int columnIndex = linkStatusCursor.getColumnIndex("skipstatus");
                int status = linkStatusCursor.getInt(columnIndex);
                return status == 1;
            }
        } catch (Exception e) {
            return true;
        } finally {
            // The cursor is closed and nulled on every call, so each call runs a fresh query; the
            // forecast loops call this once per day.
            if(linkStatusCursor != null) {
                linkStatusCursor.close();
                linkStatusCursor = null;
            }

        }

        return true;
    }

    /**
     * Fills the IndexEntry with dress, comfort, SPF and umbrella values, using the same invalid
     * and day-margin rule as the AQI step, then stores the entry and calls the listener even when
     * nothing was copied.
     */
    public final void loadIndexData() throws RemoteException {
        FragmentInfo fragment = this.fragmentInfo;
        IndexEntry indexEntry = fragment.getmIndexEntry();
        if(indexEntry != null) {
            int invalid = fragment.getInvalid();
            ValidWeatherDateSet validWeatherDateSet = fragment.getValidWeatherDateSet();
            int dayMargin = validWeatherDateSet == null?0:validWeatherDateSet.getDayMargin();
            if(invalid == 0 && dayMargin <= 1) {
                if(this.indexCursor == null) {
                    // Columns 0 to 9 come in the order of dressIndexColumns; the caller,
                    // queryAllCursors, closes this cursor in its finally block.
                    this.indexCursor = WeatherDbUtils.queryCityWeatherCursor(this.cityCode, this.cityId, this.queryHelper.dressIndexColumns);
                }

                if(this.indexCursor != null && this.indexCursor.moveToFirst()) {
                    indexEntry.setmDressIndex(this.indexCursor.getInt(0));
                    indexEntry.setmDressCategory(this.indexCursor.getString(1));
                    indexEntry.setmDressDetails(this.indexCursor.getString(2));
                    indexEntry.setmComfortIndex(this.indexCursor.getInt(3));
                    indexEntry.setmComfortCategory(this.indexCursor.getString(4));
                    indexEntry.setmComfortDetails(this.indexCursor.getString(5));
                    indexEntry.setmSpfIndex(this.indexCursor.getInt(6));
                    indexEntry.setmSpfCategory(this.indexCursor.getString(7));
                    indexEntry.setmSpfDetails(this.indexCursor.getString(8));
                    indexEntry.setmUmbrellaIndex(this.indexCursor.getInt(9));
                }
            }

            fragment.setmIndexEntry(indexEntry);
            if(this.callback != null) {
                this.callback.onFragmentSelected(fragment);
            }

        }
    }

    /**
     * Runs the load's queries in a fixed order. The live, AQI, alert and interval blocks store
     * plain values first, because initLiveData copies those values into the entries. Each block
     * closes its cursor in its own finally block, so a failure in one block is logged and does not
     * stop the blocks after it.
     */
    public final void queryAllCursors() {
        if(this.cityOrderCursor == null) {
            try {
                // The live row comes from queryCityAqiCursor with weatherDetailColumns; indexes 0
                // to 26 below must match that array's order.
                this.cityOrderCursor = WeatherDbUtils.queryCityAqiCursor(this.cityCode, this.cityId, this.queryHelper.weatherDetailColumns);
                if(this.cityOrderCursor != null && this.cityOrderCursor.moveToFirst()) {
                    this.invalid = this.cityOrderCursor.getInt(0);
                    this.curTime = this.cityOrderCursor.getString(1);
                    this.curTemp = this.cityOrderCursor.getString(2);
                    this.liveCondition = this.cityOrderCursor.getString(3);
                    this.liveBackground = this.cityOrderCursor.getInt(4);
                    this.lowTemp = this.cityOrderCursor.getString(5);
                    this.highTemp = this.cityOrderCursor.getString(6);
                    // Overseas mode reads the condition icon from column 26 instead of column 7,
                    // the same split used for the forecast icon columns 36 and 5 elsewhere.
                    if(WeatherUtils.overseas) {
                        this.liveConditionIcon = this.cityOrderCursor.getInt(26);
                    } else {
                        this.liveConditionIcon = this.cityOrderCursor.getInt(7);
                    }

                    this.dressIndex = this.cityOrderCursor.getInt(8);
                    this.link = this.cityOrderCursor.getString(9);
                    this.conditionCode = this.cityOrderCursor.getString(10);
                    this.sunTime = this.cityOrderCursor.getString(11);
                    this.humidity = this.cityOrderCursor.getString(12);
                    this.visibility = this.cityOrderCursor.getString(13);
                    this.uvIndex = this.cityOrderCursor.getInt(14);
                    this.pressure = this.cityOrderCursor.getString(15);
                    this.sourceName = this.cityOrderCursor.getString(16);
                    this.sourceUrl = this.cityOrderCursor.getString(17);
                    this.timezone = this.cityOrderCursor.getString(18);
                    this.dailyUrl = this.cityOrderCursor.getString(19);
                    this.exposureStr = this.cityOrderCursor.getString(20);
                    this.lastHourTemp = this.cityOrderCursor.getString(21);
                    this.sourceType = this.cityOrderCursor.getString(22);
                    this.pm25Url = this.cityOrderCursor.getString(23);
                    this.uvIndexUrl = this.cityOrderCursor.getString(24);
                    this.uvIndexLevel = this.cityOrderCursor.getInt(25);
                }
            } catch (Exception e) {
                WeatherLog.error("LoadWeatherInfoTask", "queryCityOrder() exception:" + e.getMessage());
            } finally {
                // Closing and nulling here means a later call of this method queries again instead
                // of reusing a cursor.
                if(this.cityOrderCursor != null) {
                    this.cityOrderCursor.close();
                    this.cityOrderCursor = null;
                }

            }
        }

        if(aqiCursor == null) {
            try {
                // The AQI columns arrive in this order: level, level code, value, PM2.5, link,
                // NO2, SO2, PM10, CO. Note the pollutant order, since a reordered aqiColumns array
                // would silently swap values.
                aqiCursor = WeatherDbUtils.queryCityCursor(this.cityCode, this.cityId, this.queryHelper.aqiColumns);
                if(aqiCursor != null && aqiCursor.moveToFirst()) {
                    this.aqiLevel = aqiCursor.getString(0);
                    this.aqiLevelCode = aqiCursor.getInt(1);
                    this.aqiValue = aqiCursor.getString(2);
                    this.pm25Value = aqiCursor.getString(3);
                    this.aqiLink = aqiCursor.getString(4);
                    this.no2Value = aqiCursor.getString(5);
                    this.so2Value = aqiCursor.getString(6);
                    this.pm10Value = aqiCursor.getString(7);
                    this.coValue = aqiCursor.getString(8);
                    // pm25Display is set only when the AQI row exists, so it stays null otherwise.
                    this.pm25Display = this.pm25Value;
                }
            } catch (Exception e) {
                WeatherLog.error("LoadWeatherInfoTask", "queryCityAqi() exception:" + e.getMessage());
            } finally {
                if(aqiCursor != null) {
                    aqiCursor.close();
                    aqiCursor = null;
                }

            }
        }

        if(this.alertCursor == null) {
            try {
                // The seven reassignable lists are replaced with empty ones before any row is
                // read, so a failed query leaves them empty rather than stale.
                this.alertCursor = WeatherDbUtils.queryAlertCursor(this.cityCode, this.cityId, this.queryHelper.alertColumns);
                this.alertTypeList = new ArrayList<>();
                this.alertContentList = new ArrayList<>();
                this.alertPublisherList = new ArrayList<>();
                this.alertLevelList = new ArrayList<>();
                this.alertDescriptionList = new ArrayList<>();
                this.alertDescriptionEnList = new ArrayList<>();
                this.alertUrlList = new ArrayList<>();
                if(this.alertCursor != null && this.alertCursor.moveToFirst()) {
                    // The first alert row is also kept in the single alert fields, which
                    // initLiveData passes to the entry next to the lists.
                    this.alertType = this.alertCursor.getString(0);
                    this.alertLevel = this.alertCursor.getString(1);
                    this.alertDescription = this.alertCursor.getString(2);
                    this.alertDescriptionEnglish = this.alertCursor.getString(7);
                    this.alertUrl = this.alertCursor.getString(8);

                    // Column mapping per row: 0 type, 1 level, 2 description, 3 content, 4
                    // publisher, 5 source, 6 duration, 7 English description, 8 URL.
                    do {
                        this.alertTypeList.add(this.alertCursor.getString(0));
                        this.alertContentList.add(this.alertCursor.getString(3));
                        this.alertPublisherList.add(this.alertCursor.getString(4));
                        this.alertLevelList.add(this.alertCursor.getString(1));
                        this.alertDescriptionList.add(this.alertCursor.getString(2));
                        this.alertSourceList.add(this.alertCursor.getString(5));
                        this.alertDurationList.add(this.alertCursor.getString(6));
                        this.alertDescriptionEnList.add(this.alertCursor.getString(7));
                        this.alertUrlList.add(this.alertCursor.getString(8));
                    } while(this.alertCursor.moveToNext());
                }
            } catch (Exception e) {
                WeatherLog.error("LoadWeatherInfoTask", "queryAlertCursor() exception:" + e.getMessage());
            } finally {
                if(this.alertCursor != null) {
                    this.alertCursor.close();
                    this.alertCursor = null;
                }

            }
        }

        if(this.hourIntervalCursor == null) {
            Uri configUri = WeatherConfigTable.CONTENT_URI;
            // The client is held for the update below, while the read goes through WeatherDbUtils;
            // both are released when the try block ends.
            try(ContentProviderClient client = app.getContentResolver().acquireUnstableContentProviderClient(configUri)) {
                this.hourIntervalCursor = WeatherDbUtils.queryWeatherConfigCursor(this.queryHelper.hourlyForecastIntervalColumns);
                if(this.hourIntervalCursor != null && this.hourIntervalCursor.moveToFirst()) {
                    int columnIndex_interval = hourIntervalCursor.getColumnIndex("hourly_forecast_interval");
                    this.hourInterval = this.hourIntervalCursor.getInt(columnIndex_interval);
                    // The saved preference takes priority. For example, a stored interval of 3 and
                    // a preference of 2 rewrite the config row whose interval is 3 to 2 and use 2
                    // here; with no preference the default 2 is compared.
                    int spInterval = PreferenceUtils.getInt2("hourly_setting_interval", 2);
                    if(spInterval != this.hourInterval) {
                        ContentValues updateCV = new ContentValues();
                        updateCV.put("hourly_forecast_interval", Integer.valueOf(spInterval));
                        client.update(configUri, updateCV, "hourly_forecast_interval=?", new String[]{"" + this.hourInterval});
                        this.hourInterval = spInterval;
                    }

                    // FragmentInfo receives the interval only when the config row was read;
                    // otherwise it keeps its own value.
                    this.fragmentInfo.setHourInterVal(this.hourInterval);
                }
            } catch (Exception e) {
                WeatherLog.error("LoadWeatherInfoTask", "queryHourInterVal exception:" + e.getMessage());
            } finally {
                if(this.hourIntervalCursor != null) {
                    this.hourIntervalCursor.close();
                    this.hourIntervalCursor = null;
                }

            }
        }

        try {
            // initLiveData must run first: it opens the daily-forecast cursor and stores the date
            // set and invalid value that both forecast methods read.
            this.initLiveData();
            // Form 0 fills the first screen with forecastDays - 1 days and then initFutureData
            // appends the rest, while any other form puts every cursor day on the first screen.
            int displayForm = PreferenceUtils.getInt2("daily_forecast_display_form", 0);
            if(displayForm == 0) {
                this.initFirstScreenFutureData(true);
            } else {
                this.initFirstScreenFutureData(false);
            }

            if(displayForm == 0) {
                this.initFutureData();
            }
        } catch (Exception e) {
            WeatherLog.error("LoadWeatherInfoTask", "queryWeatherMsg() exception:" + e.getMessage());
        } finally {
            // The daily-forecast cursor is shared by initLiveData, initDetailData and both
            // forecast methods, so it is closed only after all of them have run.
            if(this.dailyForecastCursor != null) {
                this.dailyForecastCursor.close();
                this.dailyForecastCursor = null;
            }

        }

        try {
            // Runs after the live step because loadIndexData reads the invalid value and date set
            // stored on FragmentInfo there.
            this.loadIndexData();
        } catch (Exception e) {
            String message = e.getMessage();
            WeatherLog.error("LoadWeatherInfoTask", "queryCityIndex() exception:" + message);
        } finally {
            if(this.indexCursor != null) {
                this.indexCursor.close();
                this.indexCursor = null;
            }

        }

    }

    /**
     * The listener calls made during the load therefore run on the AsyncTask worker thread; the
     * method returns null and onPostExecute does nothing, so results reach callers only through
     * the listener.
     */
    @Override
    public final String doInBackground(String... params) {
        this.loadWeatherInfo();
        return null;
    }

    @Override
    public final void onPostExecute(String result) {
    }

    /**
     * Fills the DetailEntry from the daily row whose date matches the current day offset, then
     * recomputes the day flag and time period from the sun and twilight times it just stored.
     * initLiveData calls this after setting the date set and invalid value, and this method needs
     * the daily-forecast cursor still open.
     */
    public final void initDetailData() {
        FragmentInfo fragment = this.fragmentInfo;
        DetailEntry entry = fragment.getDetailEntry();
        if(entry != null) {
            int invalid = fragment.getInvalid();
            ValidWeatherDateSet validWeatherDateSet = fragment.getValidWeatherDateSet();
            int dayMargin = validWeatherDateSet == null?0:validWeatherDateSet.getDayMargin();
            // The date string for the day-margin offset is what column 16 of each daily row is
            // compared against to find the current day.
            String dateStr = validWeatherDateSet == null?"":validWeatherDateSet.getDateStr(dayMargin);
            // UV and pressure come from the live row and are set even when no forecast row
            // matches.
            entry.setUvindex(String.valueOf(this.uvIndex));
            entry.setUvIndexLevel(String.valueOf(this.uvIndexLevel));
            WeatherLog.verbose("LoadWeatherInfoTask", "initDetailData ********** pressure = " + this.pressure + this.cityId + this.cityCode + this.callback);
            entry.setPressure(this.pressure);
            if(this.dailyForecastCursor != null && this.dailyForecastCursor.moveToFirst()) {
                do {
                    // Rows are scanned from the first; the invalid check is made per row, so
                    // invalid data copies nothing while the loop still runs to the end.
                    if(invalid == 0 && TextUtils.equals(dateStr, this.dailyForecastCursor.getString(16))) {
                        entry.setForecast(this.dailyForecastCursor.getString(9));
                        entry.setBodytemp(this.dailyForecastCursor.getString(10));
                        entry.setHumidity(this.dailyForecastCursor.getString(11));
                        entry.setSunrise(this.dailyForecastCursor.getString(6));
                        entry.setSunset(this.dailyForecastCursor.getString(7));
                        entry.setMoonrise(this.dailyForecastCursor.getString(19));
                        entry.setMoonset(this.dailyForecastCursor.getString(20));
                        entry.setWindInfo(this.dailyForecastCursor.getString(12), this.dailyForecastCursor.getString(13), this.dailyForecastCursor.getString(37));
                        entry.setWindCode(this.dailyForecastCursor.getString(14), this.dailyForecastCursor.getString(15));
                        entry.setLink(this.dailyForecastCursor.getString(8));
                        entry.setVisible(this.dailyForecastCursor.getInt(18));
                        entry.setPressureTendency(this.dailyForecastCursor.getString(21));
                        entry.setMoonPhase(this.dailyForecastCursor.getString(22));
                        entry.setDawnStartTime(this.dailyForecastCursor.getString(23));
                        entry.setDawnEndTime(this.dailyForecastCursor.getString(24));
                        entry.setTwilightStartTime(this.dailyForecastCursor.getString(25));
                        entry.setTwilightEndTime(this.dailyForecastCursor.getString(26));
                        entry.setWindDegree(this.dailyForecastCursor.getInt(27));// 罗盘风向
                        entry.setFeelTempUrl(this.dailyForecastCursor.getString(28));
                        entry.setWindUrl(this.dailyForecastCursor.getString(29));
                        entry.setHumidityUrl(this.dailyForecastCursor.getString(30));
                        entry.setMainPageUvIndexUrl(this.dailyForecastCursor.getString(31));
                        entry.setVisibilityUrl(this.dailyForecastCursor.getString(32));
                        entry.setPressureUrl(this.dailyForecastCursor.getString(33));
                        entry.setNewVisibility(this.dailyForecastCursor.getString(34));
                        entry.setSunRiseSunSetUrl(this.dailyForecastCursor.getString(35));
                        // Tomorrow's sun times come from absolute position dayMargin + 1, not from
                        // the row after the match. For example, margin 0 with 15 rows reads row 1,
                        // and margin 14 with 15 rows sets none.
                        if(dayMargin + 1 < this.dailyForecastCursor.getCount()) {
                            this.dailyForecastCursor.moveToPosition(dayMargin + 1);
                            entry.setTomorrowSunrise(this.dailyForecastCursor.getString(6));
                            entry.setTomorrowSunset(this.dailyForecastCursor.getString(7));
                        }
                        // Stops at the first matching date, so a duplicate date later in the
                        // cursor is ignored.
                        break;
                    }
                } while(this.dailyForecastCursor.moveToNext());

            }
            if(validWeatherDateSet != null) {
                long[] periods = validWeatherDateSet.getTimePeriodOfCurHour(entry.getSunrise(), entry.getSunset(), entry.getDawnStartTime(), entry.getDawnEndTime(), entry.getTwilightStartTime(), entry.getTwilightEndTime());
                // The first element decides the flag: 0 gives 2 (not day), and any other value
                // gives 1 and also becomes the time period.
                int timeStamp = (int)periods[0];
                boolean isDayPeriod = timeStamp != 0;
                fragment.setDayFlag(isDayPeriod?1:2);
                fragment.setmTimePeriod(timeStamp);
            }
            fragment.setDetailEntry(entry);
            // The listener sees the entry after the day flag update above.
            if(this.callback != null) {
                this.callback.onFragmentDestroyed(fragment);
            } else {
                WeatherLog.error("LoadWeatherInfoTask", "initDetailData mCallback is null" + this.cityId + this.cityCode + this);
            }

        }
    }

    /**
     * Adds the forecast days shown on the first screen, optionally preceded by a previous-day
     * item. With todayData true it adds forecastDays - 1 days; with false it adds every cursor
     * day, leaving out the trailing previous-day row when one was found. It needs initLiveData to
     * have stored the date set, invalid value and getIsRenvoTro() flag first.
     */
    public final void initFirstScreenFutureData(boolean todayData) {
        FragmentInfo fragment = this.fragmentInfo;
        ForecastEntry entry = fragment.getForecastEntry();
        if(entry == null) {
            WeatherLog.verbose("LoadWeatherInfoTask", "initFirstScreenFutureData entry is null,return");
        } else {
            ValidWeatherDateSet validWeatherDateSet = fragment.getValidWeatherDateSet();
            int invalid = fragment.getInvalid();
            int dayMargin = validWeatherDateSet == null?0:validWeatherDateSet.getDayMargin();
            boolean isLocating = WeatherUtils.overseas;
            // The previous-day item is added only for valid data, and when the city is not
            // getIsRenvoTro() unless the app is in overseas mode.
            if((isLocating || !fragment.getIsRenvoTro()) && invalid == 0) {
                // The last cursor row is checked against the offset -1 date; when they match, that
                // row supplies the previous-day item.
                if(this.dailyForecastCursor != null && this.dailyForecastCursor.moveToPosition(this.dailyForecastCursor.getCount() - 1)) {
                    String lastDate = this.dailyForecastCursor.getString(16);
                    String yesterDay = validWeatherDateSet == null?"":validWeatherDateSet.getDateStr(-1);
                    WeatherLog.debug("LoadWeatherInfoTask", "lastDate is " + lastDate + ", yesterdayDate is " + yesterDay);
                    if(!TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(yesterDay)) {
                        this.lastDateIsYesterday = lastDate.equals(yesterDay);
                    }

                    // Without a matching last row, a placeholder is added with icon -1 and empty
                    // temperatures, link, description and condition, so the list keeps the same
                    // shape.
                    if(!this.lastDateIsYesterday) {
                        String weekDay = validWeatherDateSet == null?"":validWeatherDateSet.getWeekStr(-1);
                        String monthDay = validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(-1)[0];
                        String dayMonthInt = validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(-1)[1];
                        boolean skipped = this.isLinkSkipped();
                        entry.addFutureData(weekDay, monthDay, dayMonthInt, -1, "", "", "", skipped, "", "");
                    } else {
                        String weekDay = validWeatherDateSet == null?"":validWeatherDateSet.getWeekStr(-1);
                        String yesterdayDate = validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(-1)[0];
                        String yesterdayDescripDate = validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(-1)[1];
                        String tempLow = this.dailyForecastCursor.getString(3);
                        String tempHigh = this.dailyForecastCursor.getString(4);
                        int dayIcon = this.dailyForecastCursor.getInt(5);
                        // Overseas mode takes the icon from column 36, otherwise the day icon from
                        // column 5.
                        int icon = isLocating?this.dailyForecastCursor.getInt(36):dayIcon;
                        String dayLink = this.dailyForecastCursor.getString(8);
                        String description = this.dailyForecastCursor.getString(17);
                        String condition = this.dailyForecastCursor.getString(1);
                        boolean linkSkipped = this.isLinkSkipped();
                        entry.addFutureData(weekDay, yesterdayDate, yesterdayDescripDate, icon, tempHigh, tempLow, dayLink, linkSkipped, description, condition);
                    }
                }
            }

            // For example, with forecastDays 7 and todayData true, 6 days are added. With
            // todayData false and 15 rows, 14 days are added when the last row is the previous day
            // and 15 otherwise.
            int dayCount = WeatherUtils.forecastDays - 1;
            if(!todayData && this.dailyForecastCursor != null) {
                if(!this.lastDateIsYesterday) {
                    dayCount = this.dailyForecastCursor.getCount();
                } else {
                    dayCount = this.dailyForecastCursor.getCount() - 1;
                }
            }

            int position = 0;
            while(position < dayCount) {
                String weekDay = validWeatherDateSet == null?"":validWeatherDateSet.getWeekStr(position);
                String festival = "";
                if(validWeatherDateSet != null) {
                    // Festival names are read from the festival preferences keyed by the date
                    // string for this day offset; a missing key yields an empty label.
                    String spKey = WeatherUtils.getDateStr(position, validWeatherDateSet.getValidDate());
                    festival = PreferenceUtils.getFestivalPrefs().getString(spKey, "");
                }

                boolean locating = WeatherUtils.overseas;
                // The weekday replaces the festival label in overseas mode, for getIsRenvoTro()
                // cities, or when no festival is stored.
                if(locating || fragment.getIsRenvoTro() || TextUtils.isEmpty(festival)) {
                    festival = weekDay;
                }

                String monthDay = validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(position)[0];
                String descriptionDate = validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(position)[1];
                boolean linkSkipped = this.isLinkSkipped();
                String tempLow = "";
                String tempHigh = "";
                String dayLink = "";
                String description = "";
                String condition = "";
                int dayIcon = 0;
                // Day N reads row N + dayMargin; for example, day 0 with margin 1 reads row 1. A
                // move past the last row leaves empty values and icon 0, and the day is still
                // added.
                if(invalid == 0 && this.dailyForecastCursor != null && this.dailyForecastCursor.moveToPosition(position + dayMargin)) {
                    tempLow = this.dailyForecastCursor.getString(3);
                    tempHigh = this.dailyForecastCursor.getString(4);
                    dayIcon = locating?this.dailyForecastCursor.getInt(36):this.dailyForecastCursor.getInt(5);
                    dayLink = this.dailyForecastCursor.getString(8);
                    description = this.dailyForecastCursor.getString(17);
                    condition = this.dailyForecastCursor.getString(1);
                }

                entry.addFutureData(festival, monthDay, descriptionDate, dayIcon, tempHigh, tempLow, dayLink, linkSkipped, description, condition);
                ++position;
            }

            // The listener call happens once, after every day has been added.
            fragment.setForecastEntry(entry);
            if(this.callback != null) {
                this.callback.onFragmentPaused(fragment);
            }

        }
    }

    /**
     * Builds the hourly strip: one item for now, then one item per hourly row, with sunrise and
     * sunset items placed among the hours. A variable named pressure counts hours since the last
     * hour that had a temperature and icon, or since the last sun item, and is stored as hourGone.
     * The method needs the live, forecast and detail entries, an open hourly cursor, and the date
     * set and invalid value stored by initLiveData.
     */
    public final void initFirstScreenHourData() {
        FragmentInfo fragment = this.fragmentInfo;
        ForecastEntry forecastEntry = fragment.getForecastEntry();
        LiveEntry liveEntry = fragment.getLiveEntry();
        DetailEntry detailEntry = fragment.getDetailEntry();
        String cityCode = this.cityCode;
        String cityId = this.cityId;
        if(forecastEntry != null && liveEntry != null && detailEntry != null) {
            if(this.hourCursor != null && this.hourCursor.moveToFirst()) {
                int liveConditionIcon = liveEntry.getLiveConditionIcon();
                boolean isDay = fragment.getIsDay();
                // The now item uses the live condition icon and the live entry's wind, AQI and UV
                // levels; the first argument to getLevelIndex picks the kind: 0 for wind, 1 for
                // AQI, 2 for UV.
                int dayIcon = this.weatherUtils.getConditionIconRes(liveConditionIcon, isDay, false);
                String curTemperature = liveEntry.getCurTemp();
                String index = liveEntry.getLink();
                int windLevel = detailEntry.getWindLevel(this.app);
                int windIndex = this.weatherUtils.getLevelIndex(0, windLevel, false);
                String windDescription = WeatherUtils.overseas?detailEntry.getWindPowerInfoOver(this.app) : adbase.WeatherUtils.getWindLevelDesc(windLevel, this.app);
                int aqiLevel = liveEntry.getAqiLevelInt(this.app);
                String aqiDescription = adbase.WeatherUtils.getWeatherLevelText(aqiLevel, this.app);
                int aqiIndex = this.weatherUtils.getLevelIndex(1, aqiLevel, false);
                int uvLevel = detailEntry.getUvLevel(this.app);
                String uvDescription = adbase.WeatherUtils.getUvDesc(uvLevel, this.app);
                int uvIndex = this.weatherUtils.getLevelIndex(2, uvLevel, false);
                // The label text comes from an app string resource; this item is marked as the
                // current one by the flag after the temperature.
                forecastEntry.addHourData("", this.app.getString(2131690285), dayIcon, liveConditionIcon, curTemperature, true, true, index, null, isDay, windIndex, aqiIndex, uvIndex, windDescription, aqiDescription, uvDescription, aqiLevel, windLevel, uvLevel);
                // Despite its name, this is the number of hourly rows, and it sets how many hour
                // slots the loop fills.
                int countPerDay = this.hourCursor.getCount();
                int invalid = fragment.getInvalid();
                WeatherLog.verbose("LoadWeatherInfoTask", StringBuilderHelper.buildString("initHourData,count:", countPerDay, ",", cityId, "/").append(cityCode).append(",invalid:").append(invalid).toString());
                ValidWeatherDateSet validWeatherDateSet = fragment.getValidWeatherDateSet();
                ArrayList<String> sunInfoList = liveEntry.getSunInfoList();
                WeatherLog.error("LoadWeatherInfoTask", cityId + " get sunInfoList = " + sunInfoList);
                String defaultTime = "";
                // -1 is passed to getSunInfoIndex when there is no date set, and the next-hour
                // string then stays empty.
                long yesterdayMillis = -1;
                if(validWeatherDateSet != null) {
                    defaultTime = validWeatherDateSet.getNextHourStr();
                    yesterdayMillis = validWeatherDateSet.getValidDate().getTime();
                }

                boolean yesterdayData = true;
                // Invalid data starts the count at the row count, and since the loop skips all
                // lookups it is stored unchanged; otherwise counting resumes from the stored
                // hourGone.
                int pressure = invalid == 1?countPerDay:forecastEntry.getHourGone();
                // Parses the date and time strings from getHourTimeStr and the sun list, which
                // split into a date and an HH:mm part on the space.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                int spInterval = PreferenceUtils.getInt2("hourly_setting_interval", 2);
                // These values carry over between iterations, so an hour without a matching row,
                // or a sun item added before the lookup, uses the previous hour's values; "--" is
                // shown until a level is computed.
                String hourStrTimeText = "";
                String hourTemp = "";
                String hourIcon = "";
                String link = "";
                double hourWindSpeed = 0.0D;
                String tagUrl = "";
                String windPowerText = "--";
                String aqiText = "--";
                String uvText = "--";
                int iconIndex = -1;
                int hourWindIndex = 0;
                int hourAqiIndex = 0;
                int hourUvIndex = 0;
                int windPowerLevel = -1;
                int aqiLevelCode = -1;
                int uvIndexLevel = -1;
                int windValue = -1;
                int aqiValue = -1;
                int uvValue = -1;
                int aqiCount = 0;

                for(int hour = 0; hour < countPerDay; ++hour) {
                    String hourStr = WeatherUtils.getHourTimeStr(hour, defaultTime);
                    String[] hourParts = hourStr.split(" ");
                    String strTime = "";
                    // Only a two-part string yields a time part; anything else leaves strTime
                    // empty, and the item is then added with no time text.
                    if(hourParts != null && hourParts.length == 2) {
                        strTime = hourParts[1];
                    }

                    if(invalid == 0) {
                        // A negative index means no sun event belongs to this hour. An even index
                        // takes the sunrise icon and an odd one the sunset icon, matching the
                        // order in which initLiveData fills the list.
                        int sunIndex = WeatherUtils.getSunInfoIndex(yesterdayMillis, hourStr, sunInfoList);
                        boolean isSunHour = false;
                        if(sunIndex >= 0) {
                            boolean isSunrise = sunIndex % 2 == 0;
                            String sunStr = sunInfoList.get(sunIndex);
                            String[] sunTimeStr = sunStr.split(" ");
                            // A sun string that does not split into date and time adds no sun item
                            // and does not reset the hour count.
                            if(sunTimeStr != null && sunTimeStr.length == 2) {
                                long hourTime = 0L;
                                long sunTime = 0L;

                                try {
                                    hourTime = dateFormat.parse(hourStr).getTime();
                                    sunTime = dateFormat.parse(sunStr).getTime();
                                } catch (Exception e) {
                                    StringHelper.logException(e, new StringBuilder("sunInfoTime parse error "), "LoadWeatherInfoTask");
                                }

                                // Example: an hour of 07:00 and a sunrise at 06:45 give sub =
                                // -900,000 ms, inside the half hour, so the sun row is added
                                // after the hour's lookup. A sunrise at 06:20 gives -2,400,000 ms,
                                // so it is added before the lookup, with the previous hour's values.
                                long sub = sunTime - hourTime;
                                // the sun event lies within half an hour after or before this hour
                                isSunHour = -1800000L < sub && sub <= 1800000L;
                                // Index 20 (sunrise) or 21 (sunset) picks a symbol icon when the
                                // symbol engine is on and the loader supports it; otherwise, or on
                                // any Throwable, the fixed drawable stays.
                                int[] iconResIds = PreferenceUtils.iconResIdsLight;
                                if(isSunrise) {
                                    iconIndex = 20;
                                    dayIcon = 2131232547;
                                    try {
                                        if(PreferenceUtils.isSymbolEngineEnabled()) {
                                            int symbolIcon = iconResIds[20];
                                            if(ImageLoader.isSupported(symbolIcon)) {
                                                dayIcon = symbolIcon;
                                            }
                                        }
                                    } catch (Throwable t) {
                                        WeatherLog.errorWithThrowable("LoadWeatherInfoTask", "get symbol sunrise icon exception!", t);
                                    }
                                } else {
                                    iconIndex = 21;
                                    dayIcon = 2131232548;
                                    try {
                                        if(PreferenceUtils.isSymbolEngineEnabled()) {
                                            int symbolIcon = iconResIds[21];
                                            if(ImageLoader.isSupported(symbolIcon)) {
                                                dayIcon = symbolIcon;
                                            }
                                        }
                                    } catch (Throwable t) {
                                        WeatherLog.errorWithThrowable("LoadWeatherInfoTask", "get symbol sunset icon exception!", t);
                                    }
                                }
                                // At hour 0 there is no previous hour, so an early sun item copies
                                // the now item's temperature and levels instead.
                                if(hour == 0) {
                                    if(!isSunHour) {
                                        forecastEntry.addHourData("", sunTimeStr[1], dayIcon, iconIndex, curTemperature, true, false, index, null, isDay, windIndex, aqiIndex, uvIndex, windDescription, aqiDescription, uvDescription, aqiLevel, windLevel, uvLevel);
                                        // When the hourly preference interval is 2, the sun item
                                        // is added twice.
                                        if(spInterval == 2) {
                                            forecastEntry.addHourData("", sunTimeStr[1], dayIcon, iconIndex, curTemperature, true, false, index, null, isDay, windIndex, aqiIndex, uvIndex, windDescription, aqiDescription, uvDescription, aqiLevel, windLevel, uvLevel);
                                        }
                                    }
                                } else if(!isSunHour) {
                                    forecastEntry.addHourData(hourStrTimeText, sunTimeStr[1], dayIcon, iconIndex, hourTemp, true, false, link, null, yesterdayData, hourWindIndex, hourAqiIndex, hourUvIndex, windPowerText, aqiText, uvText, aqiLevelCode, windPowerLevel, uvIndexLevel);
                                    if(spInterval == 2) {
                                        forecastEntry.addHourData(hourStrTimeText, sunTimeStr[1], dayIcon, iconIndex, hourTemp, true, false, link, null, yesterdayData, hourWindIndex, hourAqiIndex, hourUvIndex, windPowerText, aqiText, uvText, aqiLevelCode, windPowerLevel, uvIndexLevel);
                                    }
                                }
                                // Adding a sun item restarts the count of hours since the last
                                // data.
                                pressure = 0;
                            }
                        }

                        // Counted before the lookup, so an hour with data ends at 0 and each later
                        // hour without data adds 1. For example, data for hours 0 to 3 and none
                        // for 4 and 5 leaves 2.
                        ++pressure;
                        // Every hour scans the cursor from row 0, and the first row whose column 0
                        // starts with the hour string is used; with no match, the previous hour's
                        // values stay.
                        for(int row = 0; this.hourCursor.moveToPosition(row); ++row) {
                            String text = this.hourCursor.getString(0);
                            if(!TextUtils.isEmpty(text) && text.startsWith(hourStr)) {
                                // Only the midnight slot gets a date label, so the strip shows a
                                // date where a new day begins.
                                if("00:00".equals(strTime)) {
                                    hourStrTimeText = WeatherUtils.getHourDate(text);
                                } else {
                                    hourStrTimeText = "";
                                }

                                link = this.hourCursor.getString(1);
                                // Overseas mode reads the icon code from column 8 instead of
                                // column 2.
                                if(WeatherUtils.overseas) {
                                    hourIcon = this.hourCursor.getString(8);
                                } else {
                                    hourIcon = this.hourCursor.getString(2);
                                }

                                hourTemp = this.hourCursor.getString(3);
                                tagUrl = this.hourCursor.getString(4);
                                windValue = this.hourCursor.getInt(5);
                                aqiValue = this.hourCursor.getInt(6);
                                uvValue = this.hourCursor.getInt(7);

                                // An empty or unparsable wind speed keeps the previous value,
                                // which starts at 0.0.
                                try {
                                    String windSpeedText = this.hourCursor.getString(9);
                                    if(!TextUtils.isEmpty(windSpeedText)) {
                                        hourWindSpeed = Double.parseDouble(windSpeedText);
                                    }
                                } catch (Exception e) {
                                    StringHelper.logException(e, new StringBuilder("hourWindSpeed parseDouble exception: "), "LoadWeatherInfoTask");
                                }

                                // Only an hour with both a temperature and an icon counts as
                                // having data.
                                if(!TextUtils.isEmpty(hourTemp) && !TextUtils.isEmpty(hourIcon)) {
                                    pressure = 0;
                                }
                                break;
                            }
                        }

                        // A sun event within half an hour of this slot is added after the lookup,
                        // so it uses this hour's values, and it is added twice when the interval
                        // is 2.
                        if(isSunHour && sunIndex >= 0) {
                            String[] hourLink = sunInfoList.get(sunIndex).split(" ");
                            if(hourLink != null && hourLink.length == 2) {
                                forecastEntry.addHourData(hourStrTimeText, hourLink[1], dayIcon, iconIndex, hourTemp, true, false, link, null, yesterdayData, hourWindIndex, hourAqiIndex, hourUvIndex, windPowerText, aqiText, uvText, aqiLevelCode, windPowerLevel, uvIndexLevel);
                                if(spInterval == 2) {
                                    forecastEntry.addHourData(hourStrTimeText, hourLink[1], dayIcon, iconIndex, hourTemp, true, false, link, null, yesterdayData, hourWindIndex, hourAqiIndex, hourUvIndex, windPowerText, aqiText, uvText, aqiLevelCode, windPowerLevel, uvIndexLevel);
                                }
                            }
                        }
                    }

                    // The daytime flag for each hour comes from the detail entry's sun times, so
                    // initDetailData must have run first; it also picks day or night icons.
                    yesterdayData = WeatherUtils.isDaytime(hourStr, fragment.getDetailEntry());
                    // The returned pair holds the icon resource at index 0 and the icon index at
                    // 1.
                    int[] symbolIcons = this.weatherUtils.getHourStaticIcon(hourIcon, yesterdayData);
                    dayIcon = symbolIcons[0];
                    iconIndex = symbolIcons[1];
                    // Overseas mode shows wind from the raw value and speed, other modes show the
                    // level text.
                    windPowerLevel = adbase.WeatherUtils.getWindLevel(windValue);
                    if(WeatherUtils.overseas) {
                        windPowerText = adbase.WeatherUtils.getWindInfo(this.app, windValue, hourWindSpeed);
                    } else {
                        windPowerText = adbase.WeatherUtils.getWindLevelDesc(windPowerLevel, this.app);
                    }

                    hourWindIndex = this.weatherUtils.getLevelIndex(0, windPowerLevel, false);
                    aqiLevelCode = adbase.WeatherUtils.getAqiLevel(aqiValue);// 空气指数等级
                    // Any hour with a known AQI level turns on the AQI row below; -1 marks an
                    // unknown level.
                    if(aqiLevelCode != -1) {
                        ++aqiCount;
                    }

                    aqiText = adbase.WeatherUtils.getWeatherLevelText(aqiLevelCode, this.app);
                    hourAqiIndex = this.weatherUtils.getLevelIndex(1, aqiLevelCode, false);
                    uvIndexLevel = adbase.WeatherUtils.getUvLevel(uvValue);
                    uvText = adbase.WeatherUtils.getUvDesc(uvIndexLevel, this.app);
                    hourUvIndex = this.weatherUtils.getLevelIndex(2, uvIndexLevel, false);
                    forecastEntry.addHourData(hourStrTimeText, strTime, dayIcon, iconIndex, hourTemp, true, false, link, tagUrl, yesterdayData, hourWindIndex, hourAqiIndex, hourUvIndex, windPowerText, aqiText, uvText, aqiLevelCode, windPowerLevel, uvIndexLevel);
                }

                androidx.fragment.app.LogStringUtils.s("addHourData,aqiCount:", aqiCount, "LoadWeatherInfoTask");
                // With no hour carrying a known AQI level, the strip's AQI display is turned off.
                forecastEntry.setIsShowAqi(aqiCount > 0);
                forecastEntry.setWeek(validWeatherDateSet == null?"":validWeatherDateSet.getWeekStr(0));
                forecastEntry.setDate(validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(0)[0]);
                forecastEntry.setDescriptionDate(validWeatherDateSet == null?"":validWeatherDateSet.getMonthDayStr(0)[1]);
                // The final count is saved so the next load resumes counting from it.
                forecastEntry.setHourGone(pressure);
                fragment.setForecastEntry(forecastEntry);
            } else {
                WeatherLog.error("LoadWeatherInfoTask", "initFirstScreenHourData mHourDataCursor is null,return " + cityId + "/" + cityCode);
            }
        } else {
            WeatherLog.error("LoadWeatherInfoTask", "initFirstScreenHourData forecastEntry or liveEntry is null,return " + cityId + "/" + cityCode);
        }
    }

    /**
     * Opens the daily-forecast and hourly cursors, builds the date set, and fills the live entry.
     * It then stores the invalid value, date set and getIsRenvoTro() flag on FragmentInfo and
     * calls initDetailData and initFirstScreenHourData, which depend on those values. It needs
     * queryAllCursors to have filled the live, AQI and alert fields first; the daily cursor it
     * opens is left open for the later forecast methods.
     */
    public final void initLiveData() throws RemoteException {
        FragmentInfo fragmentInfo = this.fragmentInfo;
        LiveEntry entry = fragmentInfo.getLiveEntry();
        if(entry == null) {
            WeatherLog.error("LoadWeatherInfoTask", "initLiveData entry == null");
        } else {
            // The skip status is read before any cursor is opened, so it is set even when the
            // hourly block is skipped.
            entry.setSkip(this.isLinkSkipped());
            if(this.dailyForecastCursor == null) {
                // This cursor is not closed here, because the detail and forecast methods reuse
                // it; queryAllCursors closes it.
                this.dailyForecastCursor = WeatherDbUtils.queryCityForecastCursor(this.cityCode, this.cityId, this.queryHelper.forecastColumns);
            }

            if(this.hourCursor == null) {
                try {
                    this.hourCursor = WeatherDbUtils.queryCityInfoCursor(this.cityCode, this.cityId, this.queryHelper.hourlyColumns);
                    // The date set is derived from the hourly rows together with the live time,
                    // humidity, visibility, invalid value and sun time; its day margin is the
                    // offset of the current day within the daily rows.
                    ValidWeatherDateSet dateSet = this.weatherUtils.getValidWeatherDateSet(this.hourCursor, this.curTime, this.humidity, this.visibility, this.invalid, this.sunTime);
                    int invalid = this.invalid;
                    int dayMargin = dateSet.getDayMargin();
                    entry.setmTimezone(this.timezone);
                    // A margin of 0 means the live row describes today, so its values are used as
                    // they stand.
                    if(dayMargin == 0) {
                        entry.setCurTemp(this.curTemp);
                        entry.setLiveCondition(this.liveCondition);
                        entry.setLiveBackground(this.liveBackground);
                        entry.setLowTemp(this.lowTemp);
                        entry.setHighTemp(this.highTemp);
                        entry.setLiveConditionIcon(this.liveConditionIcon);
                        entry.setDressIndex(this.dressIndex);
                        entry.setLink(this.link);
                        entry.setConditionCode(this.conditionCode);
                        entry.setLiveAqiLevel(this.aqiLevel);
                        entry.setLiveAqiLevelCode(this.aqiLevelCode);
                        entry.setSourceName(this.sourceName);
                        entry.setSourceUrl(this.sourceUrl);
                        entry.setSourceType(this.sourceType);
                        entry.setLastHourTemp(this.lastHourTemp);
                        entry.setPm25Url(this.pm25Url);
                        entry.setUvIndexUrl(this.uvIndexUrl);
                    }

                    // With a positive margin and data not marked 1, today's values come from the
                    // daily row at that margin. For example, margin 1 reads row 1; with data
                    // marked 1 neither branch sets these values.
                    if(invalid != 1 && dayMargin > 0) {
                        if(this.dailyForecastCursor != null && this.dailyForecastCursor.moveToPosition(dayMargin)) {
                            entry.setCurTemp(this.dailyForecastCursor.getString(0));
                            entry.setLiveCondition(this.dailyForecastCursor.getString(1));
                            entry.setLiveBackground(this.dailyForecastCursor.getInt(2));
                            entry.setLowTemp(this.dailyForecastCursor.getString(3));
                            entry.setHighTemp(this.dailyForecastCursor.getString(4));
                            if(WeatherUtils.overseas) {
                                entry.setLiveConditionIcon(this.dailyForecastCursor.getInt(36));
                            } else {
                                entry.setLiveConditionIcon(this.dailyForecastCursor.getInt(5));
                            }
                            WeatherLog.verbose("LoadWeatherInfoTask", "initLiveData add currentDay sunInfo");
                        }
                    }

                    // Needs a row after the current day. For example, margin 0 with 15 rows adds
                    // six times and the feels-like value from row 0, then sunrise and sunset from
                    // row 1, eight values in all.
                    if(this.dailyForecastCursor != null && dayMargin + 1 < this.dailyForecastCursor.getCount()) {
                        this.dailyForecastCursor.moveToPosition(dayMargin);
                        entry.addSunInfoList(this.dailyForecastCursor.getString(6));
                        entry.addSunInfoList(this.dailyForecastCursor.getString(7));
                        //黎明开始,结束 暮光开始，结束
                        entry.addSunInfoList(this.dailyForecastCursor.getString(23));//DawnStartTime
                        entry.addSunInfoList(this.dailyForecastCursor.getString(24));//DawnEndTime
                        entry.addSunInfoList(this.dailyForecastCursor.getString(25));//TwilightStartTime
                        entry.addSunInfoList(this.dailyForecastCursor.getString(26));//TwilightEndTime
                        entry.setRealFeelLike(this.dailyForecastCursor.getString(10));
                        this.dailyForecastCursor.moveToPosition(dayMargin + 1);
                        entry.addSunInfoList(this.dailyForecastCursor.getString(6));
                        entry.addSunInfoList(this.dailyForecastCursor.getString(7));
                        WeatherLog.error("LoadWeatherInfoTask", this.cityId + " add sunInfoList = " + entry.getSunInfoList());
                    }

                    entry.setAlertType(this.alertType);
                    entry.setAlertLevel(this.alertLevel);
                    entry.setAlertDescription(this.alertDescription);
                    entry.setAlertDescriptionEnglish(this.alertDescriptionEnglish);
                    entry.setAlertUrl(this.alertUrl);
                    entry.setAlertTypeList(this.alertTypeList);
                    entry.setAlertContentList(this.alertContentList);
                    entry.setAlertPublisherList(this.alertPublisherList);
                    entry.setAlertLevelList(this.alertLevelList);
                    entry.setAlertDescriptionList(this.alertDescriptionList);
                    entry.setAlertDescriptionEnList(this.alertDescriptionEnList);
                    entry.setAlertUrlList(this.alertUrlList);
                    entry.setAlertSourceList(this.alertSourceList);
                    entry.setAlertDurationList(this.alertDurationList);
                    entry.setExposureStr(this.exposureStr);

                    boolean isRenvoTro = WeatherUtils.isRenvoTro(this.cityCode);
                    // These values must be stored before the calls below, because initDetailData
                    // and initFirstScreenHourData read them from FragmentInfo.
                    fragmentInfo.setInvalidValue(invalid);
                    fragmentInfo.setIsRenvoTro(isRenvoTro);
                    fragmentInfo.setValidWeatherDateSet(dateSet);
                    fragmentInfo.setLiveEntry(entry);
                    fragmentInfo.setDailyUrl(this.dailyUrl);
                    fragmentInfo.setPm25Value(this.pm25Display);
                    ArrayList<String> sunInfoList = entry.getSunInfoList();
                    // The code above adds eight values in the order sunrise, sunset, dawn start,
                    // dawn end, twilight start and twilight end, then the next day's sunrise and
                    // sunset; indexes 0 to 5 are passed to getTimePeriodOfCurHour.
                    if(sunInfoList != null && sunInfoList.size() >= 2) {
                        long[] timePeriodsEntry = dateSet.getTimePeriodOfCurHour(sunInfoList.get(0), sunInfoList.get(1), sunInfoList.get(2), sunInfoList.get(3), sunInfoList.get(4), sunInfoList.get(5));
                        int timePeriod = (int) timePeriodsEntry[0];
                        fragmentInfo.setDayFlag(timePeriod != 0?1:2);
                        fragmentInfo.setmTimePeriod(timePeriod);
                    }

                    // The listener gets the live entry before detail and hourly data are added,
                    // and gets onFragmentLoaded after both are done.
                    if(this.callback != null) {
                        this.callback.onFragmentResumed(fragmentInfo);
                    }

                    this.initDetailData();
                    this.initFirstScreenHourData();
                    if(this.callback != null) {
                        this.callback.onFragmentLoaded(fragmentInfo);
                    }
                } catch (Exception e) {
                    // Any failure from here stops the detail and hourly steps too; the hourly
                    // cursor is still closed in the finally block.
                    WeatherLog.error("LoadWeatherInfoTask", "queryHourData() exception:" + e.getMessage() + Arrays.toString(e.getStackTrace()));
                } finally {
                    if(this.hourCursor != null) {
                        this.hourCursor.close();
                        this.hourCursor = null;
                    }

                }

            } else {
                // A non-null hourly cursor skips the whole block, so the date set, detail and
                // hourly data are not rebuilt.
                WeatherLog.error("LoadWeatherInfoTask", "mHourDataCursor != null");
            }
        }
    }

    /**
     * Appends days from forecastDays - 1 to the end of the cursor, after the first screen's
     * forecastDays - 1 days. Day N is read from cursor position N + dayMargin, as on the first
     * screen. For example, day 6 with margin 1 reads position 7.
     */
    public final void initFutureData() {
        FragmentInfo fragment = this.fragmentInfo;
        ForecastEntry entry = fragment.getForecastEntry();
        if(entry != null) {
            ValidWeatherDateSet validWeatherDateSet = fragment.getValidWeatherDateSet();
            int invalid = fragment.getInvalid();
            // The same day margin as the first screen keeps the appended days in line with the
            // first screen's days.
            int dayMargin = validWeatherDateSet == null?0:validWeatherDateSet.getDayMargin();

            if(this.dailyForecastCursor != null) {

                // With forecastDays 7 and 15 rows, days 6 to 14 are appended; a cursor with 6 or
                // fewer rows appends nothing.
                for(int day = WeatherUtils.forecastDays - 1; day < dailyForecastCursor.getCount(); ++day) {
                    String weekDay = validWeatherDateSet == null ? "" : validWeatherDateSet.getWeekStr(day);
                    String festival;
                    if(validWeatherDateSet == null) {
                        festival = "";
                    } else {
                        String spKey = WeatherUtils.getDateStr(day, validWeatherDateSet.getValidDate());
                        festival = PreferenceUtils.getFestivalPrefs().getString(spKey, "");
                    }

                    // Unlike the first screen, overseas mode does not suppress the festival label
                    // here; only getIsRenvoTro() or an empty value keeps the weekday.
                    if(!fragment.getIsRenvoTro() && !TextUtils.isEmpty(festival)) {
                        weekDay = festival;
                    }

                    String monthDay = validWeatherDateSet == null ? "" : validWeatherDateSet.getMonthDayStr(day)[0];
                    String descriptionDate = validWeatherDateSet == null ? "" : validWeatherDateSet.getMonthDayStr(day)[1];
                    // Queries the skip status again for every appended day.
                    boolean linkSkipped = this.isLinkSkipped();
                    int dayIcon = 0;
                    String tempLow = "";
                    String tempHigh = "";
                    String dayLink = "";
                    String description = "";
                    String condition = "";
                    // A position past the last row, which happens when the margin is above 0, adds
                    // the day with empty values and icon 0.
                    if(invalid == 0 && this.dailyForecastCursor.moveToPosition(day + dayMargin)) {
                        tempLow = this.dailyForecastCursor.getString(3);
                        tempHigh = this.dailyForecastCursor.getString(4);
                        if(WeatherUtils.overseas) {
                            dayIcon = this.dailyForecastCursor.getInt(36);
                        } else {
                            dayIcon = this.dailyForecastCursor.getInt(5);
                        }

                        dayLink = this.dailyForecastCursor.getString(8);
                        description = this.dailyForecastCursor.getString(17);
                        condition = this.dailyForecastCursor.getString(1);
                    }

                    entry.addFutureData(weekDay, monthDay, descriptionDate, dayIcon, tempHigh, tempLow, dayLink, linkSkipped, description, condition);
                }
            }

            // Stores the entry and notifies the listener even when the cursor was null and no day
            // was added.
            fragment.setForecastEntry(entry);
            if(this.callback != null) {
                this.callback.onFragmentChanged(fragment);
            }

        }
    }
}
