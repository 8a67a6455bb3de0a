/*
 * Static helpers for the weather content provider. Each one gets an unstable ContentProviderClient
 * for a single table URI, runs one query, delete or bulk insert filtered by area id, city, push id
 * or push type, and closes the client with try-with-resources. Every method uses the static
 * resolver, which the constructor sets from the application context, and queryCityOrder can also
 * fill it from WeatherApplication. Methods declared with throws RemoteException pass errors to the
 * caller. The others log the error and return null or do nothing. The column arrays are
 * projections callers can pass in.
 */
package com.vivo.weather.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.weather.WeatherApplication;

import news.subject.CitySubjectBean;
import app.ui.BannerTable;
import app.ui.CancelPushTable;
import app.ui.CityAqiTable;
import app.ui.CityOrderTable;
import app.ui.CitySubjectsTable;
import app.ui.HourDataTable;
import app.ui.PushNotifyTable;
import app.ui.SubjectNewsTable;
import app.ui.WeatherConfigTable;
import app.ui.WeatherIndexTable;
import app.ui.WeatherMessageTable;

import java.util.List; import pager.StringHelper;

public final class WeatherDbUtils
{
    /**
     * Shared by all static methods and overwritten by each constructor call. If it is still null
     * when a method other than queryCityOrder runs, that method fails with a NullPointerException.
     */
    public static ContentResolver resolver;
    /**
     * Static, unlike the other projection arrays, so it can be used without an instance.
     */
    public static final String[] weatherColumns = new String[]{"area_id", "city", "local", "releasetime", "updatetime", "temp", "low", "high", "condition_real", "icon", "recommend", "condition_real_code", "invalid", "widgt_selected", "uvIndexLevel", "new_bg"};
    /**
     * "timezone" appears twice in this projection, so a cursor built from it has two columns with
     * that name.
     */
    public final String[] weatherDetailColumns = new String[]{"invalid", "timezone", "temp", "condition_real", "new_bg", "low", "high", "new_icon", "dress_index", "mobilelink", "condition_real_code", "city", "updatetime", "currentdate", "uvindex", "pressure", "sourcename", "sourceurl", "timezone", "dailyUrl", "exposureStr", "last_hour_temp", "sourcetype", "pm25Url", "uvIndexUrl", "uvIndexLevel", "icon"};
    public final String[] aqiColumns = new String[]{"level", "level_code", "aqi", "pm25", "mobilelink", "no2", "so2", "pm10", "co"};
    public final String[] alertColumns =  new String[]{"type", "level", "description", "content", "publisher", "source", "duration", "descriptionEn", "url"};
    public final String[] pushRecordColumns = new String[]{"push_id", "date", "push_type"};
    public final String[] dressIndexColumns = new String[]{"dress_index", "dress_category", "dress_details", "comfort_index", "comfort_category", "comfort_details", "spf_index", "spf_category", "spf_details", "umbrella_index"};
    public final String[] hourlyColumns = new String[]{"time", "mobilelink", "new_pic", "temp", "prob", "wind_power_code", "aqi", "uv_index", "pic", "wind_speed"};
    public final String[] forecastColumns = new String[]{"bodytemp", "condition", "new_bg", "low", "high", "new_icon", "sunrise", "sunset", "mobilelink", "forecast", "feelslike", "humidity", "direction", "wind", "wind_dir_code", "wind_power_code", "date", "prob", "visibility", "moonrise", "moonset", "pressureTendency", "moonPhase", "dawnStartTime", "dawnEndTime", "twilightStartTime", "twilightEndTime", "windDegrees", "feelTempUrl", "windUrl", "humidityUrl", "uvIndexUrl", "visibilityUrl", "pressureUrl", "newVisibility", "sunRiseSunSetUrl", "icon", "wind_speed"};
    public final String[] cancelPushColumns = new String[]{"push_id", "cancel_push_type", "date"};
    public final String[] hourlyForecastIntervalColumns = new String[]{"hourly_forecast_interval"};
    public final String[] bannerColumns = new String[]{"area_id", "updatetime", "banner_icon", "banner_text", "url", "url_type", "backup_url", "backup_url_type", "type", "extra", "videoUrl", "stVideoDpLink"};

    /**
     * The WeatherUtils singleton, captured once when the object is built.
     */
    public final WeatherUtils config;

    /**
     * Uses the application context's resolver rather than the caller's context's own.
     */
    public WeatherDbUtils(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
        config = WeatherUtils.getInstance();
    }
    /**
     * Rows of the alert URI matching both area_id and city. If no provider answers, the client is
     * null and the query call throws a NullPointerException, which reaches the caller along with
     * any RemoteException.
     */
    public static Cursor queryAlertCursor(final String s, final String s2, final String[] array) throws RemoteException {
        final Uri parse = Uri.parse("content://com.vivo.weather.provider/alert");
        try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(parse)) {
            return acquireUnstableContentProviderClient.query(parse, array, "area_id=? and city=?", new String[] { s, s2 }, (String)null);
        }
    }
    
    /**
     * Rows of BannerTable for one area_id. Any failure, including a missing provider, is logged
     * and gives null, so callers must check for null before reading.
     */
    public static Cursor queryBannerCursor(final String s, final String[] array) {
        Cursor query = null;
        try {
            final Uri content_URI = BannerTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                query = acquireUnstableContentProviderClient.query(content_URI, array, "area_id=? ", new String[] { s }, (String)null);
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("queryBannerCursor exception:"), "DbUtils");
        }
        return query;
    }
    
    /**
     * Deletes every CitySubjectsTable row for the area and logs the number of rows removed. Errors
     * are logged and swallowed.
     */
    public static void deleteCitySubjectsByAreaId(final String s) {
        try {
            final Uri content_URI = CitySubjectsTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                WeatherLog.debug("DbUtils", "delCitySubjectsByAreaId del=" + acquireUnstableContentProviderClient.delete(content_URI, "area_id=? ", new String[] { s }));
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("delCitySubjectIdsByAreaId exception:"), "DbUtils");
        }
    }
    
    /**
     * Deletes every SubjectNewsTable row for the area and logs the count along with the area id.
     * Errors are logged and swallowed.
     */
    public static void deleteSubjectNewsByAreaId(final String s) {
        try {
            final Uri content_URI = SubjectNewsTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                final int delete = acquireUnstableContentProviderClient.delete(content_URI, "area_id=? ", new String[] { s });
                WeatherLog.debug("DbUtils", new StringBuilder().append("delSubjectNewsByAreaId del=").append(delete).append(",areaId=").append(s).toString());
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("delSubjectNewsByAreaId exception:"), "DbUtils");
        }
    }
    
    /**
     * Removes CancelPushTable rows whose push_id matches and logs how many went. Errors are logged
     * and swallowed.
     */
    public static void deleteCancelPushByPushId(final String s) {
        try {
            final Uri content_URI = CancelPushTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                final int delete = acquireUnstableContentProviderClient.delete(content_URI, "push_id=? ", new String[] { s });
                WeatherLog.debug("DbUtils", new StringBuilder().append("deleteCancelPushByPushId del= ").append(delete).toString());
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("deleteCancelPushByPushId error: "), "DbUtils");
        }
    }
    
    /**
     * Removes PushNotifyTable rows whose push_id matches and logs how many went. Errors are logged
     * and swallowed.
     */
    public static void deletePushNotifyByPushId(final String s) {
        try {
            final Uri content_URI = PushNotifyTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                final int delete = acquireUnstableContentProviderClient.delete(content_URI, "push_id=? ", new String[] { s });
                WeatherLog.debug("DbUtils", new StringBuilder().append("deletePushNotifyByPushId del= ").append(delete).toString());
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("deletePushNotifyByPushId error: "), "DbUtils");
        }
    }
    
    /**
     * Writes one row per CitySubjectBean, all under area id s, in one bulkInsert. It does not
     * delete old rows first; deleteCitySubjectsByAreaId does that separately. An empty area id or
     * a null or empty list inserts nothing, though the client is still acquired and closed. A list
     * element that is not a CitySubjectBean throws a ClassCastException before bulkInsert, so
     * nothing from that list is written.
     */
    public static void insertCitySubjects2(final String s, final List list) {
        try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(CitySubjectsTable.CONTENT_URI)) {
            if (!TextUtils.isEmpty(s) && list != null && list.size() > 0) {
                // The array is sized to the list, and slot i always holds the values for element
                // i, so bulkInsert receives no null entries.
                final ContentValues[] array = new ContentValues[list.size()];
                for (int i = 0; i < list.size(); ++i) {
                    final CitySubjectBean citySubjectBean = (CitySubjectBean) list.get(i);
                    final ContentValues values = new ContentValues();
                    values.put("area_id", s);
                    values.put("subject_id", citySubjectBean.id);
                    values.put("banner", citySubjectBean.banner);
                    values.put("subjectno", citySubjectBean.subjectNo);
                    values.put("name", citySubjectBean.name);
                    values.put("subjectdesc", citySubjectBean.subjectDesc);
                    values.put("url", citySubjectBean.url);
                    values.put("show", citySubjectBean.show);
                    values.put("type", citySubjectBean.type);
                    values.put("click_action", citySubjectBean.clickAction);
                    values.put("deeplink_url", citySubjectBean.deepLinkUrl);
                    array[i] = values;
                }
                acquireUnstableContentProviderClient.bulkInsert(CitySubjectsTable.CONTENT_URI, array);
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("insertCitySubjects() exception:"), "DbUtils");
        }
    }
    
    /**
     * CancelPushTable rows for one cancel_push_type. It returns null after logging if anything
     * fails.
     */
    public static Cursor queryCancelPushByPushType(final String s, final String[] array) {
        Cursor query = null;
        try {
            final Uri content_URI = CancelPushTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                query = acquireUnstableContentProviderClient.query(content_URI, array, "cancel_push_type=?", new String[] { s }, (String)null);
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("queryCancelPushByPushType error: "), "DbUtils");
        }
        return query;
    }
    
    /**
     * Reads the CityAqiTable URI by area_id and city. Errors, including a NullPointerException
     * from a missing provider, pass to the caller.
     */
    public static Cursor queryCityCursor(final String s, final String s2, final String[] array) throws RemoteException {
        final Uri content_URI = CityAqiTable.CONTENT_URI;
        try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
            return acquireUnstableContentProviderClient.query(content_URI, array, "area_id=? and city=?", new String[] { s, s2 }, (String)null);
        }
    }
    
    /**
     * Reads the WeatherIndexTable URI by area_id and city, and passes errors to the caller.
     */
    public static Cursor queryCityWeatherCursor(final String s, final String s2, final String[] array) throws RemoteException {
        final Uri content_URI = WeatherIndexTable.CONTENT_URI;
        try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
            return acquireUnstableContentProviderClient.query(content_URI, array, "area_id=? and city=?", new String[] { s, s2 }, (String)null);
        }
    }
    
    /**
     * Reads the CityOrderTable URI by area_id and city, and passes errors to the caller.
     */
    public static Cursor queryCityAqiCursor(final String s, final String s2, final String[] array) throws RemoteException {
        final Uri content_URI = CityOrderTable.CONTENT_URI;
        try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
            return acquireUnstableContentProviderClient.query(content_URI, array, "area_id=? and city=?", new String[] { s, s2 }, (String)null);
        }
    }
    
    /**
     * Returns CityOrderTable rows sorted by orderid, and is the only method that fills in a null
     * resolver first. The two flags pick the filter. b2 and b together give every row, b2 alone
     * gives added!=2, b alone gives added!=0, and neither gives added=1. Failures are logged and
     * give null.
     */
    public static Cursor queryCityOrder(final String[] array, final boolean b, final boolean b2) {
        if (WeatherDbUtils.resolver == null && WeatherApplication.instance != null) {
            WeatherDbUtils.resolver = WeatherApplication.instance.getContentResolver();
        }
        Cursor query = null;
        try {
            final Uri content_URI = CityOrderTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                query = acquireUnstableContentProviderClient.query(content_URI, array, b2 ? (b ? null : "added!=2") : (b ? "added!=0" : "added=1"), null, "orderid");
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("queryCityOrder exception:"), "DbUtils");
        }
        return query;
    }
    
    /**
     * Reads the HourDataTable URI by area_id and city, and passes errors to the caller.
     */
    public static Cursor queryCityInfoCursor(final String s, final String s2, final String[] array) throws RemoteException {
        final Uri content_URI = HourDataTable.CONTENT_URI;
        try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
            return acquireUnstableContentProviderClient.query(content_URI, array, "area_id=? and city=?", new String[] { s, s2 }, (String)null);
        }
    }
    
    /**
     * PushNotifyTable rows for one push_type. It returns null after logging if anything fails.
     */
    public static Cursor queryPushNotifyByPushType(final String s, final String[] array) {
        Cursor query = null;
        try {
            final Uri content_URI = PushNotifyTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                query = acquireUnstableContentProviderClient.query(content_URI, array, "push_type=?", new String[] { s }, (String)null);
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("queryPushNotifyByPushType error: "), "DbUtils");
        }
        return query;
    }
    
    /**
     * Every row of WeatherConfigTable, with no filter or sort order. It returns null after logging
     * on failure.
     */
    public static Cursor queryWeatherConfigCursor(final String[] array) {
        Cursor query = null;
        try {
            final Uri content_URI = WeatherConfigTable.CONTENT_URI;
            try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
                query = acquireUnstableContentProviderClient.query(content_URI, array, (String)null, (String[])null, (String)null);
            }
        }
        catch (Exception ex) {
            StringHelper.logErrorWithBuilder(ex, new StringBuilder("queryWeatherConfigCursor exception:"), "DbUtils");
        }
        return query;
    }
    
    /**
     * Reads the WeatherMessageTable URI by area_id and city, and passes errors to the caller.
     */
    public static Cursor queryCityForecastCursor(final String s, final String s2, final String[] array) throws RemoteException {
        final Uri content_URI = WeatherMessageTable.CONTENT_URI;
        try (final ContentProviderClient acquireUnstableContentProviderClient = WeatherDbUtils.resolver.acquireUnstableContentProviderClient(content_URI)) {
            return acquireUnstableContentProviderClient.query(content_URI, array, "area_id=? and city=?", new String[] { s, s2 }, (String)null);
        }
    }
}
