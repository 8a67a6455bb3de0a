package com.vivo.weather.utils;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.independent.utils.OSUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class WeatherUtils {
    private static ContentResolver contentResolver = null;

    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");

    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");

    public static final ComponentName weatherReceiver = new ComponentName("com.vivo.weather.provider",
            "com.vivo.weather.provider.dataParse.WeatherReceiver");

    public static final ComponentName widgetReceiver = new ComponentName("com.vivo.widgetweather",
            "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    public static final Uri temperatureUnitUri = Uri.parse("content://com.vivo.weather.provider/localweather/temperatureunit");

    public static String urlPattern = "^((http://)|(https://))?"
            + "([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)";

    /**
     * This is read once, when the class loads.
     */
    public static boolean overseas = "yes".equals(OSUtils.getProperty("ro.vivo.product.overseas", ""));
    private Context context = null;
    private Resources resources = null;

    private HashMap<String, Integer> alertColorMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> alertIconMap = new HashMap<String, Integer>();

    private ArrayList<Integer> cachedIds = new ArrayList<Integer>();
    private ArrayList<Integer> cachedIdList = new ArrayList<Integer>();

    /**
     * A type starting with "a" is read as "a_N", with N a one-based index into cachedIdList, so
     * "a_3" gives cachedIdList.get(2). Any other type is a zero-based index into cachedIds, so "5"
     * gives cachedIds.get(5). An empty type or list, a malformed "a" code, an index past the end
     * or an unparsable number all give 0.
     */
    public int getWeatherDynamicLevel(String weatherType) {
        int id = 0;
        ArrayList<Integer> tempCachedIds = new ArrayList<Integer>();
        ArrayList<Integer> tempCachedIdList = new ArrayList<Integer>();

        if (cachedIds == null || cachedIds.size() == 0 || cachedIdList == null || cachedIdList.size() == 0
                || TextUtils.isEmpty(weatherType)) {
            return 0;
        } else {
            // Lookups read copies of the cached lists taken here, not the fields themselves.
            tempCachedIds.addAll(cachedIds);
            tempCachedIdList.addAll(cachedIdList);
        }
        try {
            int intType = 0;
            if (weatherType.startsWith("a")) {
                String[] spliString = weatherType.split("_");
                if (spliString == null || spliString.length != 2) {
                    return id;
                }
                intType = Integer.parseInt(spliString[1]);
                intType--;
                if (intType >= tempCachedIdList.size()) {
                    return id;
                }
                id = tempCachedIdList.get(intType);
            } else {
                intType = Integer.parseInt(weatherType);
                if (intType >= tempCachedIds.size()) {
                    return id;
                }
                id = tempCachedIds.get(intType);
            }
        } catch (NumberFormatException e) {
            LogUtils.debug("WeatherUtils", "getWeatherDynamicLevel err : " + e.toString());
        }
        return id;
    }

    /**
     * Negative indexes are clamped to 0. isAlt selects the day icon over the night icon.
     */
    public int getLevelValueOrAlt(int i, boolean isAlt) {
        int id;
        if (i < 0) {
            i = 0;
        }
        id = nightWeatherIcons[i];
        if (isAlt) {
            id = dayWeatherIcons[i];
        }
        return id;
    }

    public int getLevelValue(int i) {
        int id;
        if (i < 0) {
            i = 0;
        }
        id = WeatherUtils.whiteBackgroundIcons[i];
        return id;
    }

    /**
     * Negative indexes are clamped to 0. isAlt selects the city list day icon.
     */
    public int getLevelAltValue(int i, boolean isAlt) {
        int id = cityListNightIcons[0];
        if (i < 0) {
            i = 0;
        }
        id = cityListNightIcons[i];
        if (isAlt) {
            id = cityListDayIcons[i];
        }
        return id;
    }

    /**
     * The default icon, untinted, is returned when type or level is empty or either is unknown. A
     * known pair gets the type's icon tinted with the level's colour.
     */
    public Drawable getAlertDrawable(String type, String level) {
        LogUtils.debug("WeatherUtils", "type=" + type + ",level=" + level);
        Drawable alertDrawable = ContextCompat.getDrawable(context, R.drawable.alert_icon_def);
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(level)) {
            return alertDrawable;
        }

        // Maps set to null are rebuilt on demand. Empty maps are not.
        if (alertIconMap == null) {
            alertIconMap = new HashMap<>();
            initAlertIconMap();
        }

        if (alertColorMap == null) {
            alertColorMap = new HashMap<>();
            initAlertColorMap();
        }

        if (alertIconMap.containsKey(type) && alertColorMap != null
                && alertColorMap.containsKey(level)) {
            int alertColor = alertColorMap.get(level);
            int alertIcon = alertIconMap.get(type);
            alertDrawable = ContextCompat.getDrawable(context, alertIcon);
            alertDrawable = tintDrawable(ColorStateList.valueOf(alertColor), alertDrawable);
            return alertDrawable;
        }
        LogUtils.error("WeatherUtils", "!!! alert type and level exception:" + type + "," + level);
        return alertDrawable;
    }

    /**
     * Unlike getAlertDrawable, this never tints with the level colour. It tints black only when
     * the level is empty or equals the first entry of alert_level_array; otherwise the icon keeps
     * its own colours. An unknown type keeps the default icon.
     */
    public Drawable getAlertTypeDrawable(String type, String level) {
        Drawable alertDrawable = ContextCompat.getDrawable(context, R.drawable.alert_icon_def);
        String[] levelArray = resources.getStringArray(R.array.alert_level_array);
        if (alertIconMap == null || alertIconMap.size() == 0 || TextUtils.isEmpty(type)) {
            if (TextUtils.isEmpty(level) || level.equals(levelArray[0])) {
                alertDrawable = tintDrawable(ColorStateList.valueOf(0xff000000), alertDrawable);
            }
            return alertDrawable;
        }

        if (alertIconMap.containsKey(type)) {
            int alertIcon = alertIconMap.get(type);
            alertDrawable = ContextCompat.getDrawable(context, alertIcon);
            if (TextUtils.isEmpty(level) || level.equals(levelArray[0])) {
                alertDrawable = tintDrawable(ColorStateList.valueOf(0xff000000), alertDrawable);
            }
        } else {
            LogUtils.error("WeatherUtils", "!!! alert type  exception:" + type);
        }
        return alertDrawable;
    }

    /**
     * Falls back to notify_alert_default_color when the map is null or empty, the level is empty,
     * or the level is unknown.
     */
    public int getAlertLevelColor(String level) {
        int alertColor = resources.getColor(R.color.notify_alert_default_color);
        if (alertColorMap == null || alertColorMap.size() == 0 || TextUtils.isEmpty(level)) {
            return alertColor;
        }

        if (alertColorMap.containsKey(level)) {
            alertColor = alertColorMap.get(level);
        } else {
            LogUtils.error("WeatherUtils", "!!! alert level exception:" + level);
        }
        return alertColor;
    }

    /**
     * The drawable is centred on a square filled with the level colour. The icon is 36dp and the
     * image 24dp, so the padding is (36-24)/2 = 6dp on each side. For example, if dpToPx gives 108
     * and 72, the padding is 18 and the bounds run from 18 to 90.
     */
    public Bitmap createAlertNotifyIcon(Drawable alertDrawable, String alertLevel) {
        int notifyIconSize = dpToPx(context, 36.0F);
        int alertImgSize = dpToPx(context, 24.0F);
        int paddingSize = (notifyIconSize - alertImgSize) / 2;
        int right = paddingSize + alertImgSize;

        LogUtils.debug("WeatherUtils", "notifyIconSize=" + notifyIconSize + ",alertImgSize=" + alertImgSize +
                ",leftTop=" + paddingSize + ",rightBottom=" + right);

        // An opaque drawable uses RGB_565. Any other opacity keeps alpha with ARGB_8888.
        Bitmap.Config config =
                alertDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap alertIcon = Bitmap.createBitmap(notifyIconSize, notifyIconSize, config);
        Canvas canvas = new Canvas(alertIcon);
        canvas.drawColor(getAlertLevelColor(alertLevel));
        alertDrawable.setBounds(paddingSize, paddingSize, right, right);
        alertDrawable.draw(canvas);

        return alertIcon;
    }

    public static boolean isNavigationBarShown() {
        boolean isShow = false;
        try {
            // Any reflection failure, or a null result, falls through to false rather than
            // throwing.
            Object windowManagerService = ReflectUtils.callStatic("android.view.WindowManagerGlobal", "getWindowManagerService", new Object[0]);
            if (windowManagerService != null) {
                boolean hasBar = false;
                // From API 29 on, hasNavigationBar is called with an int argument of 0. Earlier
                // versions take no argument. Each call is made twice so that a null result is
                // never unboxed.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (ReflectUtils.callMethodWithTypes(windowManagerService, "hasNavigationBar", new Class[]{int.class}, new Object[]{0}) != null) {
                        hasBar = (Boolean) ReflectUtils.callMethodWithTypes(windowManagerService, "hasNavigationBar", new Class[]{int.class}, new Object[]{0});
                    }
                } else {
                    if (ReflectUtils.callMethod(windowManagerService, "hasNavigationBar", new Object[0]) != null) {
                        hasBar = (Boolean) ReflectUtils.callMethod(windowManagerService, "hasNavigationBar", new Object[0]);
                    }
                }
                if(hasBar) {
                    // A bar that exists still counts as hidden when navigation_gesture_on is
                    // nonzero.
                    int mode = Settings.Secure.getInt(WeatherApplication.getInstance().getApplicationContext().getContentResolver(), "navigation_gesture_on", 0);
                    if (mode == 0) {
                        isShow = true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "isNavigationBarShow is err, " + e.getMessage());
        }
        return isShow;
    }

    /**
     * Overseas builds treat every city as foreign. Otherwise the city table decides by country_en.
     * Only when that table has no row does the city order table decide, where a
     * condition_real_code starting with "a" counts as foreign. Errors give false.
     */
    public boolean isRenvoTro(String areaId) {
        if (overseas) {
            return true;
        }
        boolean result = false;
        Cursor cursor = null;
        String country = "";
        Cursor cityOrderCursor = null;

        try {
            cursor = contentResolver.query(cityUri, null, "area_id=?", new String[]{areaId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("country_en");
                if (columnIndex >= 0) {
                    country = cursor.getString(columnIndex).trim();
                    if (!"china".equals(country) && !"China".equals(country)) {
                        result = true;
                    }
                }
            } else {
                // This has its own try, so a failed fallback query is logged apart from the outer
                // one and still closes its cursor.
                try {
                    cityOrderCursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI, new String[]{"condition_real_code"}, "area_id = ?", new String[]{areaId}, null);
                    if (cityOrderCursor != null && cityOrderCursor.moveToFirst()) {
                        String cityCode = cityOrderCursor.getString(0);
                        if (cityCode.startsWith("a")) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("WeatherUtils", "isRenvoTro query cityOrderCursor err," + e.getMessage());
                } finally {
                    if (cityOrderCursor != null) {
                        cityOrderCursor.close();
                    }
                }
            }
        } catch (Exception exception) {
            LogUtils.warn("WeatherUtils", "isRenvoTro exception:" + exception.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Only row _id=1 is cleared. Nothing is written while contentResolver is null.
     */
    public static void clearAutoUpdateUpgrade() {
        ContentValues cv = new ContentValues();
        cv.put("upgrade", "");
        try {
            if (contentResolver != null) {
                contentResolver.update(Weather.AutoUpdate.CONTENT_URI, cv, "_id=1", null);
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "updateAutoUpdateUpgrade Exception", e);
        }
    }

    /**
     * True only when lbsstate in row _id=1 is 1. A missing row or a failed query gives false.
     */
    public boolean isLbsEnabled() {
        boolean flag = false;
        int state = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.Localweather.CONTENT_URI,
                    null, "_id=1", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndex("lbsstate"));
                if (state == 1) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        } catch (Exception e) {
            LogUtils.warn("WeatherUtils", "isLbs query error : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // On overseas builds this read has a side effect. If the network location provider is off,
        // or no LocationManager is returned, lbsstate is written back as 0 in row _id=1 and false
        // is returned. Later reads then see location off, even after the provider is turned on
        // again.
        if (overseas && flag) {
            LocationManager locManager = null;
            locManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            // This flag is true when the network provider is disabled, not when it is enabled.
            boolean isNetProEnabled = locManager == null ? true
                    : !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isNetProEnabled) {
                ContentValues cv = new ContentValues();
                cv.put("lbsstate", 0);
                try {
                    contentResolver.update(Weather.Localweather.CONTENT_URI,
                            cv, "_id=1", null);
                } catch (Exception e) {
                    LogUtils.warn("WeatherUtils", "isLbs update error : " + e.getMessage());
                }
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Returns 0 when row _id=1 is missing or the query fails.
     */
    public int getDoubleClockStatus() {
        int doubleClock = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.Localweather.CONTENT_URI, null, "_id = 1", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                doubleClock = cursor.getInt(cursor.getColumnIndex("doubleclock"));
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "getDoubleClockStatus Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return doubleClock;
    }

    public void setLbsState(int state) {
        ContentValues cv = new ContentValues();
        cv.put("lbsstate", state);
        try {
            contentResolver.update(Weather.Localweather.CONTENT_URI,
                    cv, "_id=1", null);
        } catch (Exception e) {
            LogUtils.warn("WeatherUtils", "setLbsState exception:" + e.getMessage());
        }
    }

    public Cursor queryCityOrderByLbs() {
        return queryCityOrder2(isLbsEnabled());
    }

    /**
     * With location on, every row is returned; with it off, only rows with added=1. Rows are
     * ordered by orderid. The caller owns the cursor and must close it. On a query error it is
     * null.
     */
    public Cursor queryCityOrder2(boolean isLbsOpen) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI,
                    null, isLbsOpen ? null : "added=1", null, "orderid");
        } catch (Exception e) {
            LogUtils.warn("WeatherUtils", "queryCityOrder exception:" + e.getMessage());
        }
        return cursor;
    }

    /**
     * Returns only cities with noticemark set to "1", with the columns city and area_id. The
     * caller closes the cursor, which is null on error.
     */
    public Cursor queryNoticeCity2() {
        Cursor cursor = null;
        try {
            String selection = "noticemark" + " = ?";
            String[] selectionArgs = new String[] {"1"};
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI,
                new String[] { "city", "area_id" }, selection, selectionArgs, null);
        } catch (Exception e) {
            LogUtils.warn("WeatherUtils", "queryNoticeCity() exception:" + e.getMessage());
        }
        return cursor;
    }

    /**
     * With exactly one matching row, that row's city is returned. With several rows, the first row
     * whose second column equals "local" wins; if none does, the last row's city is returned. With
     * no row, or on an error, the result is "".
     */
    public String queryCityByAreaId2(String areaId) {
        Cursor cursor = null;
        String city = "";
        try {
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI,
                    new String[]{"city",
                            "local"}, "area_id = ?", new String[]{areaId}, null);
            if (cursor != null) {
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    city = cursor.getString(0);
                    LogUtils.debug("WeatherUtils", "1: city=" + city);
                } else {
                    while (cursor.moveToNext()) {
                        city = cursor.getString(0);
                        if ("local".equals(cursor.getString(1))) {
                            LogUtils.debug("WeatherUtils", "2: city=" + city);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.warn("WeatherUtils", "queryCityByAreaId() exception:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
                LogUtils.debug("WeatherUtils", "queryCityByAreaId() city:" + city);
            }
        }
        return city;
    }

    /**
     * True when any alert row matches both areaId and alertTitle exactly.
     */
    public boolean isAlertValid2(String areaId, String alertTitle) {
        boolean isValid = false;
        Cursor cursor = null;
        try {
            String selection = "area_id=? and content=?";
            String[] selectionArgs = new String[] { areaId, alertTitle };
            cursor = contentResolver.query(Weather.WeatherAlert.CONTENT_URI,
                    new String[] { "_id" }, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                isValid = true;
            }
        } catch (Exception e) {
            LogUtils.warn("WeatherUtils", "isAlertValid() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    LogUtils.warn("WeatherUtils", "isAlertValid() cursor exception:" + e.getMessage());
                }
            }
        }
        LogUtils.debug("WeatherUtils", "isAlertValid res=" + isValid);
        return isValid;
    }

    /**
     * Positions follow the same rows and order as queryCityOrderByLbs, so they line up with that
     * list. A missing areaId also returns 0, the same as a match on the first row.
     */
    public int getCityOrderPosition(String areaId) {
        int pos = 0;
        Cursor cursor = null;
        String id = "";
        try {
            cursor = queryCityOrderByLbs();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor
                            .getColumnIndex("area_id");
                    if (index != -1) {
                        id = cursor.getString(index);
                    } else {
                        id = "";
                    }
                    if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(id)
                            && areaId.equals(id)) {
                        pos = cursor.getPosition();
                        LogUtils.debug("WeatherUtils", "areaId=" + areaId
                                + ",pos=" + pos);
                        // Close early once found; a failed close is retried below
                        try {
                            cursor.close();
                            cursor = null;
                        } catch (Exception e) {
                            LogUtils.debug("WeatherUtils", "queryCityOrder() exception1:" + e.getMessage());
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.warn("WeatherUtils", "queryCityOrder() exception2:" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    LogUtils.debug("WeatherUtils", "queryCityOrder() exception3:" + e.getMessage());
                }
            }
        }
        return pos;
    }
    
}
