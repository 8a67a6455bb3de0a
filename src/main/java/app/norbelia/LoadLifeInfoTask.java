/*
 * Loads one city's life card, detail, index and subject data on a background thread and posts each
 * result to handler: message 1 carries the IndexEntry, 2 the LifeCardInfo and 3 the subject list.
 * doInBackground first reads the weather-detail and AQI rows into fields. queryHourData2 then
 * opens the forecast cursor and stores a ValidWeatherDateSet on fragmentInfo, which initDetailData
 * and the later index step read, so the calls must run in that order. The static loadingFlags map,
 * keyed by city key plus city id, keeps a second task for the same city from loading while one is
 * running, and the cursors live in fields so the helpers can share them.
 */
package app.norbelia;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dataentry.DetailEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.dataentry.IndexEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.ValidWeatherDateSet;
import app.ui.CitySubjectsTable;
import news.subject.CitySubjectBean;
import pager.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Params are ignored and the result is null; all output goes out through handler messages and the
 * shared fragmentInfo.
 */
public final class LoadLifeInfoTask extends AsyncTask<String, Void, String> {
    // Marks which cities (city key + city id) are currently being loaded.
    public static final HashMap loadingFlags = new HashMap<>();
    /**
     * Must be non-null: doInBackground calls getClass on it, and queryHourData2 uses it to build
     * the date set from the hourly cursor.
     */
    public WeatherUtils utils;
    /**
     * When set, doInBackground loads the life card and detail data, posts message 2 and then the
     * subject list; onPostExecute clears it.
     */
    public LifeInfoTaskCallback refreshCallback;
    /**
     * queryCitySubjects appends to this list and posts it as message 3; nothing here clears it
     * first.
     */
    public ArrayList subjects;
    /**
     * When set, doInBackground fills fragmentInfo's IndexEntry and posts it as message 1;
     * onPostExecute clears it.
     */
    public LifeErrorHandler indexCallback;
    public WeatherApplication application;
    public Handler handler;
    /**
     * Area id passed to every query; together with cityKey it forms the loadingFlags key.
     */
    public String cityId;
    /**
     * Column 0 of the weather-detail row; a value of 1 keeps queryHourData2 from taking card
     * values from a later forecast day.
     */
    public int invalidValue;
    /**
     * When set, the subject list is queried once more after the index step.
     */
    public LifeResponseCallback orderCallback;
    /**
     * weatherKey, timeKey, sunKey and dateKey come from the weather-detail row and are passed to
     * getValidWeatherDateSet.
     */
    public String weatherKey;
    /**
     * tipText through iconRes hold today's card values; queryHourData2 copies them into
     * lifeCardInfo only when the day margin is 0.
     */
    public String tipText;
    public int sortOrder;
    public String contentText;
    public int status;
    public String linkUrl;
    public String subtitleText;
    public int iconRes;
    /**
     * Column 2 of the AQI row; it reaches the card only for valid data with a day margin of at
     * most 1.
     */
    public String extra;
    /**
     * Copied into lifeCardInfo.detail by queryHourData2.
     */
    public String detail;
    /**
     * Derived from cityId at the start of doInBackground, so the query helpers need that step to
     * have run.
     */
    public String cityKey;
    /**
     * uvIndex, pressure and uvIndexLevel come from the weather-detail row and are written into the
     * DetailEntry by initDetailData.
     */
    public int uvIndex;
    public String pressure;
    public int uvIndexLevel;
    /**
     * Created fresh on each run and posted as message 2; the helpers write into it, so it must
     * exist before they are called.
     */
    public LifeCardInfo lifeCardInfo;
    /**
     * Supplies the DetailEntry and IndexEntry to fill and receives the invalid flag, renvoTro flag
     * and date set built by queryHourData2.
     */
    public FragmentInfo fragmentInfo;
    /**
     * Forecast cursor opened by queryHourData2 and read by initDetailData; closed and set to null
     * after the detail step.
     */
    public Cursor weatherCursor;
    /**
     * Open only while doInBackground reads the icon and extra text.
     */
    public Cursor aqiCursor;
    /**
     * Hourly cursor that lives only inside queryHourData2 while the date set is built.
     */
    public Cursor hourCursor;
    /**
     * Supplies the column projection used by each query.
     */
    public WeatherDbUtils dbUtils;
    public String dateKey;
    public String timeKey;
    public String sunKey;

    /**
     * Reads every subject row for cityId from the city-subjects provider into subjects and posts
     * the list as message 3, even when the query failed and no cursor came back.
     */
    public final void queryCitySubjects() {
        Handler messageHandler = handler;
        String areaId = cityId;
        ArrayList<CitySubjectBean> subjectList = subjects;
        Cursor cursor = null;
        try {
            Uri uri = CitySubjectsTable.CONTENT_URI;
            // The unstable client is released by try-with-resources after the query; any failure
            // here is logged and leaves cursor null.
            try (ContentProviderClient client = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(uri)) {
                cursor = client.query(uri, null, "area_id=?", new String[]{areaId}, null);
            }
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("queryCitySubjectsByAreaId exception:"), "DbUtils");
        }
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CitySubjectBean citySubjectBean = new CitySubjectBean();
                    // Indexes are looked up per row; getColumnIndex returns -1 for a missing
                    // column, which the two optional columns below check.
                    int subjectIdIndex = cursor.getColumnIndex("subject_id");
                    int subjectNoIndex = cursor.getColumnIndex("subjectno");
                    int bannerIndex = cursor.getColumnIndex("banner");
                    int urlIndex = cursor.getColumnIndex("url");
                    int showIndex = cursor.getColumnIndex("show");
                    int typeIndex = cursor.getColumnIndex("type");
                    int nameIndex = cursor.getColumnIndex("name");
                    int subjectDescIndex = cursor.getColumnIndex("subjectdesc");
                    int clickActionIndex = cursor.getColumnIndex("click_action");
                    int deeplinkUrlIndex = cursor.getColumnIndex("deeplink_url");
                    String subjectId = cursor.getString(subjectIdIndex);
                    String subjectNo = cursor.getString(subjectNoIndex);
                    String banner = cursor.getString(bannerIndex);
                    String url = cursor.getString(urlIndex);
                    int show = cursor.getInt(showIndex);
                    int type = cursor.getInt(typeIndex);
                    String name = cursor.getString(nameIndex);
                    String subjectDesc = cursor.getString(subjectDescIndex);
                    // Optional columns may be missing in older tables.
                    int clickAction = -1;
                    if (clickActionIndex >= 0) {
                        clickAction = cursor.getInt(clickActionIndex);
                    }
                    // A missing deeplink_url column yields an empty string rather than null.
                    String deeplinkUrl = deeplinkUrlIndex >= 0 ? cursor.getString(deeplinkUrlIndex) : "";
                    citySubjectBean.id = subjectId;
                    citySubjectBean.subjectNo = subjectNo;
                    citySubjectBean.banner = banner;
                    citySubjectBean.url = url;
                    citySubjectBean.show = show;
                    citySubjectBean.type = type;
                    citySubjectBean.name = name;
                    citySubjectBean.subjectDesc = subjectDesc;
                    citySubjectBean.clickAction = clickAction;
                    citySubjectBean.deepLinkUrl = deeplinkUrl;
                    subjectList.add(citySubjectBean);
                }
                WeatherLog.debug("LoadLifeInfoTask", "subjects=" + subjectList);
            }
            // Posted before the cursor is closed; with a null cursor the list goes out without new
            // rows.
            messageHandler.sendMessage(messageHandler.obtainMessage(3, subjectList));
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            WeatherLog.error("LoadLifeInfoTask", "cursorCitySubjects error :" + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Fills fragmentInfo's DetailEntry with UV, pressure and body temperature and sets the card's
     * enabled flag and display value; without a DetailEntry it does nothing. It relies on
     * queryHourData2 having opened weatherCursor and stored the date set, and on lifeCardInfo
     * already existing.
     */
    public final void initDetailData() {
        String dateStr;
        FragmentInfo currentInfo = fragmentInfo;
        DetailEntry detailEntry = currentInfo.getDetailEntry();
        if (detailEntry != null) {
            int invalid = currentInfo.getInvalid();
            ValidWeatherDateSet validWeatherDateSet = currentInfo.getValidWeatherDateSet();
            // Without a date set the margin falls back to 0 and no day date is available for
            // matching.
            int dayMargin = validWeatherDateSet == null ? 0 : validWeatherDateSet.getDayMargin();
            if (validWeatherDateSet == null) {
                dateStr = "";
            } else {
                dateStr = validWeatherDateSet.getDateStr(dayMargin);
            }
            detailEntry.setUvindex(String.valueOf(uvIndex));
            detailEntry.setUvIndexLevel(String.valueOf(uvIndexLevel));
            com.vivo.adsdk.ads.splash.LogLineUtils.t(new StringBuilder("initDetailData ********** pressure = "), pressure, "LoadLifeInfoTask");
            detailEntry.setPressure(pressure);
            Cursor cursor = weatherCursor;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Only valid data is scanned; the first forecast row whose column 16
                        // equals the selected day's date supplies the body temperature from column
                        // 10 and ends the loop, and if none matches both stay unset.
                        if (invalid == 0 && TextUtils.equals(dateStr, weatherCursor.getString(16))) {
                            detailEntry.setTempUnitType(lifeCardInfo.level);
                            detailEntry.setBodytemp(weatherCursor.getString(10));
                            break;
                        }
                    } while (weatherCursor.moveToNext());
                }
            }
            if (validWeatherDateSet != null) {
                // enabled becomes true when the first value returned for the current hour's
                // period, cast to int, is nonzero; with no date set it keeps its previous value.
                lifeCardInfo.enabled = (int) validWeatherDateSet.getTimePeriodOfCurHour(detailEntry.getSunrise(), detailEntry.getSunset(), detailEntry.getDawnStartTime(), detailEntry.getDawnEndTime(), detailEntry.getTwilightStartTime(), detailEntry.getTwilightEndTime())[0] != 0;
            }
            // Read back through DetailEntry, so it reflects whatever body temperature the scan
            // set.
            lifeCardInfo.displayValue = detailEntry.getBodyTemp(application);
        }
    }

    /**
     * Opens the forecast cursor if needed, then, only when no hourly cursor is open, builds the
     * date set from the hourly rows, picks the card values for the selected day and stores the
     * invalid flag, renvoTro flag and date set on fragmentInfo. weatherCursor stays open for
     * initDetailData; the hourly cursor is closed before returning.
     */
    public final void queryHourData2() throws RemoteException {
        FragmentInfo currentInfo = fragmentInfo;
        Cursor cursor = weatherCursor;
        WeatherDbUtils weatherDbUtils = dbUtils;
        String areaId = cityId;
        if (cursor == null) {
            // Stays open after this method so initDetailData can scan it; doInBackground closes it
            // afterwards.
            weatherCursor = WeatherDbUtils.queryCityForecastCursor(areaId, cityKey, weatherDbUtils.forecastColumns);
        }
        if (hourCursor == null) {
            try {
                hourCursor = WeatherDbUtils.queryCityInfoCursor(areaId, cityKey, weatherDbUtils.hourlyColumns);
                // A null date set makes getDayMargin throw, which the catch below logs, so
                // fragmentInfo keeps its previous values.
                ValidWeatherDateSet dateSet = utils.getValidWeatherDateSet(hourCursor, weatherKey, timeKey, sunKey, invalidValue, dateKey);
                int invalid = invalidValue;
                int dayMargin = dateSet.getDayMargin();
                // Margin 0 means today, so the card takes the values read earlier from the
                // weather-detail and AQI rows.
                if (dayMargin == 0) {
                    LifeCardInfo cardInfo = lifeCardInfo;
                    cardInfo.tip = tipText;
                    cardInfo.sortOrder = sortOrder;
                    cardInfo.content = contentText;
                    cardInfo.status = status;
                    cardInfo.link = linkUrl;
                    cardInfo.subtitle = subtitleText;
                    cardInfo.iconRes = iconRes;
                }
                // For a later day, take the live values from that day's forecast row.
                if (!(invalid == 1 || dayMargin <= 0 || weatherCursor == null || !weatherCursor.moveToPosition(dayMargin))) {
                    // Example: valid data with dayMargin 2 reads forecast row 2, taking tip from
                    // column 0, content from 1, status from 2 and sort order from column 36 when
                    // WeatherUtils.overseas is set or 5 otherwise.
                    lifeCardInfo.tip = weatherCursor.getString(0);
                    lifeCardInfo.content = weatherCursor.getString(1);
                    lifeCardInfo.status = weatherCursor.getInt(2);
                    if (WeatherUtils.overseas) {
                        lifeCardInfo.sortOrder = weatherCursor.getInt(36);
                    } else {
                        lifeCardInfo.sortOrder = weatherCursor.getInt(5);
                    }
                    WeatherLog.verbose("LoadLifeInfoTask", "initLiveData add currentDay sunInfo");
                }
                Cursor forecastCursor = weatherCursor;
                if (forecastCursor != null && dayMargin + 1 < forecastCursor.getCount()) {
                    weatherCursor.moveToPosition(dayMargin);
                    weatherCursor.moveToPosition(dayMargin + 1);
                }
                lifeCardInfo.detail = detail;
                boolean renvoTro = WeatherUtils.isRenvoTro(areaId);
                // These writes are skipped when any step above throws.
                currentInfo.setInvalidValue(invalid);
                currentInfo.setIsRenvoTro(renvoTro);
                currentInfo.setValidWeatherDateSet(dateSet);
            } catch (Exception e) {
                WeatherLog.error("LoadLifeInfoTask", "queryHourData() exception:" + e.getMessage());
            } catch (Throwable th) {
                if (hourCursor != null) {
                    hourCursor.close();
                    hourCursor = null;
                }
                throw th;
            }
            // Reached after a normal run or a logged Exception; the Throwable path closes the
            // cursor before rethrowing.
            if (hourCursor != null) {
                hourCursor.close();
                hourCursor = null;
            }
        }
    }

    /**
     * Returns null in every case; nothing runs if the task was cancelled before it started.
     */
    @Override
    public final String doInBackground(String... params) {
        if (!isCancelled()) {
            lifeCardInfo = new LifeCardInfo();
            // Throws a NullPointerException here if utils was never set.
            utils.getClass();
            // Stored as level on the card; initDetailData copies it to the DetailEntry as the
            // temperature unit.
            lifeCardInfo.level = WeatherUtils.getTemperatureUnit();
            String key = WeatherUtils.getCityKey(cityId);
            cityKey = key;
            lifeCardInfo.title = key;
            lifeCardInfo.summary = cityId;
            HashMap<String, Boolean> hashMap = loadingFlags;
            Boolean bool = hashMap.get(cityKey + cityId);
            // Skip when this city is already being loaded.
            if (bool == null || !bool.booleanValue()) {
                // The flag is claimed before any query and set back to FALSE near the end of the
                // run.
                hashMap.put(StringHelper.concat(new StringBuilder(), cityKey, cityId), Boolean.TRUE);
                LifeInfoTaskCallback lifeInfoTaskCallback = refreshCallback;
                Handler messageHandler = handler;
                FragmentInfo currentInfo = fragmentInfo;
                WeatherDbUtils weatherDbUtils = dbUtils;
                // The whole card path, including the subject query, runs only when a refresh
                // callback was given.
                if (lifeInfoTaskCallback != null) {
                    Cursor cursor = null;
                    try {
                        // Weather-detail row: column 0 is the invalid flag, 1 the weather key, 11
                        // to 13 the date, time and sun keys, 14 and 25 the UV values and 15 the
                        // pressure.
                        cursor = WeatherDbUtils.queryCityAqiCursor(cityId, cityKey, weatherDbUtils.weatherDetailColumns);
                        if (cursor != null && cursor.moveToFirst()) {
                            invalidValue = cursor.getInt(0);
                            weatherKey = cursor.getString(1);
                            tipText = cursor.getString(2);
                            // When WeatherUtils.overseas is set the sort order is column 26,
                            // otherwise column 7.
                            if (WeatherUtils.overseas) {
                                sortOrder = cursor.getInt(26);
                            } else {
                                sortOrder = cursor.getInt(7);
                            }
                            contentText = cursor.getString(3);
                            status = cursor.getInt(4);
                            linkUrl = cursor.getString(9);
                            subtitleText = cursor.getString(10);
                            dateKey = cursor.getString(11);
                            timeKey = cursor.getString(12);
                            sunKey = cursor.getString(13);
                            uvIndex = cursor.getInt(14);
                            pressure = cursor.getString(15);
                            uvIndexLevel = cursor.getInt(25);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        WeatherLog.error("LoadLifeInfoTask", "queryCityOrder() exception:" + e.getMessage());
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable th) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        throw th;
                    }
                    // The AQI row supplies only the icon from column 1 and the extra text from
                    // column 2, and the cursor is closed right after.
                    if (aqiCursor == null) {
                        try {
                            Cursor cityAqiCursor = WeatherDbUtils.queryCityCursor(cityId, cityKey, weatherDbUtils.aqiColumns);
                            aqiCursor = cityAqiCursor;
                            if (cityAqiCursor != null && cityAqiCursor.moveToFirst()) {
                                iconRes = aqiCursor.getInt(1);
                                extra = aqiCursor.getString(2);
                            }
                        } catch (Exception e) {
                            WeatherLog.error("LoadLifeInfoTask", "queryCityAqi() exception:" + e.getMessage());
                            Cursor openCursor = aqiCursor;
                            if (openCursor != null) {
                                openCursor.close();
                                aqiCursor = null;
                            }
                        } catch (Throwable th) {
                            Cursor openCursor = aqiCursor;
                            if (openCursor != null) {
                                openCursor.close();
                                aqiCursor = null;
                            }
                            throw th;
                        }
                        Cursor openCursor = aqiCursor;
                        if (openCursor != null) {
                            openCursor.close();
                            aqiCursor = null;
                        }
                    }
                    // queryHourData2 must come first: it opens weatherCursor and stores the date
                    // set that initDetailData and the checks below read.
                    try {
                        queryHourData2();
                        initDetailData();
                        int invalid = currentInfo.getInvalid();
                        ValidWeatherDateSet validWeatherDateSet = currentInfo.getValidWeatherDateSet();
                        int dayMargin = validWeatherDateSet == null ? 0 : validWeatherDateSet.getDayMargin();
                        // Example: valid data with margin 0 or 1 keeps the AQI extra text; margin
                        // 2 leaves it unset.
                        if (invalid == 0 && dayMargin <= 1) {
                            lifeCardInfo.extra = extra;
                        }
                        if (weatherCursor != null) {
                            weatherCursor.close();
                            weatherCursor = null;
                        }
                    } catch (Exception e) {
                        WeatherLog.error("LoadLifeInfoTask", "queryWeatherMsg() exception:" + e.getMessage());
                        if (weatherCursor != null) {
                            weatherCursor.close();
                            weatherCursor = null;
                        }
                    } catch (Throwable th) {
                        if (weatherCursor != null) {
                            weatherCursor.close();
                            weatherCursor = null;
                        }
                        throw th;
                    }
                    // Posted even when the queries above failed, carrying whatever values were
                    // filled.
                    messageHandler.sendMessage(messageHandler.obtainMessage(2, lifeCardInfo));
                    queryCitySubjects();
                }
                // Index values are read only for valid data within one day, but the IndexEntry is
                // posted as message 1 whenever fragmentInfo has one.
                if (indexCallback != null) {
                    Cursor indexCursor = null;
                    try {
                        IndexEntry indexEntry = currentInfo.getmIndexEntry();
                        if (indexEntry != null) {
                            int invalid = currentInfo.getInvalid();
                            ValidWeatherDateSet validWeatherDateSet = currentInfo.getValidWeatherDateSet();
                            int dayMargin = validWeatherDateSet == null ? 0 : validWeatherDateSet.getDayMargin();
                            if (invalid == 0 && dayMargin <= 1) {
                                indexCursor = WeatherDbUtils.queryCityWeatherCursor(cityId, cityKey, dbUtils.dressIndexColumns);
                                if (indexCursor != null && indexCursor.moveToFirst()) {
                                    indexEntry.setmDressIndex(indexCursor.getInt(0));
                                    indexEntry.setmDressCategory(indexCursor.getString(1));
                                    indexEntry.setmDressDetails(indexCursor.getString(2));
                                    indexEntry.setmComfortIndex(indexCursor.getInt(3));
                                    indexEntry.setmComfortCategory(indexCursor.getString(4));
                                    indexEntry.setmComfortDetails(indexCursor.getString(5));
                                    indexEntry.setmSpfIndex(indexCursor.getInt(6));
                                    indexEntry.setmSpfCategory(indexCursor.getString(7));
                                    indexEntry.setmSpfDetails(indexCursor.getString(8));
                                    indexEntry.setmUmbrellaIndex(indexCursor.getInt(9));
                                }
                            }
                            messageHandler.sendMessage(messageHandler.obtainMessage(1, indexEntry));
                            if (indexCursor != null) {
                                indexCursor.close();
                            }
                        }
                    } catch (Exception e) {
                        WeatherLog.error("LoadLifeInfoTask", "queryCityIndex() exception:" + e.getMessage());
                        if (indexCursor != null) {
                            indexCursor.close();
                        }
                    } catch (Throwable th) {
                        if (indexCursor != null) {
                            indexCursor.close();
                        }
                        throw th;
                    }
                }
                // Runs independently of the refresh path, so with both callbacks set the subject
                // query runs twice.
                if (orderCallback != null) {
                    queryCitySubjects();
                }
                WeatherLog.verbose("LoadLifeInfoTask", "releaseCursor " + cityKey);
                // Releases the city so a later task can load it again.
                hashMap.put(StringHelper.concat(new StringBuilder(), cityKey, cityId), Boolean.FALSE);
                // Any cursor still open is closed and nulled so the next run reopens fresh ones.
                Cursor remainingWeather = weatherCursor;
                if (remainingWeather != null) {
                    remainingWeather.close();
                    weatherCursor = null;
                }
                Cursor remainingHour = hourCursor;
                if (remainingHour != null) {
                    remainingHour.close();
                    hourCursor = null;
                }
                Cursor remainingAqi = aqiCursor;
                if (remainingAqi != null) {
                    remainingAqi.close();
                    aqiCursor = null;
                }
            }
        }
        return null;
    }

    /**
     * Drops both callbacks once the run has finished; orderCallback is left as it is.
     */
    @Override
    public final void onPostExecute(String result) {
        refreshCallback = null;
        indexCallback = null;
    }
}
