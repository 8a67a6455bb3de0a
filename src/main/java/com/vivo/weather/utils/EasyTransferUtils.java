/*
 * Moves weather settings from one device to another through a backup/restore framework that calls
 * the overridden hooks. On the sending side, onInit mode 2 copies local preferences and the city
 * and widget lists into static fields. Mode 4 then serializes those fields as one JSON object into
 * a byte stream, and onRead hands it out in chunks until it returns -1. On the receiving side,
 * onWrite parses the JSON and applies cities, widgets, notices, policy and earthquake settings in
 * one pass. The daily forecast format is held back for mode 5, which reads the current value, and
 * mode 3, which writes the new one if it differs and the transfer is compatible. The static fields
 * are shared by every instance, so values set in one mode stay visible to later calls on any
 * instance.
 */
package com.vivo.weather.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;

import earthquake.history.EarthquakeRepository;
import app.ui.WeatherConfigTable;
import backup.DataBackupCallback;
import backup.DataBackupRestore;
import app.news.report.DelegateHolder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyTransferUtils extends DataBackupRestore {
    private static final int mDailyFormatDefault = 0;
    private static final int mHourlyIntervalDefault = 2;
    private static final int mNightEarthquakeWarningDefault = 0;
    private static final String TAG = "EasyTransferUtils";
    /**
     * Running number of cities in the local list. It starts from the saved count, plus one
     * reserved slot when location is on and no located city exists. It grows only when addCities
     * actually adds a city, and stays below 15.
     */
    public int mCount;
    /**
     * Name/id pairs of the cities saved before a restore, filled by initOriginalArray; the 15 rows
     * match the city cap used in addCities.
     */
    public final String[][] mCityArray;
    public Context mContext;
    public ByteArrayInputStream mInputStream;
    /**
     * Set when the sender's version is too old or its JSON cannot be parsed. Once true it stays
     * true for this instance, so onWrite returns early and mode 3 skips the daily format.
     */
    public boolean mIncompatibleFlag;
    public int mBuferSize;
    /**
     * Number of saved cities loaded into mCityArray; only these rows are checked for duplicates in
     * addCities.
     */
    public int mCountOrigin;
    /**
     * The unsuffixed and ...Old statics are filled by initOldData on the sending device and
     * serialized in mode 4; the ...New statics are filled by onWrite on the receiving device.
     */
    public static String mCityListIds;
    public static int mDailyFormat;
    /**
     * Daily format received in onWrite, or -1 when the key was absent, which mode 3 treats as
     * leaving the local value unchanged.
     */
    public static int mDailyFormatNew;
    /**
     * The receiver's current daily format, read in mode 5 and compared with mDailyFormatNew in
     * mode 3.
     */
    public static int mDailyFormatSaved;
    public static int mHourlyIntervalNew;
    public static int mHourlyInterval;
    public static String mWidgetListIds;
    public static boolean mOverseaInfo;
    public static boolean mOverseaInfoNew;
    public static int mVersionCodeOld;
    public static int mVersionCodeNew;

    public static boolean mAlertNoticeOn;
    public static boolean mUnusualNoticeOn;
    public static boolean mServiceNoticeOn;
    public static boolean mAlertNoticeNew;
    public static boolean mUnusualNoticeNew;
    public static boolean mServiceNoticeNew;
    public static boolean mWidgetWeatherEntrance;
    public static boolean mPolicyAgreed;
    public static boolean mEarthquakeSwitchOnOld;
    public static float mEarthquakeNotifyLevel;
    public static boolean mEarthquakeNotifyOn;
    public static String mEarthquakeContactNumberOld;
    public static String mEarthquakeContactName;
    public static int mNightEarthquakeWarningStatus;
    public static int mNightEarthquakeWarningNew;
    public static boolean mBannerSwitchStateOld;
    public static boolean mContentPromotionSwitchStateOld;
    public static boolean mBannerSwitchStateNew;
    public static boolean mContentPromotionSwitchStateNew;
    public static int mTemperatureUnitOld;
    public static int mTemperatureUnitNew;

    public EasyTransferUtils() {
        // The 15-row array fixes how many saved cities can be held; both counters start at zero
        // and are reset by initOriginalArray.
        int mCountMax = 15;
        mCityArray = new String[mCountMax][2];
        mCountOrigin = 0;
        mCount = 0;
        mInputStream = null;
        mIncompatibleFlag = false;
        mContext = null;
    }

    /**
     * Reports an immediate start and finish with fixed one-of-one progress; the actual data leaves
     * through onInit mode 4 and onRead.
     */
    @Override
    public final void onBackup(DataBackupCallback progressCallBack) {
        WeatherLog.debug(TAG, "onBackup() called with: progressCallBack = [" + progressCallBack + "]");
        DelegateHolder callback = (DelegateHolder) progressCallBack;
        callback.notifyStart(0);
        callback.notifyProgressCount(1L, 1L);
        callback.notifyProgressSize(1L, 1L);
        callback.notifyFinish(0);
    }

    /**
     * Nulling the stream after closing makes every later onRead return -1 until mode 4 builds a
     * new one.
     */
    @Override
    public final void onClose() {
        WeatherLog.debug(TAG, "onClose.");
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
        } catch (IOException e) {
            WeatherLog.debug(TAG, "onClose , exception = " + e);
        }
    }

    /**
     * Stores the context for every mode, including unknown ones, because onWrite and
     * storeHourlyInterval need it. Modes 0 and 1 do nothing more, and unknown modes return false.
     * The only other false result is a JSON failure in mode 4.
     */
    @Override
    public final boolean onInit(int mode, Context context) {
        WeatherLog.debug(TAG, "onInit() called with: mode = [" + mode + "]");
        mContext = context;
        switch (mode) {
            case 0:
            case 1:
                break;
            case 2:
                initOldData();
                break;
            case 3:
                // The daily format is applied only here, not in onWrite. It is written only when
                // the transfer was compatible, a value arrived, and it differs from the value read
                // in mode 5. For example, with 0 saved, a received 1 is written, while a received
                // -1 or 0 writes nothing.
                if (!mIncompatibleFlag) {
                    if (mDailyFormatNew != -1 && mDailyFormatNew != mDailyFormatSaved) {
                        PreferenceUtils.putInt2(mDailyFormatNew, "daily_forecast_display_form");
                        WeatherLog.debug(TAG, "setDailyform : " + mDailyFormatNew);
                    }
                }
                break;
            case 4:
                // The JSON is built only from static fields set by mode 2; if mode 2 has not run
                // on this process, it carries the fields' default values instead of device data.
                JSONObject infoObj = new JSONObject();
                try {
                    infoObj.put("key_version_code", mVersionCodeOld);
                    infoObj.put("key_oversea_info", mOverseaInfo);
                    infoObj.put("key_citylist_id", mCityListIds);
                    infoObj.put("key_widgetlist_id", mWidgetListIds);
                    infoObj.put("key_dailyformat_value", mDailyFormat);
                    infoObj.put("key_hourly_interval_value", mHourlyInterval);
                    infoObj.put("key_weather_alert_notice_setting", mAlertNoticeOn);
                    infoObj.put("key_weather_unusual_notice_setting", mUnusualNoticeOn);
                    infoObj.put("key_weather_service_notice_setting", mServiceNoticeOn);
                    infoObj.put("widget_weather_entrance", mWidgetWeatherEntrance);
                    infoObj.put("sp_key_calendar_policy", mPolicyAgreed);
                    infoObj.put("key_earthquake_switch_value", mEarthquakeSwitchOnOld);
                    // The threshold, weak-notify and night-warning keys are written only when the
                    // earthquake switch is on; the receiver reads the first two only when the same
                    // flag arrives true.
                    if (mEarthquakeSwitchOnOld) {
                        infoObj.put("intensity_threshold", mEarthquakeNotifyLevel);
                        infoObj.put("weak_notify_switch", mEarthquakeNotifyOn);
                        infoObj.put("night_earthquake_warning", mNightEarthquakeWarningStatus);
                    }
                    infoObj.put("key_contact_name", mEarthquakeContactName);
                    infoObj.put("key_contact_number", mEarthquakeContactNumberOld);
                    infoObj.put("weather_banner_switch_setting", mBannerSwitchStateOld);
                    infoObj.put("home_page_ad_show_enable", mContentPromotionSwitchStateOld);
                    infoObj.put("key_temp_unit", mTemperatureUnitOld);
                    WeatherLog.debug(TAG, "Data to EasyTransfer : MversionCodeOld = " + mVersionCodeOld + ", MoverseaInfoOld = " + mOverseaInfo + ", McityListIdsOld = " + mCityListIds
                            + ", MwidgetListIdsOld = " + mWidgetListIds + ",MdailyformatOld = " + mDailyFormat + ", MhourlyIntervalOld = " + mHourlyInterval
                            + ", mAlertNoticeOld = " + mAlertNoticeOn + ", mUnusualNoticeOld = " + mUnusualNoticeOn + ", mServiceNoticeOld = " + mServiceNoticeOn
                            + ",MwidgetWeatherEntranceOld = " + mWidgetWeatherEntrance + ",MpolicyAgreedOld = " + mPolicyAgreed + ",MearthquakeSwitchOnOld = " + mEarthquakeSwitchOnOld
                            + ",MearthquakeContactNumberOld = " + mEarthquakeContactNumberOld + ", MnightEarthquakeWarningStatusOld = " + mNightEarthquakeWarningStatus
                            + ", MbannerSwitchStateOld = " + mBannerSwitchStateOld + ", MContentPromotionSwitchStateOld = " + mContentPromotionSwitchStateOld
                            + ", MTemperatureUnitOld = " + mTemperatureUnitOld);
                } catch (JSONException e) {
                    WeatherLog.errorWithException(TAG, "onInit JSONException", e);
                    return false;
                }
                // getBytes uses the platform default charset, which matches the new String(bytes)
                // decoding in onWrite.
                mInputStream = new ByteArrayInputStream(infoObj.toString().getBytes());
                break;
            case 5:
                setSaveModeData();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Copies up to buffer.length bytes of the prepared JSON and returns the count. It returns -1
     * when no stream exists (mode 4 not run, or already closed), when all bytes were already read,
     * or on a read error.
     */
    @Override
    public final int onRead(byte[] buffer) {
        WeatherLog.debug(TAG, "onRead start.");
        if (mInputStream == null) {
            return -1;
        }
        try {
            mBuferSize = mInputStream.read(buffer);
        } catch (IOException e) {
            WeatherLog.errorWithException(TAG, "onRead IOException", e);
            return -1;
        }
        WeatherLog.debug(TAG, "onRead: length = " + mBuferSize + "  bytes = " + buffer);
        return mBuferSize;
    }

    @Override
    public final void onReadFinish(int code) {
        WeatherLog.debug(TAG, "onReadFinish() called with: code = [" + code + "]");
    }

    /**
     * Like onBackup, this only reports fixed progress; the actual restore work happens in onWrite.
     */
    @Override
    public final void onRestore(DataBackupCallback progressCallBack) {
        WeatherLog.debug(TAG, "onRestore() called with: progressCallBack = [" + progressCallBack + "]");
        DelegateHolder callback = (DelegateHolder) progressCallBack;
        callback.notifyStart(10);
        callback.notifyProgressCount(11L, 11L);
        callback.notifyProgressSize(11L, 11L);
        callback.notifyFinish(10);
    }

    /**
     * Decodes the whole byte array as one JSON document and applies each setting it carries. Only
     * the parse can throw JSONException here, because the opt calls return defaults instead. A
     * parse failure therefore marks the transfer incompatible before anything is written.
     */
    @Override
    public final void onWrite(int len, byte[] bytes) {
        WeatherLog.debug(TAG, "onWrite() called with: bytes = [" + bytes + "], off = [0], len = [" + len + "]");
        try {
            String tempStr = new String(bytes);
            JSONObject infoObj = new JSONObject(tempStr);
            mVersionCodeNew = infoObj.optInt("key_version_code");
            mOverseaInfoNew = infoObj.optBoolean("key_oversea_info");
            WeatherLog.debug(TAG, "Data from EasyTransfer : MversionCodeNew = " + mVersionCodeNew + ", MoverseaInfoNew = " + mOverseaInfoNew);
            // Senders reporting version code 3123 or lower are rejected, and so is a missing key,
            // which optInt turns into 0; the flag is also persisted to preferences. The 92201 sent
            // by initOldData passes.
            if (mVersionCodeNew <= 3123) {
                mIncompatibleFlag = true;
                PreferenceUtils.putBoolean2("transfer_incompatible", true);
                WeatherLog.debug(TAG, "transfer incompatible.");
            }

            if (mIncompatibleFlag) {
                return;
            }
            // This holds the sender's earthquake switch value; it decides both cachedPolicyStatus
            // and whether the earthquake settings below are copied.
            boolean isPolicyAgreedOld = infoObj.optBoolean("key_earthquake_switch_value");
            if (isPolicyAgreedOld && WeatherUtils.getInstance().isFlagEnabled(1)) {
                WeatherApplication.cachedPolicyStatus = 1;
            }
            // Cities are merged into the local list rather than replacing it; see addCities for
            // the duplicate and cap rules.
            String tempCityStr = infoObj.optString("key_citylist_id");
            addCities(tempCityStr);
            String tempWidgetStr = infoObj.optString("key_widgetlist_id");
            addWidgets(tempWidgetStr);
            // The -1 default marks absence for mode 3. The hourly interval defaults to 2 and is
            // written to the config table immediately.
            mDailyFormatNew = infoObj.optInt("key_dailyformat_value", -1);
            mHourlyIntervalNew = infoObj.optInt("key_hourly_interval_value", mHourlyIntervalDefault);
            storeHourlyInterval(mHourlyIntervalNew);
            mNightEarthquakeWarningNew = infoObj.optInt("night_earthquake_warning", mNightEarthquakeWarningDefault);

            // The banner default, on unless overseas, matches the default initOldData uses on the
            // sending side.
            mBannerSwitchStateNew = infoObj.optBoolean("weather_banner_switch_setting", !WeatherUtils.overseas);
            PreferenceUtils.putBoolean2("weather_banner_switch_setting", mBannerSwitchStateNew);

            // optBoolean yields false for a missing notice key; the JSON keys carry a key_ prefix
            // that the local preference keys do not.
            mAlertNoticeNew = infoObj.optBoolean("key_weather_alert_notice_setting");
            PreferenceUtils.putBoolean2("weather_alert_notice_setting", mAlertNoticeNew);

            mUnusualNoticeNew = infoObj.optBoolean("key_weather_unusual_notice_setting");
            PreferenceUtils.putBoolean2("weather_unusual_notice_setting", mUnusualNoticeNew);

            mServiceNoticeNew = infoObj.optBoolean("key_weather_service_notice_setting");
            PreferenceUtils.putBoolean2("weather_service_notice_setting", mServiceNoticeNew);

            // The widget entrance can only be turned on here, never off. It is set to true when
            // the sender sent true or its version is below 76100, and otherwise the local value is
            // kept. Senders using initOldData report 92201, so for them only the sent flag
            // matters.
            boolean optValue = infoObj.optBoolean("widget_weather_entrance");
            boolean localValue = PreferenceUtils.getBoolean2("widget_weather_entrance", false);
            if (optValue || mVersionCodeNew < 76100) {
                PreferenceUtils.putBoolean2("widget_weather_entrance", true);
                localValue = true;
            }

            // Policy agreement is copied in one direction only, from an agreed sender to a
            // receiver that has not agreed, and only when onInit supplied a context.
            boolean policyAgreedStateSynced = false;
            if (mContext != null) {
                boolean policyAgreed = infoObj.optBoolean("sp_key_calendar_policy");
                boolean localConfirmedPolicy = PreferenceUtils.getBoolean2("sp_key_calendar_policy", false);
                if (policyAgreed && !localConfirmedPolicy) {
                    // Cached tracker instances are dropped before the agreement is marked and the
                    // domestic SDK is initialized.
                    VcdcTracker.clearInstance();
                    DcReporter.instance = null;
                    WeatherUtils.getInstance().markPolicyAgreed();

                    Context applicationContext = mContext.getApplicationContext();
                    PermissionUtils.updateAuthorizationStatus(applicationContext, true);
                    WeatherApplication.instance.initDomesticSdk();

                    PermissionUtils.insertConsentRecord(20260109, 11903, 1, mContext);
                    PermissionUtils.insertConsentRecord(20240312, 11980, 1, mContext);

                    // Writing Settings.Secure can throw SecurityException when the needed
                    // permission is missing; the failure is logged and the rest of the transfer
                    // continues.
                    if (!WeatherUtils.isPolicyAgreed(mContext)) {
                        try {
                            Settings.Secure.putInt(mContext.getContentResolver(), "weather_provider_sensitive_behavior", 1);
                        } catch (Exception e) {
                            WeatherLog.errorWithException(TAG, "set weather provider error!", e);
                        }
                    }
                    policyAgreedStateSynced = true;
                }
            }
            // If the sender's switch is on and the receiver's is off, enableEarthquakeAlert turns
            // everything on. If both are on, only the threshold and weak-notify settings are
            // copied. In both cases the receiver then takes the sender's night-warning value. If
            // the sender's switch is off and the receiver's is off, night warning is forced to 0;
            // if the receiver's is on, nothing changes.
            boolean localEarthquakeOn = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
            if (mContext != null) {
                if (isPolicyAgreedOld) {
                    float notifyThreshold = (float) infoObj.optDouble("intensity_threshold");
                    boolean notifyOn = infoObj.optBoolean("weak_notify_switch");
                    if (!localEarthquakeOn) {
                        enableEarthquakeAlert(notifyThreshold, notifyOn);
                    } else {
                        PreferenceUtils.transferEasSettings("", notifyThreshold, notifyOn);
                    }
                    Context applicationContext = WeatherApplication.instance.getApplicationContext();
                    EarthquakeRepository.setNightWarningSwitch(mNightEarthquakeWarningNew, applicationContext);
                } else if (!localEarthquakeOn) {
                    Context applicationContext = WeatherApplication.instance.getApplicationContext();
                    EarthquakeRepository.setNightWarningSwitch(0, applicationContext);
                }
            }
            // Contact name and number are stored together, and only when a number arrived, so an
            // empty contact from the sender never clears a local one.
            String tempEarthquakeContactName = infoObj.optString("key_contact_name");
            String tempEarthquakeContactNumberNew = infoObj.optString("key_contact_number");
            if (!TextUtils.isEmpty(tempEarthquakeContactNumberNew)) {
                PreferenceUtils.putString2("key_contact_name", tempEarthquakeContactName);
                PreferenceUtils.putString2("key_contact_number", tempEarthquakeContactNumberNew);
            }

            // Content promotion defaults to on when the key is missing; a missing temperature unit
            // becomes 0 through optInt.
            boolean contentPromotion = infoObj.optBoolean("home_page_ad_show_enable", true);
            mContentPromotionSwitchStateNew = contentPromotion;
            PreferenceUtils.putBoolean2("home_page_ad_show_enable", mContentPromotionSwitchStateNew);
            mTemperatureUnitNew = infoObj.optInt("key_temp_unit");
            WeatherUtils.getInstance().updateTemperatureUnit(mTemperatureUnitNew);

            WeatherLog.debug(TAG, "Data from EasyTransfer : cityListids = " + tempCityStr + ", widgetListids = " + tempWidgetStr
                    + ", MdailyformatNew = " + mDailyFormatNew + ", MhourlyIntervalNew = " + mHourlyIntervalNew
                    + ", mAlertNoticeNew = " + mAlertNoticeNew + ", mUnusualNoticeNew = " + mUnusualNoticeNew + ", mServiceNoticeNew = " + mServiceNoticeNew
                    + ", widgetWeatherEntranceNew = " + localValue + ", policyAgreedStateSynced = " + policyAgreedStateSynced
                    + ", earthquakeSwitchOnOld = " + isPolicyAgreedOld + ", contactNumber = " + tempEarthquakeContactNumberNew
                    + ", MnightEarthquakeWarningStatusNew = " + mNightEarthquakeWarningNew + ", MbannerSwitchStateNew = " + mBannerSwitchStateNew
                    + ", MContentPromotionSwitchStateNew = " + mContentPromotionSwitchStateNew + ", MTemperatureUnitNew = " + mTemperatureUnitNew);
        } catch (JSONException e) {
            // No settings have been written at this point, because only the parse above throws
            // this exception.
            mIncompatibleFlag = true;
            WeatherLog.debug(TAG, "transfer exception , incompatible.");
        }
    }

    @Override
    public final void onWriteFinish(int code) {
        WeatherLog.debug(TAG, "onWriteFinish() called with: code = [" + code + "]");
    }

    /**
     * Records the receiver's current daily format so that mode 3 can skip writing an unchanged
     * value; mode 3 compares against whatever this last stored.
     */
    private void setSaveModeData() {
        ContentResolver resolver = WeatherUtils.contentResolver;
        mDailyFormatSaved = PreferenceUtils.getInt2("daily_forecast_display_form", mDailyFormatDefault);
    }

    private void initOldData() {
        // This hard-coded version code is what receivers compare against 3123 for compatibility
        // and 76100 for the widget entrance rule.
        mVersionCodeOld = 92201;
        mOverseaInfo = WeatherUtils.overseas;
        mCityListIds = queryCityListIds();
        mWidgetListIds = queryWidgetListIds();
        mDailyFormat = PreferenceUtils.getInt2("daily_forecast_display_form", mDailyFormatDefault);
        mHourlyInterval = queryHourlyInterval();
        mNightEarthquakeWarningStatus = PreferenceUtils.getInt2("night_earthquake_warning", mNightEarthquakeWarningDefault);
        mBannerSwitchStateOld = PreferenceUtils.getBoolean2("weather_banner_switch_setting", !WeatherUtils.overseas);
        mAlertNoticeOn = PreferenceUtils.getBoolean2("weather_alert_notice_setting", true);
        mUnusualNoticeOn = PreferenceUtils.getBoolean2("weather_unusual_notice_setting", true);
        mServiceNoticeOn = PreferenceUtils.getBoolean2("weather_service_notice_setting", true);
        mWidgetWeatherEntrance = PreferenceUtils.getBoolean2("widget_weather_entrance", false);
        mPolicyAgreed = PreferenceUtils.getBoolean2("sp_key_calendar_policy", false);
        mEarthquakeSwitchOnOld = PreferenceUtils.getBoolean2("key_earthquake_switch_value", false);
        // Threshold and weak-notify are refreshed only when the switch is on; otherwise the
        // statics keep any earlier values, and mode 4 leaves them out anyway.
        if (mEarthquakeSwitchOnOld) {
            mEarthquakeNotifyLevel = PreferenceUtils.getIntensityThreshold();
            mEarthquakeNotifyOn = PreferenceUtils.getBoolean2("weak_notify_switch", false);
        }
        mEarthquakeContactName = PreferenceUtils.getString2("key_contact_name", "");
        mEarthquakeContactNumberOld = PreferenceUtils.getString2("key_contact_number", "");
        mContentPromotionSwitchStateOld = PreferenceUtils.getBoolean2("home_page_ad_show_enable", true);
        WeatherUtils.getInstance();
        mTemperatureUnitOld = WeatherUtils.getTemperatureUnit();
    }

    // Builds "name&id#" entries for every city in the list
    private static String queryCityListIds() {
        StringBuilder builder = new StringBuilder();
        WeatherUtils.getInstance();
        // Column 0 is the name and column 1 the id. For example, two cities give "A&1#B&2#", and a
        // null cursor or empty list gives "". An exception partway through still returns the
        // entries read so far.
        Cursor cursor = WeatherUtils.queryCityListCursor(false);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String cityName = cursor.getString(0);
                        String cityId = cursor.getString(1);
                        builder.append(cityName);
                        builder.append("&");
                        builder.append(cityId);
                        builder.append("#");
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                WeatherLog.debug(TAG, "queryCityListIds , exception = " + e);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    WeatherLog.debug(TAG, "queryCityListIds , cursor close exception = " + e);
                }
            }
        }
        return builder.toString();
    }

    // Builds "name&cityId&widgetId&type#" entries for every widget
    private static String queryWidgetListIds() {
        StringBuilder builder = new StringBuilder();
        WeatherUtils.getInstance();
        Cursor cursor = WeatherUtils.queryWidgetListCursor();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes are looked up by name on each row; the entry order is
                        // name, city id, widget id, type, which addWidgets splits back by
                        // position.
                        int nameIndex = cursor.getColumnIndex("city_name");
                        int widgetIdIndex = cursor.getColumnIndex("widget_id");
                        int cityIdIndex = cursor.getColumnIndex("city_id");
                        int typeIndex = cursor.getColumnIndex("type");
                        String cityName = cursor.getString(nameIndex);
                        String widgetId = cursor.getString(widgetIdIndex);
                        String cityId = cursor.getString(cityIdIndex);
                        String type = cursor.getString(typeIndex);
                        builder.append(cityName);
                        builder.append("&");
                        builder.append(cityId);
                        builder.append("&");
                        builder.append(widgetId);
                        builder.append("&");
                        builder.append(type);
                        builder.append("#");
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                WeatherLog.debug(TAG, "queryWidgetListId , exception = " + e);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    WeatherLog.debug(TAG, "queryWidgetListId, cursor close exception = " + e);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Reads the first row of the weather config table; a null cursor, no rows or any exception all
     * yield the default 2.
     */
    private int queryHourlyInterval() {
        Cursor cursor = null;
        int interval;
        try {
            cursor = WeatherDbUtils.queryWeatherConfigCursor(new WeatherDbUtils(mContext).hourlyForecastIntervalColumns);
            interval = cursor != null && cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndex("hourly_forecast_interval")) : mHourlyIntervalDefault;
        } catch (Exception e) {
            WeatherLog.error(TAG, "db error: " + e.getMessage());
            interval = mHourlyIntervalDefault;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    WeatherLog.error(TAG, "release error:" + e.getMessage());
                }
            }
        }
        return interval;
    }

    /**
     * Merges "name&id#" entries into the local list, skipping any whose name or id matches a city
     * saved before this call. Matching uses only the first mCountOrigin rows of mCityArray. For
     * example, with location on and 3 saved cities, none of them local, mCount starts at 4, so at
     * most 11 cities can be added.
     */
    public final void addCities(String citiesStr) {
        WeatherUtils.getInstance();
        // The location setting decides both which cities the cursor returns and whether
        // initOriginalArray reserves a slot.
        boolean lbsEnable = WeatherUtils.isLbsEnabled();
        WeatherUtils.getInstance();
        Cursor cursor = WeatherUtils.queryCityListCursor(lbsEnable);
        initOriginalArray(cursor, lbsEnable);
        if (!TextUtils.isEmpty(citiesStr)) {
            String[] cityArray = citiesStr.split("#");
            for (int i = 0; i < cityArray.length; i++) {
                if (!TextUtils.isEmpty(cityArray[i])) {
                    String[] singleCityStr = cityArray[i].split("&");
                    String singCityName = singleCityStr[0];
                    String singCityId = singleCityStr[1];
                    boolean flag = false;
                    for (int j = 0; j < mCountOrigin; ++j) {
                        if (singCityName.equals(mCityArray[j][0]) || singCityId.equals(mCityArray[j][1])) {
                            flag = true;
                            break;
                        }
                    }
                    // The cap of 15 counts only cities that addCity reports as changed;
                    // updateCityId runs for every entry passed to addCity, whether or not it
                    // changed.
                    if (!flag && this.mCount < 15) {
                        WeatherLog.verbose(TAG, "addcity city: " + singCityName + ", id: " + singCityId);
                        if (TextUtils.isEmpty(singCityName) || TextUtils.isEmpty(singCityId)) {
                            WeatherLog.verbose(TAG, "addCity cityName or cityId is null,return");
                        } else {
                            boolean isChange = WeatherUtils.getInstance().addCity(singCityName, singCityId, false);
                            WeatherUtils.getInstance();
                            WeatherUtils.updateCityId(singCityName, singCityId);
                            if (isChange) {
                                this.mCount++;
                                // Overseas builds send the trace event without city details.
                                if (WeatherUtils.overseas) {
                                    VcdcTracker.getInstance().sendTraceEvent("004|001|01|014", null);
                                } else {
                                    Map<String, String> traceMap = new HashMap<>();
                                    traceMap.put("city", singCityName);
                                    traceMap.put("cityId", singCityId);
                                    VcdcTracker.getInstance().sendTraceEvent("004|001|01|014", traceMap);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies columns 0 and 1 of each row into mCityArray and sets both counters to the row count.
     * A column 2 value of "local" marks the located city. With location on and no such row, mCount
     * gets one more to reserve that slot. A null cursor leaves both counters unchanged.
     */
    private void initOriginalArray(Cursor cursor, boolean lbs) {
        if (cursor != null) {
            mCount = mCountOrigin = cursor.getCount();
            try {
                boolean havaLocalCity = false;
                if (cursor.moveToFirst()) {
                    int index = 0;
                    do {
                        mCityArray[index][0] = cursor.getString(0);
                        mCityArray[index][1] = cursor.getString(1);
                        String temp = cursor.getString(2);
                        if ("local".equals(temp)) {
                            havaLocalCity = true;
                        }
                        WeatherLog.verbose(TAG, "OriginalArray city：" + mCityArray[index][0] + ", id: " + mCityArray[index][1] + ", local: " + temp);
                        index++;
                    } while (cursor.moveToNext());
                }
                if (lbs && !havaLocalCity) {
                    mCount++;
                }
                WeatherLog.verbose(TAG, "initOriginalArray mCountOrigin: " + mCountOrigin + ", mCount: " + mCount + ", lbs: " + lbs);
            } catch (Exception e) {
                WeatherLog.debug(TAG, "initOriginalArray , exception = " + e);
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    WeatherLog.debug(TAG, "initOriginalArray , cursor close exception = " + e);
                }
            }
        }
    }

    /**
     * Splits entries produced by queryWidgetListIds. Positions 0 to 3 are city, city id, widget id
     * and type, passed to addWidget with the widget id first. Empty input returns without logging.
     */
    public static void addWidgets(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        String[] dataArray = dataStr.split("#");
        for (String data : dataArray) {
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            String[] widgetData = data.split("&");
            String city = widgetData[0];
            String cityId = widgetData[1];
            String widgetId = widgetData[2];
            String widgetType = widgetData[3];
            WeatherUtils.getInstance();
            WeatherUtils.addWidget(widgetId, city, cityId, widgetType);
        }
        WeatherLog.debug(TAG, "add widget id success!");
    }

    /**
     * Turns on the earthquake alert and copies the threshold and weak-notify settings. The
     * enabled-by-default preference additionally turns the switch value on and sets the
     * reminder-dot flags. Both paths suppress the switch-on dialog, then queue an
     * OrderIdUpdateTask on the application's executor without waiting for it.
     */
    public final void enableEarthquakeAlert(float notifyThreshold, boolean notifyOn) {
        PreferenceUtils.putBoolean2("key_earthquake_switch_on", true);
        PreferenceUtils.transferEasSettings("", notifyThreshold, notifyOn);
        boolean disalbeEarthquakeService = PreferenceUtils.getBoolean2("earthquake_alert_service_is_enabled_by_default", false);
        if (disalbeEarthquakeService) {
            WeatherLog.debug(TAG, "新机型互传默认开启地震预警服务");
            PreferenceUtils.putBoolean2("key_earthquake_switch_value", true);
            PreferenceUtils.putBoolean2("need_show_earthquake_switch_on_dialog", false);
            PreferenceUtils.putBoolean2("earthquake_night_reminder_dot_need_show", true);
            PreferenceUtils.putInt2(1, "earthquake_setting_night_reminder_dot");
            PreferenceUtils.putBoolean2("earthquake_service_dot_need_show", false);
        } else {
            PreferenceUtils.putBoolean2("need_show_earthquake_switch_on_dialog", false);
        }

        ExecutorService executor = WeatherApplication.instance.getTaskExecutor();
        ((ThreadPoolExecutor) executor).execute(new OrderIdUpdateTask(this, 2));
    }

    /**
     * Writes the interval to the config table through an unstable provider client that
     * try-with-resources closes. It updates the row whose value equals the stored one, or inserts
     * a row when the table is empty; for example, stored 2 and new 3 updates the 2 row to 3. The
     * preference copy is written only when the query cursor was non-null. Any exception, including
     * one from a null context, is logged and swallowed.
     */
    public final void storeHourlyInterval(int interval) {
        Cursor queryCursor = null;
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri uri = WeatherConfigTable.CONTENT_URI;
            try (ContentProviderClient providerClient = contentResolver.acquireUnstableContentProviderClient(uri)) {
                WeatherDbUtils event = new WeatherDbUtils(mContext);
                queryCursor = WeatherDbUtils.queryWeatherConfigCursor(event.hourlyForecastIntervalColumns);
                if (null != queryCursor) {
                    if (queryCursor.moveToFirst()) {
                        int oldInterval = queryCursor.getInt(queryCursor.getColumnIndex("hourly_forecast_interval"));
                        ContentValues values = new ContentValues();
                        values.put("hourly_forecast_interval", interval);
                        providerClient.update(uri, values, "hourly_forecast_interval=?", new String[]{"" + oldInterval});
                        WeatherLog.debug(TAG, "update hourly_forecast_interval = " + interval);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("hourly_forecast_interval", interval);
                        WeatherLog.debug(TAG, "hourly_forecast_interval = " + interval);
                        providerClient.insert(uri, values);
                    }
                    PreferenceUtils.putInt2(interval, "hourly_setting_interval");
                }
            }
        } catch (Exception e) {
            WeatherLog.error(TAG, "storeHourlyIntervalToDb error: " + e.getMessage());
        } finally {
            if (queryCursor != null) {
                try {
                    queryCursor.close();
                } catch (Exception e) {
                    WeatherLog.error(TAG, "storeHourlyIntervalToDb release error:" + e.getMessage());
                }
            }
        }
    }
}
