package com.vivo.weather.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import com.vivo.weather.R;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.WeatherCityAddActivityOver;
import com.vivo.weather.dataentry.DetailEntry;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.independent.utils.OSUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherUtils {
    private static final String TAG = "WeatherUtils";

    private Context context = null;
    private static ContentResolver contentResolver = null;
    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");
    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");

    public static final ComponentName weatherReceiver =
            new ComponentName("com.vivo.weather.provider", "com.vivo.weather.provider.dataParse.WeatherReceiver");
    public static final ComponentName widgetReceiver =
            new ComponentName("com.vivo.widgetweather", "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    /**
     * The scheme is optional, but the host must be followed by "/". Each label holds 1 to 63
     * characters.
     */
    public static String urlPattern = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)";

    /**
     * Both arrays are indexed together, so each string id pairs with the icon at the same
     * position.
     */
    public static final int[] detailStringIds = {R.string.bodytemp, R.string.wind_direction, R.string.humidity_new, R.string.uv_index, R.string.visible_index,R.string.detail_pressure_title};
    public static final int[] detailIconIds = {R.drawable.feel_like_icon, R.drawable.wind_icon, R.drawable.humidity_icon,
            R.drawable.uv_index_icon, R.drawable.visibility_icon, R.drawable.pressure_icon};

    /**
     * The property is read once at class load, so the chosen add-city activity is fixed for the
     * process.
     */
    public static boolean overseas = "yes".equals(OSUtils.getProperty("ro.vivo.product.overseas", ""));

    public static Class cityAddActivityClass = overseas ? WeatherCityAddActivityOver.class : WeatherCityAddActivity.class;

    // 天气预警 content
    private ArrayList<String> alertContents = new ArrayList<>();

    private ArrayList<String> alertPublishers = new ArrayList<>();

    private ArrayList<String> alertLevels = new ArrayList<>();

    private ArrayList<String> alertDescriptions = new ArrayList<>();

    // 天气预警 type
    private ArrayList<String> alertTypes = new ArrayList<>();

    private ArrayList<String> alertSources = new ArrayList<>();

    private ArrayList<String> alertDurations = new ArrayList<>();

    private ArrayList<String> pushIds = new ArrayList<>();

    private ArrayList<String> pushDates = new ArrayList<>();

    /**
     * This returns null on failure. The caller must close a non-null cursor.
     */
    public Cursor queryLocalCityColumns() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, new String[] {"city", "area_id"},
                "local = ?", new String[] {"local"}, null);
        } catch (Exception e) {
            LogUtils.e(TAG, "queryLocalCity() exception:" + e.getMessage());
        }
        return cursor;
    }

    /**
     * This returns all columns of the local rows. The caller closes the cursor, and it is null on
     * failure.
     */
    public Cursor queryLocalCityRows() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, null, "local = ?", new String[] {"local"}, null);
        } catch (Exception e) {
            LogUtils.e(TAG, "queryLocalCity() exception:" + e.getMessage());
        }
        return cursor;
    }

    public String getLocalAreaId() {
        String areaId = "";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, new String[] {"city", "area_id"},
                "local = ?", new String[] {"local"}, null);
            // Only the first local row is read. The result is "" when there is no local row or the
            // query fails.
            if (cursor != null && cursor.moveToFirst()) {
                areaId = cursor.getString(cursor.getColumnIndex("area_id"));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "queryLocalCity() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areaId;
    }

    /**
     * Only the first local row is compared. A null stored area id throws, is caught, and yields
     * false.
     */
    public boolean isLocalAreaId(String id) {
        boolean isLocalId = false;
        Cursor cursor = null;
        cursor = queryLocalCityColumns();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String city = cursor.getString(0);
                String areaId = cursor.getString(1);
                if (areaId.equals(id)) {
                    isLocalId = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, ":" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isLocalId;
    }

    /**
     * 查询所有被添加的城市
     */
    public Cursor queryAddedCities() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, new String[] {"city", "area_id"},
                "added = 1", null, "orderid");
        } catch (Exception e) {
            LogUtils.e(TAG,"queryLocalCity() exception:"+e.getMessage());
        }
        return cursor;
    }

    /**
     * 根据服务器时间计算当前有效的天气时间信息
     */
    public CityWeatherInfo createValidWeatherInfo(Cursor hourCursor, String timeZone, String serverUpdateDate,
                                                  String serverCurrentDate, int weatherState, String city) {
        CityWeatherInfo weatherInfo = new CityWeatherInfo(timeZone, context);
        int minuInt = 0;
        SimpleDateFormat formatterLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH", Locale.ENGLISH);
        SimpleDateFormat minuFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try {
            if (hourCursor != null) {
                if (hourCursor.moveToFirst()) {
                    String hourcusorTimeStr = hourCursor.getString(0);
                    if (!TextUtils.isEmpty(hourcusorTimeStr)) {
                        Date hourcusorDate = formatterLong.parse(hourcusorTimeStr);
                        Calendar c = Calendar.getInstance();
                        c.setTime(hourcusorDate);
                        // The minute offset stays 0 when the cursor is null or empty, or when its
                        // first column is empty or unparseable.
                        minuInt = c.get(Calendar.MINUTE);
                        LogUtils.i(TAG, "getValidWeatherDate hourcusorTimeStr = "+hourcusorTimeStr
                                   +" , hourcusorDate = "+hourcusorDate.toString()+" , minuInt = "+minuInt);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getValidWeatherDate() exception:" + e.getMessage());
        }
        Date validDate = new Date();
        validDate.setTime(System.currentTimeMillis());
        String validDateStr = "";
        long nextHourMillis = 0;
        int curHour = 0;
        int hourMargin = 0;
        int dayMargin = 0;
        long nextHourMillisMargin = 0;
        String nextHourStr = "";
        try {
            // Empty server strings, or state 1, fall back to the device clock with zero margins. A
            // null string passes this check, fails to parse, and leaves curHour 0.
            if ("".equals(serverUpdateDate)
                    || "".equals(serverCurrentDate)
                    || weatherState == 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                curHour = calendar.get(Calendar.HOUR_OF_DAY);
                LogUtils.d(TAG,"getValidWeatherDate1 city:" + city + ", updateTimeStr:" + serverUpdateDate + ", currentDateStr:" + serverCurrentDate + ", curHour:" + curHour);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                Date updateTime = formatterLong.parse(serverUpdateDate);
                Date currentDate = formatterLong.parse(serverCurrentDate);
                long updateTimeInMillis = updateTime.getTime();
                long currentDateInMillis = currentDate.getTime();
                long delay = (currentTimeMillis - updateTimeInMillis);
                // The valid time is the server's current time plus the device time elapsed since
                // the update. For example, update 10:00:00, device now 10:25:00 and server current
                // 09:00:00 give 09:25:00.
                long validDateInMillis = currentDateInMillis + delay;
                validDate.setTime(validDateInMillis);
                validDateStr = formatterLong.format(validDate);
                // A zero or negative delay marks the info invalid. The hour then comes from the
                // device clock and the margins stay 0.
                if (delay > 0) {
                    Date serverCurrentHour = format.parse(format.format(currentDate));
                    Date serverValidHour = format.parse(format.format(validDate));
                    long validHourInMillis = serverValidHour.getTime();
                    long currentHourInMillis = serverCurrentHour.getTime();
                    // The next hour is the valid hour plus the minute offset of the first hourly
                    // row. With offset 30 and valid time 09:25 this is 09:30. With valid time
                    // 09:40, 09:30 has already passed, so it moves on to 10:30 and the margin
                    // becomes 50 minutes.
                    nextHourMillis = serverValidHour.getTime() + minuInt * 60 * 1000;
                    if (validDateInMillis >= nextHourMillis) {
                        nextHourMillis = nextHourMillis + 3600 * 1000;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(serverCurrentHour);
                    curHour = calendar.get(Calendar.HOUR_OF_DAY);
                    long millisDifference = validHourInMillis - currentHourInMillis;
                    // This counts whole hours between the server-current hour and the valid hour.
                    // The day margin counts the midnights crossed from curHour, so curHour 22 with
                    // hourMargin 3 gives dayMargin 1.
                    hourMargin = (int) (millisDifference / (3600 * 1000));
                    dayMargin = (curHour + hourMargin) / 24;
                    nextHourStr = minuFormat.format(new Date(nextHourMillis));
                    nextHourMillisMargin = nextHourMillis - validDateInMillis;
                } else {
                    weatherInfo.setValid(false);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    curHour = calendar.get(Calendar.HOUR_OF_DAY);
                }

                LogUtils.i(TAG,"getValidWeatherDate2 city:" + city + ", timeZone:" + timeZone+ ", updateTimeStr:" + serverUpdateDate
                    + ", currentDateStr:" + serverCurrentDate + ", validDateStr:" + validDateStr+" , validDate = "
                    + ", curHour:" + curHour + ", hourMargin:" + hourMargin + ", dayMargin:" + dayMargin + ", nextHourMillisMargin = " + nextHourMillisMargin + ", nextHourStr:" + nextHourStr);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getValidWeatherDate2 error : "+e.getMessage());
        }
        // These setters run even after a parse failure, so they store whatever values were reached
        // before it.
        weatherInfo.setCurHour(curHour);
        weatherInfo.setHourMargin(hourMargin);
        weatherInfo.setDayMargin(dayMargin);
        weatherInfo.setNextHourMillisMargin(nextHourMillisMargin);
        weatherInfo.setValidDate(validDate);
        weatherInfo.setNextHourStr(nextHourStr);
        return weatherInfo;
    }


    /**
     * 算出多少小时后
     */
    public String addHoursToDateStr(String date, int hourStep) {
        String dateStr = date;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            long time = format.parse(date).getTime();
            c.setTimeInMillis(time);
            // Input that cannot be parsed is returned unchanged.
            c.add(Calendar.HOUR_OF_DAY, hourStep);
            Date hDate = new Date(c.getTimeInMillis());
            dateStr = format.format(hDate);
        } catch (Exception e) {
            LogUtils.e(TAG, "getHourStr() exception:" + e.getMessage());
        }
        return dateStr;
    }

    /**
     * This is needed because the pattern is read through android.icu, which requires API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public String formatHourDate(String date) {
        String hourDateStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat format2 = null;
        String datePattern = ((android.icu.text.SimpleDateFormat) android.icu.util.Calendar.getInstance()
                .getDateTimeFormat(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT,
                        Locale.getDefault())).toPattern();
        int dayIndex = datePattern.indexOf("d");
        int monthIndex = datePattern.indexOf("M");

        // The month/day order comes from the locale's medium date pattern, but the output always
        // uses two-digit numbers with a slash.
        if (monthIndex < dayIndex) {
            format2 = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        } else {
            format2 = new SimpleDateFormat("dd/MM", Locale.ENGLISH);
        }
        try {
            Date hDate = format.parse(date);
            hourDateStr = format2.format(hDate);
        } catch (Exception e) {
            LogUtils.e(TAG, "getHourDate() exception:" + e.getMessage());
        }
        return hourDateStr;
    }

    public boolean isDaytime(String time, DetailEntry detailEntry) {
        boolean day = true;
        int defaultSunriseHour = 6;
        int sunsetHour = 18;

        try {
            if (detailEntry != null && !TextUtils.isEmpty(detailEntry.getSunriseValue()) && !TextUtils.isEmpty(detailEntry.getSunsetValue())) {
                // A value without exactly one colon keeps the default for that side. A parse
                // failure in sunrise also leaves sunset at its default.
                String sunriseSplit[] = detailEntry.getSunriseValue().split("\\:");
                String sunsetSplit[] = detailEntry.getSunsetValue().split("\\:");
                if (sunriseSplit != null && sunriseSplit.length == 2) {
                    // The hour is taken one past the sunrise or sunset hour. Sunrise "07:10" makes
                    // hours before 8 count as night, and sunset "18:40" makes 19 and later count
                    // as night.
                    defaultSunriseHour = Integer.parseInt(sunriseSplit[0]) + 1;
                }
                if (sunsetSplit != null && sunsetSplit.length == 2) {
                    sunsetHour = Integer.parseInt(sunsetSplit[0]) + 1;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isDay() exception:" + e.getMessage());
        }

        try {
            // Unlike the other formatters, this one uses the default locale. An unparseable time
            // leaves the result as daytime.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar c = Calendar.getInstance();
            long tmime = format.parse(time).getTime();
            c.setTimeInMillis(tmime);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if ((hour < defaultSunriseHour || hour >= sunsetHour)) {
                day = false;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isDay() exception:" + e.getMessage());
        }

        return day;
    }

    /**
     * This is enabled only when the property is exactly "yes". An unset property counts as off.
     */
    public static boolean isWeatherTestMode() {
        String testMode = OSUtils.getProperty("dev.weather.test", "");
        return "yes".equals(testMode);
    }

    public static boolean isModifyLatitudeEnabled() {
        String modifyLatitude = OSUtils.getProperty("dev.weather.modifylatitude", "");
        return "yes".equals(modifyLatitude);
    }

    public static boolean isManualInstallEnabled() {
        String manualInstall = OSUtils.getProperty("dev.weather.manualInstall", "");
        return "yes".equals(manualInstall);
    }

    public static boolean isUninstallWeatherEnabled() {
        String uninstallweather = OSUtils.getProperty("dev.weather.uninstallweather", "");
        return "yes".equals(uninstallweather);
    }

    // 判断是否是国内中文版本
    public static boolean isChineseNonOverseas() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return (overseas == false) && "zh".equals(language);
    }

    // 判断是否是大陆区域
    public static boolean isChinaRegion() {
        // The language "zh" alone is enough here, whatever the country, unlike
        // isChineseNonOverseas.
        String mlanguage = Locale.getDefault().getLanguage();
        String mcountry = Locale.getDefault().getCountry();
        LogUtils.i(TAG, "language=" + mlanguage + ",country=" + mcountry);
        return ("zh".equals(mlanguage) || ("CN".equals(mcountry)));
    }

    public boolean insertPushId2(String pushId) {
        //每次缓存一周内消息的pushId和插入时间
        long currentTime = System.currentTimeMillis();
        // The lists are rebuilt on each call so earlier calls do not accumulate.
        pushIds = new ArrayList<>();
        pushDates = new ArrayList<>();
        WeatherDataHelper wd = new WeatherDataHelper(context);
        Cursor cursor = null;
        boolean save = false;
        try {
            // Rows older than seven days are pruned first. 7*24*60*60*1000 is 604,800,000, which
            // still fits in an int.
            context.getContentResolver().delete(Weather.PushNotify.CONTENT_URI, "date<?", new String[]{ String.valueOf(currentTime - 7 * 24 * 60 * 60 * 1000)});
            cursor = wd.queryPushNotify(null, wd.pushNotifyColumns());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    pushIds.add(cursor.getString(0));
                    pushDates.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            // This returns true only when the id was not seen in the past week. Any exception
            // returns false.
            if (!pushIds.contains(pushId)) {
                ContentValues values = new ContentValues();
                values.put("push_id", pushId);
                values.put("date", String.valueOf(currentTime));
                LogUtils.i(TAG, "pushId=" + pushId + ",currentTime=" + currentTime);
                Uri uri = context.getContentResolver().insert(Weather.PushNotify.CONTENT_URI, values);
                LogUtils.i(TAG, "insert uri=" + uri);
                save = true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "insertPushId() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.e(TAG, "insertPushId() e2:" + e.getMessage());
                }
            }
        }
        return save;
    }

    /**
     * 获取天气预警信息
     */
    private void loadWeatherAlerts(String city, String areaId, String publisher,
                                   String content, String description, String id, String level, String source, String keepTime) {
        WeatherDataHelper wd = new WeatherDataHelper(context);
        alertTypes = new ArrayList<>();
        alertContents = new ArrayList<>();
        alertPublishers = new ArrayList<>();
        alertLevels = new ArrayList<>();
        alertDescriptions = new ArrayList<>();
        alertSources = new ArrayList<>();
        alertDurations = new ArrayList<>();
        Cursor cursor = null;
        // The new alert goes in first and the stored rows follow. All seven lists stay parallel,
        // so index i describes one alert across all of them.
        alertTypes.add(id);
        alertContents.add(content);
        alertPublishers.add(publisher);
        alertLevels.add(level);
        alertDescriptions.add(description);
        alertSources.add(source);
        alertDurations.add(keepTime);
        try {
            cursor = wd.queryWeatherAlert(null, areaId, city, wd.weatherAlertColumns());
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // This relies on weatherAlertColumns returning type, level, description,
                    // content, publisher, source and duration in this order.
                    alertTypes.add(cursor.getString(0));
                    alertLevels.add(cursor.getString(1));
                    alertDescriptions.add(cursor.getString(2));
                    alertContents.add(cursor.getString(3));
                    alertPublishers.add(cursor.getString(4));
                    alertSources.add(cursor.getString(5));
                    alertDurations.add(cursor.getString(6));
                } while (cursor.moveToNext());
            }
            // This removes every alert for this area and city, so the new one ends up as the only
            // row until saveWeatherAlerts writes the older ones back.
            context.getContentResolver().delete(Weather.WeatherAlert.CONTENT_URI, "area_id=? AND city=?", new String[]{areaId, city});
            ContentValues values = new ContentValues();
            values.put("city", city);
            values.put("area_id", areaId);
            values.put("publisher", publisher);
            values.put("content", content);
            values.put("description", description);
            values.put("type", id);
            values.put("level", level);
            values.put("source", source);
            values.put("duration", keepTime);
            context.getContentResolver().insert(Weather.WeatherAlert.CONTENT_URI, values);
        } catch (Exception e) {
            LogUtils.e(TAG, "queryAlertCursor() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean saveWeatherAlerts(String city, String areaId, String publisher,
                                     String content, String description, String id, String level, String source, String keepTime) {
        // Source and keepTime may be empty, but every other field is required or nothing is
        // written.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(areaId)
                || TextUtils.isEmpty(publisher) || TextUtils.isEmpty(content)
            || TextUtils.isEmpty(description)|| TextUtils.isEmpty(id)
                || TextUtils.isEmpty(level)) {
            LogUtils.d(TAG, "addAlertToDb city=" + city + ",ared_id=" + areaId + ",,publisher=" + publisher + ",,content=" + content + ",,description=" + description + ",,type=" + id + ",,level=" + level+",source="+source+",keepTime="+keepTime);
            return false;
        }
        loadWeatherAlerts(city, areaId, publisher, content, description, id, level, source, keepTime);
        boolean save = false;
        try {
            // Index 0 holds the new alert, whose content matches, so it is skipped. Every stored
            // alert with different content is written back next to the single new row, and stored
            // alerts with the same content are dropped.
            for (int i = 0; i < alertTypes.size(); i++) {
                ContentValues values = new ContentValues();
                String alertContent = alertContents.get(i);
                if (!TextUtils.isEmpty(content)) {
                    if (!content.equals(alertContent)) {
                        values.put("city", city);
                        values.put("area_id", areaId);
                        values.put("publisher", alertPublishers.get(i));
                        values.put("content", alertContent);
                        values.put("description", alertDescriptions.get(i));
                        values.put("type", alertTypes.get(i));
                        values.put("level", alertLevels.get(i));
                        values.put("source", alertSources.get(i));
                        values.put("duration", alertDurations.get(i));
                        context.getContentResolver().insert(Weather.WeatherAlert.CONTENT_URI, values);
                    }
                }
            }
            save = true;
        } catch (Exception e) {
            LogUtils.e(TAG, "addCityToDb() exception:" + e.getMessage());
        }
        return save;
    }
}
