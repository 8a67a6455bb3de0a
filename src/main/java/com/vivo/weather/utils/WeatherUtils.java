/*
 * Supplies the weather app's shared helpers through one lazily built singleton; its constructor
 * stores the application context and content resolver in static fields and resolves drawable ids
 * from resource string arrays into lookup maps. Most data helpers query or update the weather
 * provider's tables through that static resolver, close their cursors in finally blocks and return
 * defaults when a query fails, so getInstance must have run before the static queries can succeed.
 * Other helpers draw temperature bitmaps, open links and deep links, read display, font and device
 * state, and keep small flags in shared preferences. clearCaches nulls several maps and drops the
 * instance.
 */
package com.vivo.weather.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.Window;
import com.vivo.security.SecurityCipher;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.WeatherCityAddActivityOver;
import com.vivo.weather.independent.utils.OSUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import app.theme.ThemeResUtils;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import androidx.core.content.ContextCompat;
import com.vivo.weather.independent.common.Weather;
import androidx.annotation.RequiresApi;
import com.vivo.weather.dataentry.DetailEntry;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import java.text.Bidi;
import java.text.ParseException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.vivo.weather.advertisement.WebActivity;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.util.Map;
import java.util.TimeZone;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.widget.TextView;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.annotation.DrawableRes;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.ImageView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.evmerel.calendar.sdk.models.CalendarEvent;
import com.bumptech.glide.Glide;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import java.util.regex.Pattern;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.webkit.WebView;
import com.vivo.security.SecurityHelper;
import com.vivo.weather.push.NotificationTimerTask;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import android.app.Application;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ListView;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import app.font.VivoFontUtils;
import app.ui.WeatherWidgetTable;
import app.ui2.VivoUtils;

public class WeatherUtils {

    /**
     * Nine background-level icons in a fixed order: sun, cloud, shade, fog, sand, rain,
     * thunderrain, snow, haze, going by their drawable names; getLevelValue reads it. The day,
     * night, city list and layout arrays below keep the same order, so one level index picks the
     * same condition in each of them. The lookups raise negative indexes to 0 but do not cap the
     * top, so callers must keep the level below 9.
     */
    public static final int[] whiteBackgroundIcons = {
            R.drawable.white_background_sun,
            R.drawable.white_background_cloud,
            R.drawable.white_background_shade,
            R.drawable.white_background_fog,
            R.drawable.white_background_sand,
            R.drawable.white_background_rain,
            R.drawable.white_background_thunderrain,
            R.drawable.white_background_snow,
            R.drawable.white_background_haze};

    /**
     * Day icons per background level, read by getLevelValueOrAlt when isAlt is set and by
     * getBackgroundResId for every timePeriod other than 1.
     */
    public static final int[] dayWeatherIcons = {
            R.drawable.sun_day,
            R.drawable.cloudy_day,
            R.drawable.shade_day,
            R.drawable.fog_day,
            R.drawable.sand_day,
            R.drawable.rain_day,
            R.drawable.thunderrain_day,
            R.drawable.snow_day,
            R.drawable.haze_day};

    /**
     * Night counterparts of dayWeatherIcons at the same indexes; getLevelValueOrAlt returns these
     * unless isAlt is set, and getBackgroundResId uses them when timePeriod is 1.
     */
    public static final int[] nightWeatherIcons = {
            R.drawable.sun_night,
            R.drawable.cloudy_night,
            R.drawable.shade_night,
            R.drawable.fog_night,
            R.drawable.sand_night,
            R.drawable.rain_night,
            R.drawable.thunderrain_night,
            R.drawable.snow_night,
            R.drawable.haze_night};

    /**
     * City list icons for the day, picked by getLevelAltValue when isAlt is set; getItemIconRes
     * and getItemBgImage reach them through that method.
     */
    public static final int[] cityListDayIcons = {
            R.drawable.citylist_sun_day,
            R.drawable.citylist_cloudy_day,
            R.drawable.citylist_shade_day,
            R.drawable.citylist_fog_day,
            R.drawable.citylist_sandstorm_day,
            R.drawable.citylist_rain_day,
            R.drawable.citylist_thunderrain_day,
            R.drawable.citylist_snow_day,
            R.drawable.citylist_haze_day};

    /**
     * City list icons for the night at the same indexes; getLevelAltValue returns these unless
     * isAlt is set.
     */
    public static final int[] cityListNightIcons = {
            R.drawable.citylist_sun_night,
            R.drawable.citylist_cloudy_night,
            R.drawable.citylist_shade_night,
            R.drawable.citylist_fog_night,
            R.drawable.citylist_sandstorm_night,
            R.drawable.citylist_rain_night,
            R.drawable.citylist_thunderrain_night,
            R.drawable.citylist_snow_night,
            R.drawable.citylist_haze_night};

    /**
     * Dynamic background layouts per level for the day, chosen by getWeatherDynamicBgRes. Rain,
     * thunderrain and snow (indexes 5 to 7) name the same layouts as in nightLayouts, so only the
     * other six levels change between day and night.
     */
    public static final int[] dayLayouts = {
            R.layout.dynamic_sun_day,
            R.layout.dynamic_cloudy_day,
            R.layout.dynamic_shade_day,
            R.layout.dynamic_fog_day,
            R.layout.dynamic_sand_day,
            R.layout.dynamic_rain,
            R.layout.dynamic_thunderrain,
            R.layout.dynamic_snow,
            R.layout.dynamic_haze_day};

    /**
     * Night layouts in the same level order; indexes 5 to 7 repeat the day entries.
     */
    public static final int[] nightLayouts = {
            R.layout.dynamic_sun_night,
            R.layout.dynamic_cloudy_night,
            R.layout.dynamic_shade_night,
            R.layout.dynamic_fog_night,
            R.layout.dynamic_sand_night,
            R.layout.dynamic_rain,
            R.layout.dynamic_thunderrain,
            R.layout.dynamic_snow,
            R.layout.dynamic_haze_night};

    /**
     * Static, yet written by the instance constructor with the application context, so static
     * helpers such as isLbsEnabled and processIcon see null here until getInstance has run once.
     */
    public static Context context = null;
    /**
     * Resources of the application context, set in the constructor before the init methods that
     * read it.
     */
    public Resources resources = null;

    /**
     * Alert level text to colour, keyed by the six strings of alert_level_array; filled once by
     * initAlertColorMap and emptied and nulled by clearCaches.
     */
    private HashMap<String, Integer> alertColorMap = new HashMap<String, Integer>();
    /** Alert level -> card background colour (WeatherCardAdapter). */
    public HashMap<String, Integer> alertBgColorMap = new HashMap<String, Integer>();

    /**
     * Alert type text to drawable id, built by initAlertIconMap from two parallel string arrays; a
     * name with no matching drawable is stored as id 0, the value getIdentifier returns for it.
     */
    private HashMap<String, Integer> alertIconMap = new HashMap<String, Integer>();

    private SecurityCipher securityCipher = null;

    /**
     * Condition index to static day icon ("s_" plus the name from condition_dayicon_array). It is
     * public so callers can read it directly; getStaticIcon and getHourStaticIcon fall back to
     * s_nodata for indexes it lacks.
     */
    public HashMap<Integer, Integer> staticDayMap = new HashMap<Integer, Integer>();
    public HashMap<Integer, Integer> staticNightMap = new HashMap<Integer, Integer>();
    /**
     * Wind icon ids by wind level, day and night, from wind_icon_arrays and
     * wind_icon_night_arrays; getWindIcon reads them for flag 0.
     */
    private HashMap<Integer, Integer> windDayIconMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> windNightIconMap = new HashMap<Integer, Integer>();
    /**
     * Air quality icon ids by level from aqi_icon_arrays, read by getWindIcon for flag 1.
     */
    private HashMap<Integer, Integer> aqiIconMap = new HashMap<Integer, Integer>();

    /**
     * Filled from uv_icon_arrays by initWindIconMaps and read by getWindIcon for flag 2.
     */
    private HashMap<Integer, Integer> dressColorMap = new HashMap<Integer, Integer>();

    private HashMap<Integer, Integer> assistantMapGirl = new HashMap<Integer, Integer>();

    private HashMap<Integer, Integer> assistantMapBoy = new HashMap<Integer, Integer>();

    /**
     * Titles of the six detail cards in card order: feels-like, wind, humidity, UV, visibility and
     * pressure by their resource names. detailIconIds and nightDetailIcons hold the icons at the
     * same positions, and itemTitleResIds and itemBgResIds further down are aliases of these
     * arrays.
     */
    public static final int[] detailStringIds = {
            R.string.bodytemp,
            R.string.wind_direction,
            R.string.humidity_new,
            R.string.uv_index,
            R.string.visible_index,
            R.string.detail_pressure_title};

    public static final int[] detailIconIds = {
            R.drawable.feel_like_icon,
            R.drawable.wind_icon,
            R.drawable.humidity_icon,
            R.drawable.uv_index_icon,
            R.drawable.visibility_icon,
            R.drawable.pressure_icon};

    public static final int[] nightDetailIcons = {
            R.drawable.feel_like_icon_night,
            R.drawable.wind_icon_night,
            R.drawable.humidity_icon_night,
            R.drawable.uv_index_icon_night,
            R.drawable.visibility_icon_night,
            R.drawable.pressure_icon_night};


    /**
     * Titles of four air quality rows, PM2.5, PM10, CO and SO2 by their resource names.
     */
    public static final int[] airQualityTitles = {
            R.string.pm25,
            R.string.pm10,
            R.string.co,
            R.string.so2};

    /**
     * Holiday names that filterHolidays compares, by exact string equality, with the first title
     * of each calendar event.
     */
    public static final String[] holidayNames = {
            "元旦", "除夕", "春节", "清明节",
            "劳动节", "端午节", "中秋节", "国庆节"};

    /**
     * UV level texts indexed by getUvLevel's result 0 to 4; that method returns -1 for a negative
     * index, which callers must keep away from this array.
     */
    public static int[] uvLevelResIds = {
            R.string.uv_level_0,
            R.string.uv_level_1,
            R.string.uv_level_2,
            R.string.uv_level_3,
            R.string.uv_level_4};

    /**
     * Dynamic level ids for plain numeric condition codes, copied from dynamic_livestate_array;
     * getWeatherDynamicLevel indexes it by the code itself.
     */
    private ArrayList<Integer> cachedIds = new ArrayList<Integer>();

    /**
     * Dynamic level ids for codes of the form "a_N", copied from dynamic_livestate_accu_array;
     * getWeatherDynamicLevel reads entry N - 1.
     */
    private ArrayList<Integer> cachedIdList = new ArrayList<Integer>();

    /**
     * Scratch lists that loadWeatherAlerts rebuilds on each call and saveWeatherAlerts reads right
     * after. Index 0 holds the incoming alert and the later indexes hold the rows stored before,
     * with the same index meaning the same alert across all seven lists.
     */
    private ArrayList<String> alertTypes = new ArrayList<String>();
    private ArrayList<String> alertContents = new ArrayList<String>();
    private ArrayList<String> alertPublishers = new ArrayList<String>();
    private ArrayList<String> alertLevels = new ArrayList<String>();
    private ArrayList<String> alertDescriptions = new ArrayList<String>();
    private ArrayList<String> alertSources = new ArrayList<String>();
    private ArrayList<String> alertDurations = new ArrayList<String>();
    /**
     * Push ids and insert times read back by insertPushId, rebuilt on each call after records
     * older than a week were deleted.
     */
    private ArrayList<String> pushIds = new ArrayList<String>();
    private ArrayList<String> pushDates = new ArrayList<String>();
    //Background dynamic switch
    public boolean enabled = true;

    /**
     * Provider table of searchable cities; isRenvoTro reads its country_en column and
     * getTimezoneAndCountry its timezone and country_en columns, both by area_id.
     */
    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");
    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");
    public static final Uri renvoTroUri = Uri.parse("content://com.vivo.weather.provider.renvotro/renvotro");

    /**
     * Time of the last accepted click for isFastClick. It starts at class load, so a click within
     * 500 ms of the class loading also counts as fast.
     */
    public static long lastClickTime = System.currentTimeMillis();
    /**
     * Static resolver set by the constructor. Most static queries run inside try blocks, so before
     * getInstance has run they catch the null access and return their default result.
     */
    public static ContentResolver contentResolver = null;

    /**
     * Calls the platform's setHomeIndicatorState(int) on window through reflection and returns
     * true when the call went through. getDeclaredMethod looks only at methods declared by Window
     * itself, so on builds without that method, or when it throws, the exception is logged and
     * false comes back with nothing changed.
     */
    public static boolean setWindowHomeIndicator(Window window, int stateflag) {
        final String HOME_INDICATOR_METHOD = "setHomeIndicatorState";
        final String Window = "android.view.Window";
        try {
            Class c = Class.forName(Window);
            Method method = c.getDeclaredMethod(HOME_INDICATOR_METHOD, int.class);
            method.invoke(window, stateflag);
            return true;
        } catch (Exception e) {
            WeatherLog.e("WeatherUtils", "setHomeIndicatorState exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object; clearCaches sets it back to null, and the next getInstance builds a new
     * one.
     */
    private static volatile WeatherUtils instance = null;

    /**
     * Explicit target for broadcasts to the provider's receiver: refreshLocaleData, stopLocating
     * and onNotificationClicked address it, and several aliases near the end point at the same
     * object.
     */
    public final static ComponentName weatherReceiver = new ComponentName("com.vivo.weather.provider", "com.vivo.weather.provider.dataParse.WeatherReceiver");

    /**
     * Desktop clock activity component; lbsReceiverB aliases it.
     */
    public final static ComponentName desktopClockComponent = new ComponentName("com.vivo.doubletimezoneclock", "com.vivo.doubletimezoneclock.DeskTopWeatherActivity");

    /**
     * Widget receiver that sendDataChangeBroadcast addresses with a second, explicit copy of its
     * broadcast; lbsReceiverA aliases it.
     */
    public final static ComponentName widgetReceiver = new ComponentName("com.vivo.widgetweather", "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    public final static Uri temperatureUnitUri = Uri.parse("content://com.vivo.weather.provider/localweather/temperatureunit");
    /**
     * Regex for the start of a URL: an optional http or https scheme, one or more dot-ended labels
     * of up to 63 letters, digits or inner hyphens, a 2 to 6 letter last label and a required
     * slash. It begins with ^ and has no $, so with find it accepts any text that starts this way.
     */
    public static String urlPattern = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)";

    /**
     * Product customisation property, "N" when unset.
     */
    public static String productCustomize = OSUtils.getProperty("ro.product.customize.bbk", "N");
    /**
     * The debug property overrides productCustomize whenever it is set to anything but "N";
     * COUNTRYCODETETS further down is computed the same way.
     */
    public static String countryCode = "N".equals(OSUtils.getProperty("dev.weather.country.code", "N")) ? productCustomize
            : OSUtils.getProperty("dev.weather.country.code", "N");
    /**
     * True only when the overseas property is exactly "yes"; it switches city limits, link
     * handling, the city add screen, the dress assistant and several reports.
     */
    public static boolean overseas = "yes".equals(OSUtils.getProperty("ro.vivo.product.overseas", ""));
    public static String productSeries = ReflectionUtils.getProductSeries();
    /**
     * City add screen class, picked once at load from the overseas flag.
     */
    public static Class cityAddActivityClass = overseas ? WeatherCityAddActivityOver.class : WeatherCityAddActivity.class;

    /**
     * Computed once at class load from the model property; see isPd1901Device.
     */
    public static final boolean isPd1901 = isPd1901Device();
    /**
     * City list limit: 8 overseas, 15 otherwise. maxCityLimit and maxCityCount repeat the same
     * rule, and overseasCityLimit fixes 8.
     */
    public static int cityLimit = overseas ? 8 : 15;
    public static int overseasCityLimit = 8;
    private static boolean stateChecked = false;
    /**
     * Shared cached thread pool: it creates threads as tasks arrive and reuses idle ones, with no
     * upper bound on their number.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Runs once per instance, from getInstance, including the first call after clearCaches. The
     * application context goes into the static context field and mContext, so the singleton keeps
     * no activity alive; resources must be set before the init calls below because they all read
     * it, and the background animation switch is read from a stored preference that defaults to
     * on.
     */
    private WeatherUtils(Context context) {
        this.context = context.getApplicationContext();
        mContext = this.context;
        contentResolver = this.context.getContentResolver();
        resources = this.context.getResources();

        initConditionIconMaps();
        initWindIconMaps();
        initLiveStateMaps();
        initAlertIconMap();
        loadAssistantIcons();
        initAlertColorMap();
        enabled = PreferenceUtils.getBoolean2("weather_bg_animation_settings", true);
    }
    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from building two instances.
     */
    public static WeatherUtils getInstance() {
        if (instance == null) {
            synchronized (WeatherUtils.class) {
                if (instance == null) {
                    instance = new WeatherUtils(WeatherApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Fills the level colours only while the map is empty, so repeated calls change nothing.
     * alert_level_array must hold at least six entries, mapped in order to white, blue, yellow,
     * orange, red and black.
     */
    private void initAlertColorMap() {
        if (alertColorMap.size() == 0) {
            String[] keys = resources.getStringArray(R.array.alert_level_array);
            int white = resources.getColor(R.color.alert_white);
            int blue = resources.getColor(R.color.alert_blue);
            int yellow = resources.getColor(R.color.alert_yellow);
            int orange = resources.getColor(R.color.alert_orange);
            int red = resources.getColor(R.color.alert_red);
            int black = resources.getColor(R.color.alert_black);
            alertColorMap.put(keys[0], white);
            alertColorMap.put(keys[1], blue);
            alertColorMap.put(keys[2], yellow);
            alertColorMap.put(keys[3], orange);
            alertColorMap.put(keys[4], red);
            alertColorMap.put(keys[5], black);
            // The alert cards take the level colours at the alpha of their default background.
            for (String key : alertColorMap.keySet()) {
                // Keeps the RGB bits and sets alpha to 0x1A, 26 of 255 or about 10%: a red of
                // 0xFFFF0000 becomes 0x1AFF0000. alertBgColorMap is not touched by clearCaches.
                alertBgColorMap.put(key, (alertColorMap.get(key) & 0x00FFFFFF) | 0x1A000000);
            }
        }
    }

    /**
     * Tints a copy of drawable. newDrawable from the constant state and mutate give this drawable
     * its own state, so the tint does not reach other drawables loaded from the same resource,
     * which share that state; wrap lets DrawableCompat apply the tint list on older platforms as
     * well.
     */
    public Drawable tintDrawable(ColorStateList colorList, Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            drawable = state.newDrawable();
        }
        drawable = DrawableCompat.wrap(drawable);
        drawable = drawable.mutate();
        DrawableCompat.setTintList(drawable, colorList);
        return drawable;
    }

    /**
     * Maps alert types to icons: entry j of alert_variety_array is the key and entry j of
     * alert_white_icon_array the drawable name, resolved in the package that owns the arrays. The
     * variety array must be at least as long as the icon array; a name without a drawable maps to
     * 0.
     */
    private void initAlertIconMap() {
        if (alertIconMap.size() == 0) {
            String[] keys = resources.getStringArray(R.array.alert_variety_array);
            String packageName = resources.getResourcePackageName(R.array.alert_variety_array);
            String[] icons = resources.getStringArray(R.array.alert_white_icon_array);
            for (int j = 0; j < icons.length; j++) {
                int icon = resources.getIdentifier(icons[j], "drawable", packageName);
                alertIconMap.put(keys[j], icon);
            }
        }
    }

    /**
     * Builds both static maps while staticDayMap is empty. Index j of condition_str_array becomes
     * a key only for j below the length of condition_dayicon_array, and the night array must be at
     * least that long. Each id is resolved from "s_" plus the listed name, so an entry named x
     * looks up the drawable s_x.
     */
    public void initConditionIconMaps() {
        if (staticDayMap.size() == 0) {
            String[] strArray = resources.getStringArray(R.array.condition_str_array);
            String packageName = resources.getResourcePackageName(R.array.condition_dayicon_array);
            String[] dayIcons = resources.getStringArray(R.array.condition_dayicon_array);
            String[] nightIcons = resources.getStringArray(R.array.condition_nighticon_array);
            for (int j = 0; j < strArray.length; j++) {
                if (j < dayIcons.length) {
                    int dayId = resources.getIdentifier("s_" + dayIcons[j], "drawable", packageName);
                    int nightId = resources.getIdentifier("s_" + nightIcons[j], "drawable", packageName);
                    staticDayMap.put(j, dayId);
                    staticNightMap.put(j, nightId);
                }
            }
        }
    }

    /**
     * Fills four lookups from four string arrays, each guarded by its own emptiness check, so one
     * empty map is refilled without touching the others. Keys are array positions counted from 0
     * and values the drawable ids resolved in the package that owns each array.
     */
    private void initWindIconMaps() {
        if (windDayIconMap.size() == 0) {
            String packageName = resources.getResourcePackageName(R.array.wind_icon_arrays);
            String[] dayIcons = resources.getStringArray(R.array.wind_icon_arrays);
            for (int j = 0; j < dayIcons.length; j++) {
                int dayId = resources.getIdentifier(dayIcons[j], "drawable", packageName);
                windDayIconMap.put(j, dayId);
            }
        }

        if (windNightIconMap.size() == 0) {
            String packageName = resources.getResourcePackageName(R.array.wind_icon_night_arrays);
            String[] nightIcons = resources.getStringArray(R.array.wind_icon_night_arrays);
            for (int j = 0; j < nightIcons.length; j++) {
                int nightId = resources.getIdentifier(nightIcons[j], "drawable", packageName);
                windNightIconMap.put(j, nightId);
            }
        }

        if (aqiIconMap.size() == 0) {
            String packageName = resources.getResourcePackageName(R.array.aqi_icon_arrays);
            String[] aqiIcons = resources.getStringArray(R.array.aqi_icon_arrays);
            for (int j = 0; j < aqiIcons.length; j++) {
                int aqiId = resources.getIdentifier(aqiIcons[j], "drawable", packageName);
                aqiIconMap.put(j, aqiId);
            }
        }

        if (dressColorMap.size() == 0) {
            String packageName = resources.getResourcePackageName(R.array.uv_icon_arrays);
            String[] uvIons = resources.getStringArray(R.array.uv_icon_arrays);
            for (int j = 0; j < uvIons.length; j++) {
                int uvId = resources.getIdentifier(uvIons[j], "drawable", packageName);
                dressColorMap.put(j, uvId);
            }
        }
    }

    /**
     * Copies the two integer arrays into lists once; getWeatherDynamicLevel returns 0 while either
     * list is empty.
     */
    private void initLiveStateMaps() {
        if (cachedIds.size() == 0) {
            int[] mIntIds = resources.getIntArray(R.array.dynamic_livestate_array);
            for (int j = 0; j < mIntIds.length; j++) {
                cachedIds.add(mIntIds[j]);
            }
        }

        if (cachedIdList.size() == 0) {
            int[] mIntIds2 = resources.getIntArray(R.array.dynamic_livestate_accu_array);
            for (int j = 0; j < mIntIds2.length; j++) {
                cachedIdList.add(mIntIds2[j]);
            }
        }
    }

    /**
     * Smaller side of the display in pixels from the application context's metrics, which follow
     * the current orientation; a 1080 by 2400 display gives 1080 in either orientation.
     */
    public static int getShortestSide(Context context) {
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        return width <= height ? width : height;
    }

    /**
     * Larger side of the same metrics; 2400 for the display above.
     */
    public static int getLongestSide(Context context) {
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        return width > height ? width : height;
    }

    /**
     * context must be an Activity, otherwise the cast throws. getRealSize counts the full display
     * including the system bars, so the result can exceed getScreenHeight.
     */
    public static int getRealScreenHeight(Context context) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Header padding in pixels; 0 when the dimension resource is missing.
     */
    public static int getHeaderLayoutPadding2(Context context) {
        int i = 0;
        try {
            i = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.head_layout_padding);
        } catch (Resources.NotFoundException e) {
            WeatherLog.e("WeatherUtils", "getHeaderLayoutPadding() exception:" + e.getMessage());
        }
        return i;
    }

    /**
     * value is expected in the yyyyMMdd form: characters 4 and 5 are the month and everything from
     * 6 on the day, each padded to two locale digits and joined with "/". Null or fewer than seven
     * characters give "". A part that is not a number turns into "" through
     * getDefaultLanguageNumber, which leaves a bare slash beside the other part.
     */
    public static String formatMonthDay(String value) {
        String month;
        String day;
        if (TextUtils.isEmpty(value) || value.length() < 7) {
            return "";
        }
        month = value.substring(4, 6);
        day = value.substring(6);
        return getDefaultLanguageNumber(month) + "/"
                + getDefaultLanguageNumber(day);
    }

    /**
     * Same split as formatMonthDay, joined with the Chinese month and day characters instead of a
     * slash.
     */
    public static String formatMonthDayChinese(String value) {
        String month;
        String day;
        if (TextUtils.isEmpty(value) || value.length() < 7) {
            return "";
        }
        month = value.substring(4, 6);
        day = value.substring(6);
        return getDefaultLanguageNumber(month) + "月"
                + getDefaultLanguageNumber(day) + "日";
    }

    /**
     * Parses target as a long and formats it in the default locale with at least two integer
     * digits, so "5" gives "05" and "12" stays "12"; NumberFormat also groups large values, e.g.
     * "12345" gives "12,345" in an English locale. Text that is not a whole number returns "".
     */
    public static String getDefaultLanguageNumber(String target) {
        Long number;
        String newNumber = "";
        try {
            number = Long.parseLong(target);
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            format.setMinimumIntegerDigits(2);
            newNumber = format.format(number);
        } catch (Exception e) {
            WeatherLog.d("WeatherUtils", "getDafaultLanguageNumber err," + e.getMessage());
        }
        return newNumber;
    }

    /**
     * Static condition icon for an index, day or night. A map that was nulled is recreated and
     * refilled before the lookup; an index missing from the chosen map gives s_nodata.
     */
    public int getStaticIcon(int curIndex, boolean isDay) {
        if (staticDayMap == null || staticNightMap == null) {
            WeatherLog.i("WeatherUtils", "getStaticIcon mStaticDayMap：" + staticDayMap + ",mStaticNightMap:" + staticNightMap);
            if (staticDayMap == null) {
                staticDayMap = new HashMap<>();
            }
            if (staticNightMap == null) {
                staticNightMap = new HashMap<>();
            }
            initConditionIconMaps();
        }
        if (isDay) {
            if (staticDayMap != null && staticDayMap.containsKey(curIndex)) {
                return staticDayMap.get(curIndex);
            }
        } else {
            if (staticNightMap != null && staticNightMap.containsKey(curIndex)) {
                return staticNightMap.get(curIndex);
            }
        }
        return R.drawable.s_nodata;
    }

    /**
     * One lookup for three kinds of level icon: flag 0 wind, 1 air quality, 2 the uv_icon_arrays
     * icons kept in dressColorMap. Any other flag, or an index not present, gives s_nodata. If any
     * of the four maps is null, all four are recreated and refilled together.
     */
    public int getWindIcon(boolean isDay, int flag, int index) {
        if (windDayIconMap == null || windNightIconMap == null || aqiIconMap == null || dressColorMap == null) {
            windDayIconMap = new HashMap<>();
            windNightIconMap = new HashMap<>();
            aqiIconMap = new HashMap<>();
            dressColorMap = new HashMap<>();
            initWindIconMaps();
        }
        if (flag == 0) {
            if (windDayIconMap != null && windDayIconMap.containsKey(index)) {
                // The day wind icon is used only by day and with the built-in theme; a night hour
                // or any other theme gets the night icon for the same index.
                if (isDay && ThemeResUtils.isInnerTheme()) {
                    return windDayIconMap.get(index);
                }
                return windNightIconMap.get(index);
            }
        } else if (flag == 1) {
            if (aqiIconMap != null && aqiIconMap.containsKey(index)) {
                return aqiIconMap.get(index);
            }
        } else if (flag == 2) {
            if (dressColorMap != null && dressColorMap.containsKey(index)) {
                return dressColorMap.get(index);
            }
        }
        return R.drawable.s_nodata;

    }

    /**
     * Condition text for an icon index from condition_str_array; -1 and indexes outside the array
     * give "", the out-of-range access being caught and logged.
     */
    public String getIconDescription(int curIndex) {
        String info = "";
        if (curIndex != -1) {
            String[] strArray = resources.getStringArray(R.array.condition_str_array);
            try {
                info = strArray[curIndex];
            } catch (Exception e) {
                WeatherLog.i("WeatherUtils", "getIconDescription exception , icon = " + curIndex + "exception:" + e);
            }
        }
        return info;
    }

    /**
     * Returns {icon, index}: the static icon for the numeric code in type and the parsed code.
     * Example: type "7" by day gives {staticDayMap.get(7), 7}. An empty or non-numeric type leaves
     * {s_nodata, -1}; a number with no map entry keeps s_nodata but still returns the number.
     */
    public int[] getHourStaticIcon(String type, boolean isDay) {
        int index = -1;
        int icon = R.drawable.s_nodata;
        WeatherLog.i("getHourStaticIcon", "pic = " + type + ", isDay " + isDay);
        if (staticDayMap == null || staticNightMap == null) {
            WeatherLog.i("WeatherUtils", "getHourStaticIcon mStaticDayMap：" + staticDayMap + ",mStaticNightMap:" + staticNightMap);
            if (staticDayMap == null) {
                staticDayMap = new HashMap<>();
            }
            if (staticNightMap == null) {
                staticNightMap = new HashMap<>();
            }
            initConditionIconMaps();
        }
        // The lookup is skipped while either map is empty, which leaves both defaults in the
        // result.
        if (staticDayMap != null && staticDayMap.size() != 0 && staticNightMap != null && staticNightMap.size() != 0) {
            if (!TextUtils.isEmpty(type)) {
                try {
                    index = Integer.parseInt(type);
                    if (isDay && staticDayMap.containsKey(index)) {
                        icon = staticDayMap.get(index);
                    } else if (!isDay && staticNightMap.containsKey(index)) {
                        icon = staticNightMap.get(index);
                    }
                } catch (Exception e) {
                    WeatherLog.d("WeatherUtils", "getHourStaticIcon err," + e.getMessage());
                }
            }
        }

        int[] result = new int[2];
        result[0] = icon;
        result[1] = index;

        return result;
    }

    /**
     * Chooses the background layout. An index outside 0 to 8 becomes 0. Lottie layouts are used
     * only when the lottie_config preference is on, the built-in theme is active, the theme gives
     * a Lottie path for this condition and the build is not overseas: a clear day and indexes 1 to
     * 4 share one Lottie layout, index 6 has its own, and every other case falls back to the day
     * or night layout array.
     */
    public int getWeatherDynamicBgRes(int pic, boolean isDay, int pos) {
        WeatherLog.i("getWeatherDynamicBgRes", "getWeatherDynamicBgRes background " + pic + ", isday " + isDay + ", pos " + pos);
        if (pic < 0 || pic >= dayLayouts.length) {
            pic = 0;
        }
        boolean isLottery = PreferenceUtils.getBoolean2("lottie_config", false);
        boolean themeSwitch = !ThemeResUtils.isInnerTheme();
        if (isLottery && !themeSwitch) {
            String path = ThemeResUtils.getLottiePath(context, pic, isDay);
            if (!TextUtils.isEmpty(path)) {
                //非海外版本，晴天(白天)，多云，阴天，雾，沙尘暴使用Lottie动态背景，雷阵雨单独处理
                if (!overseas) {
                    if (((pic == 0) && isDay) || (pic == 1) || (pic == 2) ||
                            (pic == 3) || (pic == 4)) {
                        return R.layout.dynamic_lottie_layout;
                    } else if (pic == 6) {
                        return R.layout.dynamic_lottie_thunder_rain_layout;
                    } else {
                        return isDay ? dayLayouts[pic] : nightLayouts[pic];
                    }
                } else {
                    return isDay ? dayLayouts[pic] : nightLayouts[pic];
                }
            }
        }
        return isDay ? dayLayouts[pic] : nightLayouts[pic];
    }


    /**
     * Maps a condition code to its dynamic level id, 0 when unknown or when either list is empty.
     * "a_N" codes read cachedIdList at N - 1, so "a_3" gives entry 2; plain numbers read cachedIds
     * directly, so "4" gives entry 4. Codes that fail to parse are logged and give 0; N must be 1
     * or more and plain codes must not be negative.
     */
    public int getWeatherDynamicLevel(String weatherType) {
        int id = 0;
        ArrayList<Integer> tempCachedIds = new ArrayList<Integer>();
        ArrayList<Integer> tempCachedIdList = new ArrayList<Integer>();

        if (cachedIds == null || cachedIds.size() == 0 || cachedIdList == null || cachedIdList.size() == 0
                || TextUtils.isEmpty(weatherType)) {
            return 0;
        } else {
            // The lookups below work on these copies, taken after the emptiness checks passed.
            tempCachedIds.addAll(cachedIds);
            tempCachedIdList.addAll(cachedIdList);
        }
        try {
            int intType = 0;
            if (weatherType.startsWith("a")) {
                String[] spliString = weatherType.split("_");
                // Anything but exactly one underscore, such as "a_1_2" or "a", returns 0.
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
            WeatherLog.debug("WeatherUtils", "getWeatherDynamicLevel err : " + e.toString());
        }
        return id;
    }

    /**
     * Night icon for level i, or the day icon when isAlt is set; negative levels read level 0, and
     * levels above 8 lie outside the arrays.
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

    /**
     * White background icon for level i; a negative level reads level 0.
     */
    public int getLevelValue(int i) {
        int id;
        if (i < 0) {
            i = 0;
        }
        id = WeatherUtils.whiteBackgroundIcons[i];
        return id;
    }

    /**
     * City list icon for level i, day when isAlt is set and night otherwise; a negative level
     * reads level 0.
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
     * Alert icon for a type, tinted with its level colour. Empty type or level, or a pair the maps
     * do not know, returns the default alert icon untinted. Maps nulled by clearCaches are
     * recreated and refilled first, so this keeps working on an instance that was cleared.
     */
    public Drawable getAlertDrawable(String type, String level) {
        WeatherLog.debug("WeatherUtils", "type=" + type + ",level=" + level);
        Drawable alertDrawable = ContextCompat.getDrawable(context, R.drawable.alert_icon_def);
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(level)) {
            return alertDrawable;
        }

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
        WeatherLog.error("WeatherUtils", "!!! alert type and level exception:" + type + "," + level);
        return alertDrawable;
    }

    /**
     * Alert type icon without the level colour. The icon is tinted black only when level is empty
     * or equals the first entry of alert_level_array, the level initAlertColorMap gives the white
     * colour. With no icon map or no type, the default icon comes back, tinted black under the
     * same level rule; an unknown type keeps the default icon untinted.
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
            WeatherLog.error("WeatherUtils", "!!! alert type  exception:" + type);
        }
        return alertDrawable;
    }

    /**
     * Level colour for a notification: the default notify colour when the map is gone or empty,
     * the level is empty, or the level is unknown.
     */
    public int getAlertLevelColor(String level) {
        int alertColor = resources.getColor(R.color.notify_alert_default_color);
        if (alertColorMap == null || alertColorMap.size() == 0 || TextUtils.isEmpty(level)) {
            return alertColor;
        }

        if (alertColorMap.containsKey(level)) {
            alertColor = alertColorMap.get(level);
        } else {
            WeatherLog.error("WeatherUtils", "!!! alert level exception:" + level);
        }
        return alertColor;
    }

    /**
     * Square notification bitmap: the level colour fills it and the alert drawable sits centred.
     * At density 3 the bitmap is 108 px, the drawable 72 px, the padding (108 - 72) / 2 = 18 and
     * the bounds 18 to 90. An opaque drawable lets the bitmap use RGB_565 without alpha; any other
     * needs ARGB_8888.
     */
    public Bitmap createAlertNotifyIcon(Drawable alertDrawable, String alertLevel) {
        int notifyIconSize = dpToPx(context, 36.0F);
        int alertImgSize = dpToPx(context, 24.0F);
        int paddingSize = (notifyIconSize - alertImgSize) / 2;
        int right = paddingSize + alertImgSize;

        WeatherLog.debug("WeatherUtils", "notifyIconSize=" + notifyIconSize + ",alertImgSize=" + alertImgSize +
                ",leftTop=" + paddingSize + ",rightBottom=" + right);

        Bitmap.Config config =
                alertDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap alertIcon = Bitmap.createBitmap(notifyIconSize, notifyIconSize, config);
        Canvas canvas = new Canvas(alertIcon);
        canvas.drawColor(getAlertLevelColor(alertLevel));
        alertDrawable.setBounds(paddingSize, paddingSize, right, right);
        alertDrawable.draw(canvas);

        return alertIcon;
    }

    /**
     * Whether a navigation button bar is on screen, found through reflection on the window manager
     * service. From API 29 hasNavigationBar takes a display id and display 0 is asked; earlier it
     * takes no argument. Even when a bar exists, a non-zero navigation_gesture_on setting means
     * gestures are in use, so the result is false; any reflection error also gives false.
     */
    public static boolean isNavigationBarShown() {
        boolean isShow = false;
        try {
            Object windowManagerService = ReflectionUtils.getMethod(Class.forName("android.view.WindowManagerGlobal"), "getWindowManagerService", new Class[0]).invoke(null);
            if (windowManagerService != null) {
                boolean hasBar = false;
                if (Build.VERSION.SDK_INT >= 29) {
                    if (ReflectionUtils.invoke(windowManagerService, "hasNavigationBar", new Class[]{int.class}, new Object[]{0}) != null) {
                        hasBar = (Boolean) ReflectionUtils.invoke(windowManagerService, "hasNavigationBar", new Class[]{int.class}, new Object[]{0});
                    }
                } else {
                    if (ReflectionUtils.invoke(windowManagerService, "hasNavigationBar") != null) {
                        hasBar = (Boolean) ReflectionUtils.invoke(windowManagerService, "hasNavigationBar");
                    }
                }
                if(hasBar) {
                    int mode = Settings.Secure.getInt(WeatherApplication.getInstance().getApplicationContext().getContentResolver(), "navigation_gesture_on", 0);
                    if (mode == 0) {
                        isShow = true;
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "isNavigationBarShow is err, " + e.getMessage());
        }
        return isShow;
    }

    /**
     * True overseas without any query. Otherwise the city table's country_en decides: any trimmed
     * value other than "china" or "China" gives true. When the city table has no row for the area,
     * the city order row's condition_real_code decides instead, and a code starting with "a" gives
     * true. Missing rows or failed queries give false.
     */
    public static boolean isRenvoTro(String areaId) {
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
                try {
                    cityOrderCursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI, new String[]{"condition_real_code"}, "area_id = ?", new String[]{areaId}, null);
                    if (cityOrderCursor != null && cityOrderCursor.moveToFirst()) {
                        String cityCode = cityOrderCursor.getString(0);
                        if (cityCode.startsWith("a")) {
                            result = true;
                        }
                    }
                } catch (Exception e) {
                    WeatherLog.error("WeatherUtils", "isRenvoTro query cityOrderCursor err," + e.getMessage());
                } finally {
                    if (cityOrderCursor != null) {
                        cityOrderCursor.close();
                    }
                }
            }
        } catch (Exception exception) {
            WeatherLog.warn("WeatherUtils", "isRenvoTro exception:" + exception.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Clears the upgrade column of the auto update row with _id 1; without a resolver nothing
     * happens.
     */
    public static void clearAutoUpdateUpgrade() {
        ContentValues cv = new ContentValues();
        cv.put("upgrade", "");
        try {
            if (contentResolver != null) {
                contentResolver.update(Weather.AutoUpdate.CONTENT_URI, cv, "_id=1", null);
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "updateAutoUpdateUpgrade Exception", e);
        }
    }

    /**
     * Reads lbsstate from local weather row 1; only 1 counts as on. Overseas, a switch that is on
     * is also checked against the network location provider: when that provider is off, or no
     * LocationManager is returned, the stored state is written back to 0 and false is returned, so
     * this read can change the database.
     */
    public static boolean isLbsEnabled() {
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
            WeatherLog.warn("WeatherUtils", "isLbs query error : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (overseas && flag) {
            LocationManager locManager = null;
            locManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            boolean isNetProEnabled = locManager == null ? true
                    : !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isNetProEnabled) {
                ContentValues cv = new ContentValues();
                cv.put("lbsstate", 0);
                try {
                    contentResolver.update(Weather.Localweather.CONTENT_URI,
                            cv, "_id=1", null);
                } catch (Exception e) {
                    WeatherLog.warn("WeatherUtils", "isLbs update error : " + e.getMessage());
                }
                flag = false;
            }
        }
        return flag;
    }

    /**
     * doubleclock column of local weather row 1; 0 when the row is absent or the query fails.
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
            WeatherLog.error("WeatherUtils", "getDoubleClockStatus Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return doubleClock;
    }

    /**
     * Writes lbsstate to local weather row 1; failures are only logged.
     */
    public static void setLbsState(int state) {
        ContentValues cv = new ContentValues();
        cv.put("lbsstate", state);
        try {
            contentResolver.update(Weather.Localweather.CONTENT_URI,
                    cv, "_id=1", null);
        } catch (Exception e) {
            WeatherLog.warn("WeatherUtils", "setLbsState exception:" + e.getMessage());
        }
    }

    /**
     * The city list in screen order: every row when locating is on, only added ones otherwise. The
     * caller closes the cursor.
     */
    public static Cursor queryCityOrderByLbs() {
        return queryCityOrder(isLbsEnabled());
    }

    /**
     * Rows of the city order table sorted by orderid: with isLbsOpen every row, including the
     * located city whether or not it was added, otherwise only rows with added=1. The caller must
     * close the cursor, which is null when the query failed.
     */
    public static Cursor queryCityOrder(boolean isLbsOpen) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI,
                    null, isLbsOpen ? null : "added=1", null, "orderid");
        } catch (Exception e) {
            WeatherLog.warn("WeatherUtils", "queryCityOrder exception:" + e.getMessage());
        }
        return cursor;
    }

    /**
     * The rows of the settings' notice-city sheet: the cities of the list as queryCityOrderByLbs
     * gives them, with their city, local, noticemark and area_id columns. The caller closes the
     * cursor, which is null on error.
     */
    public static Cursor queryNoticeCities() {
        return queryCityOrderByLbs();
    }

    /**
     * City name and area id of each row whose noticemark is 1; null on error, and the caller
     * closes the cursor.
     */
    public static Cursor queryNoticeCity2() {
        Cursor cursor = null;
        try {
            String selection = "noticemark" + " = ?";
            String[] selectionArgs = new String[] {"1"};
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI,
                new String[] { "city", "area_id" }, selection, selectionArgs, null);
        } catch (Exception e) {
            WeatherLog.warn("WeatherUtils", "queryNoticeCity() exception:" + e.getMessage());
        }
        return cursor;
    }

    /**
     * City name stored for an area id. A single row gives its name. With several rows the loop
     * keeps the last name it read and stops early at the row whose local column is "local", so two
     * rows of which the second is the located one give the second name. No row or an error gives
     * "".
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
                    WeatherLog.debug("WeatherUtils", "1: city=" + city);
                } else {
                    while (cursor.moveToNext()) {
                        city = cursor.getString(0);
                        if ("local".equals(cursor.getString(1))) {
                            WeatherLog.debug("WeatherUtils", "2: city=" + city);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.warn("WeatherUtils", "queryCityByAreaId() exception:" + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
                cursor = null;
                WeatherLog.debug("WeatherUtils", "queryCityByAreaId() city:" + city);
            }
        }
        return city;
    }

    /**
     * True when an alert with this area id and exactly this content is stored.
     */
    public static boolean isAlertValid(String areaId, String alertTitle) {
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
            WeatherLog.warn("WeatherUtils", "isAlertValid() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    WeatherLog.warn("WeatherUtils", "isAlertValid() cursor exception:" + e.getMessage());
                }
            }
        }
        WeatherLog.debug("WeatherUtils", "isAlertValid res=" + isValid);
        return isValid;
    }

    /**
     * Position of the area id in the list queryCityOrderByLbs returns, counted from 0. Not found,
     * an empty id or a failed query all give 0, the same value as the first city.
     */
    public static int getCityPosition(String areaId) {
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
                        WeatherLog.debug("WeatherUtils", "areaId=" + areaId
                                + ",pos=" + pos);
                        // Close early once found; a failed close is retried below
                        try {
                            cursor.close();
                            cursor = null;
                        } catch (Exception e) {
                            WeatherLog.debug("WeatherUtils", "queryCityOrder() exception1:" + e.getMessage());
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.warn("WeatherUtils", "queryCityOrder() exception2:" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    cursor = null;
                } catch (Exception e) {
                    WeatherLog.debug("WeatherUtils", "queryCityOrder() exception3:" + e.getMessage());
                }
            }
        }
        return pos;
    }
    /**
     * Log tag of the later helpers; the earlier ones spell the same text inline.
     */
    private static final String TAG = "WeatherUtils";

    /**
     * City name and area id of the rows whose local column is "local"; the caller closes the
     * cursor, which is null on error.
     */
    public static Cursor queryLocalCityColumns() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, new String[] {"city", "area_id"},
                "local = ?", new String[] {"local"}, null);
        } catch (Exception e) {
            WeatherLog.e(TAG, "queryLocalCity() exception:" + e.getMessage());
        }
        return cursor;
    }

    /**
     * The same located rows with every column.
     */
    public static Cursor queryLocalCity() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, null, "local = ?", new String[] {"local"}, null);
        } catch (Exception e) {
            WeatherLog.e(TAG, "queryLocalCity() exception:" + e.getMessage());
        }
        return cursor;
    }

    /**
     * Area id of the first located row, "" when there is none.
     */
    public static String getLocalCityId() {
        String areaId = "";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, new String[] {"city", "area_id"},
                "local = ?", new String[] {"local"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                areaId = cursor.getString(cursor.getColumnIndex("area_id"));
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "queryLocalCity() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areaId;
    }

    /**
     * Compares id with the area id of the first located row; no row, a null area id or any error
     * gives false.
     */
    public boolean isLocalCity(String id) {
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
            WeatherLog.e(TAG, ":" + e.getMessage());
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
    public static Cursor queryAddedCities() {
        Cursor cursor = null;
        try {
            // Only rows with added=1, sorted by orderid, so the located city appears only if it
            // was also added; the caller closes the cursor.
            cursor = contentResolver.query(
                Weather.CityOrderNew.CONTENT_URI, new String[] {"city", "area_id"},
                "added = 1", null, "orderid");
        } catch (Exception e) {
            WeatherLog.e(TAG,"queryLocalCity() exception:"+e.getMessage());
        }
        return cursor;
    }

    /**
     * 根据服务器时间计算当前有效的天气时间信息
     */
    public ValidWeatherDateSet getValidWeatherDateSet(Cursor hourCursor, String timeZone, String serverUpdateDate,
                                                  String serverCurrentDate, int weatherState, String city) {
        ValidWeatherDateSet weatherInfo = new ValidWeatherDateSet(timeZone, context);
        // minuInt takes the minute of the first hourly row's time, the minute at which the hourly
        // entries fall; it stays 0 when there is no row or its time cannot be parsed.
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
                        minuInt = c.get(Calendar.MINUTE);
                        WeatherLog.i(TAG, "getValidWeatherDate hourcusorTimeStr = "+hourcusorTimeStr
                                   +" , hourcusorDate = "+hourcusorDate.toString()+" , minuInt = "+minuInt);
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "getValidWeatherDate() exception:" + e.getMessage());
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
            // Without both server times, or when weatherState is 1, only the device's current hour
            // is used and the margins stay 0.
            if ("".equals(serverUpdateDate)
                    || "".equals(serverCurrentDate)
                    || weatherState == 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                curHour = calendar.get(Calendar.HOUR_OF_DAY);
                WeatherLog.d(TAG,"getValidWeatherDate1 city:" + city + ", updateTimeStr:" + serverUpdateDate + ", currentDateStr:" + serverCurrentDate + ", curHour:" + curHour);
            } else {
                // The server clock is advanced by the time elapsed on the device since the update:
                // valid = serverCurrent + (deviceNow - updateTime). Example: a server current time
                // of 10:20 with 90 minutes passed on the device gives a valid time of 11:50.
                long currentTimeMillis = System.currentTimeMillis();
                Date updateTime = formatterLong.parse(serverUpdateDate);
                Date currentDate = formatterLong.parse(serverCurrentDate);
                long updateTimeInMillis = updateTime.getTime();
                long currentDateInMillis = currentDate.getTime();
                long delay = (currentTimeMillis - updateTimeInMillis);
                long validDateInMillis = currentDateInMillis + delay;
                validDate.setTime(validDateInMillis);
                validDateStr = formatterLong.format(validDate);
                // With a valid time of 11:50 and hourly entries at minute 30, the valid hour is
                // 11:00, the entry at 11:30 has passed, so the next one is 12:30 and
                // nextHourMillisMargin 40 minutes. curHour is the server hour, say 10, hourMargin
                // 11 - 10 = 1 and dayMargin (10 + 1) / 24 = 0; curHour 22 with a margin of 3 would
                // give a dayMargin of 1.
                if (delay > 0) {
                    Date serverCurrentHour = format.parse(format.format(currentDate));
                    Date serverValidHour = format.parse(format.format(validDate));
                    long validHourInMillis = serverValidHour.getTime();
                    long currentHourInMillis = serverCurrentHour.getTime();
                    nextHourMillis = serverValidHour.getTime() + minuInt * 60 * 1000;
                    if (validDateInMillis >= nextHourMillis) {
                        nextHourMillis = nextHourMillis + 3600 * 1000;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(serverCurrentHour);
                    curHour = calendar.get(Calendar.HOUR_OF_DAY);
                    long millisDifference = validHourInMillis - currentHourInMillis;
                    hourMargin = (int) (millisDifference / (3600 * 1000));
                    dayMargin = (curHour + hourMargin) / 24;
                    nextHourStr = minuFormat.format(new Date(nextHourMillis));
                    nextHourMillisMargin = nextHourMillis - validDateInMillis;
                } else {
                    // A delay of zero or less, the device clock behind the update time, marks the
                    // data invalid and falls back to the device hour.
                    weatherInfo.setDataValidFalg(false);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    curHour = calendar.get(Calendar.HOUR_OF_DAY);
                }

                WeatherLog.i(TAG,"getValidWeatherDate2 city:" + city + ", timeZone:" + timeZone+ ", updateTimeStr:" + serverUpdateDate
                    + ", currentDateStr:" + serverCurrentDate + ", validDateStr:" + validDateStr+" , validDate = "
                    + ", curHour:" + curHour + ", hourMargin:" + hourMargin + ", dayMargin:" + dayMargin + ", nextHourMillisMargin = " + nextHourMillisMargin + ", nextHourStr:" + nextHourStr);
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "getValidWeatherDate2 error : "+e.getMessage());
        }
        // Whatever failed above, the set receives the values reached so far; validDate stays at
        // the device's current time unless the server branch moved it.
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
    public static String getHourTimeStr(int hourStep, String date) {
        // Adds hourStep hours to a "yyyy-MM-dd HH:mm" time through Calendar, so days roll over:
        // 23:00 plus 2 gives 01:00 of the next day. Text that cannot be parsed is returned
        // unchanged.
        String dateStr = date;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            long time = format.parse(date).getTime();
            c.setTimeInMillis(time);
            c.add(Calendar.HOUR_OF_DAY, hourStep);
            Date hDate = new Date(c.getTimeInMillis());
            dateStr = format.format(hDate);
        } catch (Exception e) {
            WeatherLog.e(TAG, "getHourStr() exception:" + e.getMessage());
        }
        return dateStr;
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" time as day and month in the order of the locale's ICU
     * medium date pattern: when its first "M" comes before its first "d", as in "MMM d, y", the
     * result is "MM/dd", otherwise "dd/MM". A pattern without "d" gives index -1 and so "dd/MM". A
     * parse failure returns "".
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String getHourDate(String date) {
        String hourDateStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat format2 = null;
        String datePattern = ((android.icu.text.SimpleDateFormat) android.icu.util.Calendar.getInstance()
                .getDateTimeFormat(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT,
                        Locale.getDefault())).toPattern();
        int dayIndex = datePattern.indexOf("d");
        int monthIndex = datePattern.indexOf("M");

        if (monthIndex < dayIndex) {
            format2 = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        } else {
            format2 = new SimpleDateFormat("dd/MM", Locale.ENGLISH);
        }
        try {
            Date hDate = format.parse(date);
            hourDateStr = format2.format(hDate);
        } catch (Exception e) {
            WeatherLog.e(TAG, "getHourDate() exception:" + e.getMessage());
        }
        return hourDateStr;
    }

    /**
     * Decides day or night for a "yyyy-MM-dd HH:mm" time by whole hours. Day runs from the hour
     * after the sunrise hour up to, but not including, the hour after the sunset hour: sunrise
     * "05:48" and sunset "18:30" make hours 6 to 18 day. Without usable sunrise and sunset values
     * the bounds are 6 and 18, so hours 6 to 17; a time that cannot be parsed counts as day.
     */
    public static boolean isDaytime(String time, DetailEntry detailEntry) {
        boolean day = true;
        int defaultSunriseHour = 6;
        int sunsetHour = 18;

        try {
            if (detailEntry != null && !TextUtils.isEmpty(detailEntry.getSunriseValue()) && !TextUtils.isEmpty(detailEntry.getSunsetValue())) {
                String sunriseSplit[] = detailEntry.getSunriseValue().split("\\:");
                String sunsetSplit[] = detailEntry.getSunsetValue().split("\\:");
                if (sunriseSplit != null && sunriseSplit.length == 2) {
                    defaultSunriseHour = Integer.parseInt(sunriseSplit[0]) + 1;
                }
                if (sunsetSplit != null && sunsetSplit.length == 2) {
                    sunsetHour = Integer.parseInt(sunsetSplit[0]) + 1;
                }
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "isDay() exception:" + e.getMessage());
        }

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar c = Calendar.getInstance();
            long tmime = format.parse(time).getTime();
            c.setTimeInMillis(tmime);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if ((hour < defaultSunriseHour || hour >= sunsetHour)) {
                day = false;
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "isDay() exception:" + e.getMessage());
        }

        return day;
    }

    /**
     * Debug switches read from system properties; each is on only when its property is exactly
     * "yes".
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
        String mlanguage = Locale.getDefault().getLanguage();
        String mcountry = Locale.getDefault().getCountry();
        WeatherLog.i(TAG, "language=" + mlanguage + ",country=" + mcountry);
        return ("zh".equals(mlanguage) || ("CN".equals(mcountry)));
    }

    /**
     * Records a push id for de-duplication and returns true only when it was new and inserted.
     * Records older than a week, 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, are deleted first, so
     * an id repeated after a week counts as new again. Errors are logged and give false.
     */
    public boolean insertPushId(String pushId, String pushType) {
        //每次缓存一周内消息的pushId和插入时间
        long currentTime = System.currentTimeMillis();
        pushIds = new ArrayList<>();
        pushDates = new ArrayList<>();
        WeatherDbUtils wd = new WeatherDbUtils(context);
        Cursor cursor = null;
        boolean save = false;
        try {
            context.getContentResolver().delete(Weather.PushNotify.CONTENT_URI, "date<?", new String[]{ String.valueOf(currentTime - 7 * 24 * 60 * 60 * 1000)});
            cursor = context.getContentResolver().query(Weather.PushNotify.CONTENT_URI, wd.pushRecordColumns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    pushIds.add(cursor.getString(0));
                    pushDates.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            if (!pushIds.contains(pushId)) {
                ContentValues values = new ContentValues();
                values.put("push_id", pushId);
                values.put("push_type", pushType);
                values.put("date", String.valueOf(currentTime));
                WeatherLog.i(TAG, "pushId=" + pushId + ",currentTime=" + currentTime);
                Uri uri = context.getContentResolver().insert(Weather.PushNotify.CONTENT_URI, values);
                WeatherLog.i(TAG, "insert uri=" + uri);
                save = true;
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "insertPushId() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    WeatherLog.e(TAG, "insertPushId() e2:" + e.getMessage());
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
        // Puts the incoming alert first in the scratch lists, then appends the stored rows of the
        // area and city, whose alertColumns order must be type, level, description, content,
        // publisher, source, duration. Then every stored row for that pair is deleted and only the
        // incoming alert is inserted; saveWeatherAlerts puts the others back.
        WeatherDbUtils wd = new WeatherDbUtils(context);
        alertTypes = new ArrayList<>();
        alertContents = new ArrayList<>();
        alertPublishers = new ArrayList<>();
        alertLevels = new ArrayList<>();
        alertDescriptions = new ArrayList<>();
        alertSources = new ArrayList<>();
        alertDurations = new ArrayList<>();
        Cursor cursor = null;
        alertTypes.add(id);
        alertContents.add(content);
        alertPublishers.add(publisher);
        alertLevels.add(level);
        alertDescriptions.add(description);
        alertSources.add(source);
        alertDurations.add(keepTime);
        try {
            cursor = WeatherDbUtils.queryAlertCursor(areaId, city, wd.alertColumns);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    alertTypes.add(cursor.getString(0));
                    alertLevels.add(cursor.getString(1));
                    alertDescriptions.add(cursor.getString(2));
                    alertContents.add(cursor.getString(3));
                    alertPublishers.add(cursor.getString(4));
                    alertSources.add(cursor.getString(5));
                    alertDurations.add(cursor.getString(6));
                } while (cursor.moveToNext());
            }
            // The delete comes after the old rows were read into the lists, so they can be written
            // again; a failure before this point leaves the old rows in place.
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
            WeatherLog.e(TAG, "queryAlertCursor() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores an alert for a city and keeps older ones with different content. City, area id,
     * publisher, content, description, type and level must all be non-empty, else false comes back
     * with nothing stored; source and keepTime may be empty. After loadWeatherAlerts leaves only
     * the new row, each listed alert whose content differs is inserted again, so alerts with the
     * new content, the new one included, are stored once.
     */
    public boolean saveWeatherAlerts(String city, String areaId, String publisher,
                                     String content, String description, String id, String level, String source, String keepTime) {
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(areaId)
                || TextUtils.isEmpty(publisher) || TextUtils.isEmpty(content)
            || TextUtils.isEmpty(description)|| TextUtils.isEmpty(id)
                || TextUtils.isEmpty(level)) {
            WeatherLog.d(TAG, "addAlertToDb city=" + city + ",ared_id=" + areaId + ",,publisher=" + publisher + ",,content=" + content + ",,description=" + description + ",,type=" + id + ",,level=" + level+",source="+source+",keepTime="+keepTime);
            return false;
        }
        loadWeatherAlerts(city, areaId, publisher, content, description, id, level, source, keepTime);
        boolean save = false;
        try {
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
            // true once the loop has run; failures inside loadWeatherAlerts are logged there and
            // do not change this result.
            save = true;
        } catch (Exception e) {
            WeatherLog.e(TAG, "addCityToDb() exception:" + e.getMessage());
        }
        return save;
    }

    /**
     * Limit used to size the weather message rows of a new city: addCityToDbAfter2 inserts
     * maxCityLimit + 1 of them, 16 at home and 9 overseas.
     */
    public static int maxCityLimit = overseas ? 8 : 15;

    /**
     * Adds a city to the order table and returns false when a write failed. Only the first row in
     * orderid order is examined: if it is a located row whose area id matches by equality or by
     * either ending with the other, and whose name matches by equality or by either starting with
     * the other, it is turned into an added city. Otherwise any row with the same id and name is
     * deleted and a new one inserted with orderid count + 1. A data change broadcast follows
     * either way.
     */
    public boolean addCityToDb2(String city, String cityId, String defTz) {
        WeatherLog.debug("WeatherUtils", "addCityToDb cityValue " + city + ", cityIdValue:" + cityId);
        HashMap<String,String> timeAndCountry =  getTimezoneAndCountry(cityId);
        String timezone = timeAndCountry.get("timezone");
        // The city table's time zone wins; defTz is used only when that lookup gave none.
        if(TextUtils.isEmpty(timezone) && !TextUtils.isEmpty(defTz)){
            timezone = defTz;
        }
        String countryName = timeAndCountry.get("countryname");
        WeatherLog.debug("WeatherUtils", "addCityToDb timezone = " + timezone+ ",countryName = " + countryName);

        Cursor c = queryCityOrder(true);
        boolean r = true;
        boolean updated = false;
        int count = 0;
        boolean isLbsEnabled = isLbsEnabled();
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    count = c.getCount();
                    WeatherLog.debug("WeatherUtils", "city Count " + count);
                    
                    int columnIdIndex = c.getColumnIndex("area_id");
                    int localIndex = c.getColumnIndex("local");
                    int cityIndex = c.getColumnIndex("city");
                    int localAddedIndex = c.getColumnIndex("added");
                    String cId = c.getString(columnIdIndex);
                    String local = c.getString(localIndex);
                    String oldCity = c.getString(cityIndex);
                    int localAdded = "".equals(local) ? 0 : c.getInt(localAddedIndex);
                    boolean cityIdMatch = cId.equals(cityId) || cId.endsWith(cityId)
                            || cityId.endsWith(cId);
                    boolean cityMatch = oldCity.equals(city) || oldCity.startsWith(city)
                            || city.startsWith(oldCity);
                    WeatherLog.debug("WeatherUtils", "local " + local + ", localAdded " + localAdded + ",city "
                            + oldCity + ", cityValue:" + city + ", cityId:" + cId
                            + ", cityIdValue:" + cityId + ", cityIdMatch:" + cityIdMatch
                            + ", cityMatch:" + cityMatch);
                    // E.g. a located row with id "X12" and name "Town" matches cityId "12" and
                    // city "Town District", so it is marked added and renamed to city, with the
                    // time zone and country stored beside it.
                    if (cityIdMatch && cityMatch && !TextUtils.isEmpty(local)) {
                        ContentValues cv = new ContentValues();
                        cv.put("city", city);
                        cv.put("added", 1);
                        cv.put("timezone", timezone);
                        cv.put("countryname", countryName);
                        context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, cv,
                                "area_id=? AND city=?", new String[] {cId,oldCity});
                        updated = true;
                        // With locating off, updateOrderId2 renumbers the list so that the located
                        // row, now an added city, goes to the end.
                        if (!isLbsEnabled) {
                            updateOrderId2(count);
                        }
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "addCityToDb() exception:" + e.getMessage());
            r = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (!updated) {
            WeatherLog.debug("WeatherUtils", "addCityToDb add." + cityId + ",city " + city);
            try {
                context.getContentResolver()
                        .delete(Weather.CityOrderNew.CONTENT_URI,
                                "area_id=? AND city=?", new String[] {cityId, city});
                ContentValues values = new ContentValues();
                values.put("city", city);
                values.put("area_id", cityId);
                values.put("added", 1);
                values.put("orderid", count+1);
                values.put("timezone", timezone);
                values.put("countryname", countryName);
                context.getContentResolver().insert(Weather.CityOrderNew.CONTENT_URI, values);
            } catch (Exception e) {
                WeatherLog.error("WeatherUtils", "addCityToDb() exception:" + e.getMessage());
                r = false;
            }
        }
        sendDataChangeBroadcast();
        return r;
    }
    
    /**
     * True when cityId is among the notice cities; an empty id never matches.
     */
    public boolean isNoticeCity2(String cityId) {
        Cursor c = queryNoticeCity2();
        boolean cityMatch = false;

        try {
            if (c != null) {
                while (c.moveToNext()) {
                    String city = c.getString(0);
                    String areaId = c.getString(1);
                    if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(areaId) && areaId.equals(cityId)) {
                        cityMatch = true;
                        WeatherLog.info("WeatherUtils", "isNoticeCity:city=" + city + ",areaId=" + areaId);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "isNoticeCity() exception:" + e.getMessage());
            cityMatch = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return cityMatch;
    }
    /**
     * Prepares empty weather rows for a new city unless it is the located one. The match uses the
     * same loose id and name rules as addCityToDb2 against the first located row; a match returns
     * true and writes nothing. Otherwise the rows of that id and name are replaced by maxCityLimit
     * + 1 message rows, one AQI row and 24 hourly rows, each holding only city and area id, and
     * false is returned.
     */
    public boolean addCityToDbAfter2(String city, String cityId) {
        Cursor cur = queryLocalCityColumns();
        boolean cityMatch = false;
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String myCity = cur.getString(0);
                    String myCityId = cur.getString(1);
                    boolean cityIdMatch = myCityId.equals(cityId) || myCityId.endsWith(cityId)
                            || cityId.endsWith(myCityId);
                    boolean nameMatch = myCity.equals(city) || myCity.startsWith(city)
                            || city.startsWith(myCity);
                    WeatherLog.debug("WeatherUtils", "addCityToDbAfter ************** city = " + myCity +",cityValue = " +city + ",cityMatch = "+nameMatch+",cityIdMatch = " + cityIdMatch);
                    if (nameMatch && cityIdMatch) {
                        cityMatch = true;
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "addCityToDbAfter() exception:" + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        if (!cityMatch) {
            WeatherLog.debug("WeatherUtils", "addCityToDbAfter cityIdValue:" + cityId + ", cityValue:" + city);

            try {
                context.getContentResolver()
                        .delete(Weather.WeatherMessageNew.CONTENT_URI,
                                "area_id=? AND city=?", new String[] {cityId, city});
                ContentValues[] initValues = new ContentValues[maxCityLimit + 1];
                for (int i = 0; i < maxCityLimit + 1; i++) {
                    ContentValues values = new ContentValues();
                    values.put("city", city);
                    values.put("area_id", cityId);
                    initValues[i] = values;
                }
                context.getContentResolver().bulkInsert(Weather.WeatherMessageNew.CONTENT_URI, initValues);
                
                context.getContentResolver().delete(Weather.CityAQI.CONTENT_URI,
                        "area_id=? AND city=?",
                        new String[] { cityId, city });
                ContentValues values = new ContentValues();
                values.put("city", city);
                values.put("area_id", cityId);
                context.getContentResolver().insert(Weather.CityAQI.CONTENT_URI, values);
                
               
                context.getContentResolver().delete(Weather.HourData.CONTENT_URI,
                        "area_id=? AND city=?",
                        new String[] { cityId, city });
                ContentValues[] initHourDataValues = new ContentValues[24];
                for (int i = 0; i < 24; i++) {
                    ContentValues sValues = new ContentValues();
                    sValues.put("city", city);
                    sValues.put("area_id", cityId);
                    initHourDataValues[i] = sValues;
                }
                context.getContentResolver().bulkInsert(Weather.HourData.CONTENT_URI, initHourDataValues);
            } catch (Exception e) {
                WeatherLog.error("WeatherUtils", "addCityToDbAfter() exception:" + e.getMessage());
            }

        }
        return cityMatch;
    }
    

    /**
     * Time zone and English country name of an area from the city table, under the keys "timezone"
     * and "countryname". Both keys are put on every call, with "" when there is no row or the
     * query fails.
     */
    private HashMap<String, String> getTimezoneAndCountry(String area_Ids) {
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor c = null;
        String tz = "";
        String countryName = "";
        try {
            c = contentResolver.query(cityUri, new String[] {"timezone", "country_en"},
                    "area_id=?", new String[] {area_Ids}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    tz = c.getString(0);
                    countryName = c.getString(1);
                    WeatherLog.debug("WeatherUtils", "getTimezoneAndCountry countryName = " + countryName);

                }
            }
        } catch (Exception e) {
            WeatherLog.debug("WeatherUtils", "getTimezoneAndCountry Exception", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        map.put("timezone", tz);
        map.put("countryname", countryName);
        return map;

    }
    
    /**
     * Moves the located row to the end of the list. Its orderid becomes -1 so it sorts first; then
     * each row gets its position as orderid, and position 0, the located row, gets count instead.
     * Example with count 3 and rows A and B after the located one: A becomes 1, B 2 and the
     * located row 3.
     */
    private void updateOrderId2(int count) {
        Cursor c = null;
        try {
            ContentValues cvLocal = new ContentValues();
            cvLocal.put("orderid", -1);
            context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, cvLocal, "local=?",
                    new String[] { "local" });
            
            c = queryCityOrder(true);
            if (c != null && c.moveToFirst()) {
                do {
                    int position = c.getPosition();
                    int id = c.getInt(c.getColumnIndex("_id"));
                    WeatherLog.debug("WeatherUtils", "updateOrderId pos = "+position);
                    ContentValues cv = new ContentValues();
                    int orderId = position;
                    if(position == 0){
                        orderId = count;
                    }
                    cv.put("orderid", orderId);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, cv,
                            "_id=" + id, null);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "updateOrderId() exception:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    } 
 
   
    /**
     * Decides whether a city's weather should be fetched again. A row marked invalid always needs
     * it, and so does a row lacking the update, release or server time. Otherwise an update less
     * than half the refresh interval ago is skipped: with the default interval of 60 minutes, data
     * fetched 20 minutes ago gives false and 40 minutes ago true. A missing row or an unparsable
     * time also gives true.
     */
    public boolean updateDataIfNeeded2(String areaId,String city) {
        WeatherLog.debug("WeatherUtils", "updateDataIfNeeded start, cityId = " + areaId + ", city:" + city);

        Cursor c = null;
        String updateTimeStr = "";
        String publishedTimeStr = "";
        String currentDateStr = "";
        int interval = 60;
        boolean needUpdate = true;
        int invalid = 0;
        try {
            c = context.getContentResolver().query(Weather.CityOrderNew.CONTENT_URI, null,
                    "area_id=? and city=?", new String[] {areaId,city}, "orderid");
            if (c != null && c.moveToFirst()) {
                int intervalColumnIndex = c.getColumnIndex("interval");
                int updatetimeColumnIndex = c.getColumnIndex("updatetime");
                int releasetimeColumnIndex = c.getColumnIndex("releasetime");
                int currentdateColumnIndex = c.getColumnIndex("currentdate");
                int invalidColumnIndex = c.getColumnIndex("invalid");
                String intervalString = c.getString(intervalColumnIndex);
                updateTimeStr = c.getString(updatetimeColumnIndex);
                publishedTimeStr = c.getString(releasetimeColumnIndex);
                currentDateStr = c.getString(currentdateColumnIndex);
                invalid = c.getInt(invalidColumnIndex);

                try {
                    interval = Integer.parseInt(intervalString);
                } catch (NumberFormatException e) {
                    WeatherLog.error("WeatherUtils", "updateDataIfNeeded() exception:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "updateDataIfNeeded() exception:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (invalid == 1) {
            WeatherLog.debug("WeatherUtils", "updateDataIfNeeded invalid = 1,return");
            return true;
        }
        if (updateTimeStr != null && !"".equals(updateTimeStr) && publishedTimeStr != null
                && !"".equals(publishedTimeStr) && currentDateStr != null
                && !"".equals(currentDateStr)) {
            try {
                long curTime = System.currentTimeMillis();
                SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat sdf12 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                Date updateTime = sdf11.parse(updateTimeStr);
                Date publishedTime = sdf12.parse(publishedTimeStr);
                Date currDate = sdf11.parse(currentDateStr);
                long updateTs = updateTime.getTime();
                long publishedTs = publishedTime.getTime();
                long currTs = currDate.getTime();

                long diffServer = currTs - publishedTs;
                long diffLocal = curTime - updateTs;

                WeatherLog.debug("WeatherUtils", "updateDataIfNeeded updateTimeStr:" + updateTimeStr + ", publishedTimeStr:"
                        + publishedTimeStr + ", currentDateStr:" + currentDateStr + ", serverDiff:" + diffServer
                        + ", localDiff:" + diffLocal);

                // interval is in minutes, so 60 gives 60 * 60000 / 2 = 1,800,000 ms. The
                // server-side difference computed above appears only in the log.
                if (diffLocal <= ((interval * 60000L) / 2L)) {
                    WeatherLog.debug("WeatherUtils", "updateDataIfNeeded update frequency, ignore.." + publishedTimeStr);
                    needUpdate = false;
                }
            } catch (ParseException e) {
                WeatherLog.error("WeatherUtils", "updateDataIfNeeded() exception:" + e.getMessage());
            }
        }
        return needUpdate;
    }

    /**
     * Draws a temperature with its unit into a bitmap for the live header. "--" gets no unit;
     * tempUnit 1 is Fahrenheit and anything else Celsius. In right-to-left or mixed text the unit
     * comes first, then the digits, then a minus sign taken out of the digits; otherwise the
     * digits start one unit width in and the unit follows. Each text has its baseline at the
     * absolute top of its bounds, so its highest glyph touches the top edge.
     */
    public static Bitmap createTemperatureBitmap(Context context, String temperatureValue, int  tempUnit, int fontColor) {
        String temperatureUnit = "";
        String signNegtiveTemp = "";
        String tempValue = temperatureValue;
        // 获取  Resources
        Resources resources = context.getResources();
        // 建立画布
        Canvas canvas = new Canvas();
        // 获得主题颜色
        int titleTxtColor = resources.getColor(fontColor);
        // 温度字体加阴影
        int shadowColor = resources.getColor(com.vivo.weather.R.color.title_shadow_color_v540);

        AssetManager assetManager= context.getAssets();
        Typeface typeface = Typeface.createFromAsset(assetManager, "fonts/HYQiHei-45_DvpNumber.ttf");
        Typeface typefaceUnit = Typeface.createFromAsset(assetManager, "fonts/HYQiHei-50_EZS.ttf");

        if (!"--".equals(temperatureValue)) {
            temperatureUnit = resources.getString((tempUnit == 1)? com.vivo.weather.R.string.temperature_unit_fahrenheit : com.vivo.weather.R.string.temperature_unit_celsius);
        }

        // 适用于阿拉伯语的处理
        boolean rtlForArabic = false;
        String temperatureStringData = temperatureValue + temperatureUnit;
        Bidi bidi_Arabic = new Bidi(temperatureStringData,Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        // Bidi finds right-to-left characters in the combined text, such as Arabic-Indic digits or
        // an Arabic unit; each part is then wrapped with direction marks so it renders as one
        // right-to-left run.
        if (bidi_Arabic.isRightToLeft() || bidi_Arabic.isMixed()) {
            rtlForArabic = true;
            BidiFormatter bidiFormatter_Arabic = BidiFormatter.getInstance();
            temperatureUnit = bidiFormatter_Arabic.unicodeWrap(temperatureUnit,
                    TextDirectionHeuristics.RTL);
            // 绘制负值的特殊处理
            if (temperatureValue.contains("-")) {
                tempValue = temperatureValue.replace("-", "");
                signNegtiveTemp = "-";
            }
            tempValue = bidiFormatter_Arabic.unicodeWrap(tempValue,
                    TextDirectionHeuristics.RTL);
        }


        Paint paintTemperature = new Paint();
        float textWidthTemperature = 0;
        Rect boundsTemperature = new Rect();
        float temperatureTextSize = resources.getDimension(com.vivo.weather.R.dimen.live_temp_layout_text_size);
        paintTemperature.setColor(titleTxtColor);
        paintTemperature.setShadowLayer(3, 0, 3, shadowColor);
        paintTemperature.setAntiAlias(true);
        paintTemperature.setTypeface(typeface);
        paintTemperature.setTextSize(temperatureTextSize);
        paintTemperature.getTextBounds(tempValue, 0, tempValue.length(), boundsTemperature);
        textWidthTemperature = paintTemperature.measureText(tempValue);



        // 温度的负号
        Paint paintTempNegtive = null;
        float textWidthPerTempNegtive = 0;
        Rect boundsTempNegtive = null;
        if (!TextUtils.isEmpty(signNegtiveTemp)) {
            paintTempNegtive = new Paint();
            paintTempNegtive.setColor(titleTxtColor);
            paintTempNegtive.setAntiAlias(true);
            paintTempNegtive.setTypeface(typeface);
            paintTempNegtive.setTextSize(temperatureTextSize);

            boundsTempNegtive = new Rect();
            paintTempNegtive.getTextBounds(signNegtiveTemp, 0, signNegtiveTemp.length(), boundsTempNegtive);
            textWidthPerTempNegtive = paintTemperature.measureText(signNegtiveTemp);
        }

        // 温度的单位
        Paint paintUnit = new Paint();
        Rect boundsUnit = new Rect();
        float textWidthUnit = 0;
        float textWidthPerUnit = 0;
        if (!TextUtils.isEmpty(temperatureUnit)) {
            float textUnitSize = resources.getDimension(
                    com.vivo.weather.R.dimen.live_temp_symbol_text_size);
            // Locales with country LK take the _40 unit size dimension instead of the usual one.
            if ("LK".equals(context.getResources().getConfiguration().locale.getCountry())) {
                textUnitSize = resources.getDimension(com.vivo.weather.R.dimen.live_temp_symbol_text_size_40);
            }
            paintUnit.setColor(titleTxtColor);
            paintUnit.setAntiAlias(true);
            paintUnit.setTypeface(typefaceUnit);
            paintUnit.setTextSize(textUnitSize);
            paintUnit.getTextBounds(temperatureUnit, 0, temperatureUnit.length(), boundsUnit);
            // 153 is 60% of 255, so the unit is drawn at 60% opacity.
            paintUnit.setAlpha(153); // alpha的取值范围0～255
            textWidthUnit = paintUnit.measureText(temperatureUnit);
            // Twice the unit width is reserved: one width leads the digits in the left-to-right
            // layout and one holds the unit itself.
            textWidthPerUnit = textWidthUnit * 2;
        }

        //图片存储Bitmap
        float emptyPadding2Air = WeatherUtils.dpToPx(context, 12.0F);
        // Width: digits + two unit widths + minus + 12 dp. Height: the digits' bound height,
        // raised to 80 dp when smaller.
        float layoutWidth = textWidthTemperature + textWidthPerUnit + textWidthPerTempNegtive + emptyPadding2Air;
        float layoutHeight = boundsTemperature.height();
        float minHeight = dpToPx(context, 80.0F);

        if(layoutHeight < minHeight) {
            layoutHeight = minHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) layoutWidth, (int) layoutHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        if (!TextUtils.isEmpty(temperatureUnit)) { // 有单位
            if (rtlForArabic) { // 阿拉伯处理
                // 单位
                canvas.drawText(temperatureUnit, WeatherUtils.dpToPx(context,  12.0F), Math.abs(boundsUnit.top), paintUnit);
                // 温度值
                canvas.drawText(tempValue, WeatherUtils.dpToPx(context,  12.0F) + paintUnit.measureText(temperatureUnit), Math.abs(boundsTemperature.top), paintTemperature);
                // 负号
                if (textWidthPerTempNegtive != 0) {
                    canvas.drawText(signNegtiveTemp, WeatherUtils.dpToPx(context,  12.0F) + paintUnit.measureText(temperatureUnit) + paintTemperature.measureText(tempValue), Math.abs(boundsTemperature.top), paintTempNegtive);
                }
            } else {
                // 温度值
                canvas.drawText(tempValue, textWidthUnit , Math.abs(boundsTemperature.top), paintTemperature);
                // 单位
                canvas.drawText(temperatureUnit, textWidthUnit + paintTemperature.measureText(tempValue), Math.abs(boundsUnit.top), paintUnit);
            }
            paintUnit.reset();
        }else { // 没有单位
            // 温度值
            canvas.drawText(tempValue, 0, Math.abs(boundsTemperature.top), paintTemperature);
        }
        paintTemperature.reset();
        canvas.save();
        canvas.restore();

        return bitmap;
    }

    /**
     * City list variant: one font for digits and unit, a fake-bold unit and a bitmap exactly as
     * tall as the digits' bounds. Overseas the width reserves twice the unit width and the digits
     * start one unit width in, as in the header version; at home the unit follows the digits
     * directly without extra space.
     */
    public static Bitmap createTemperatureBitmap(Context context, String temperature, int tempformat){
        Resources res = context.getResources();
        Canvas mCanvas = new Canvas();

        String tempLine = temperature;
        String tempLineUnit = "";
        String tempLineMinus = "";

        int textColor = res.getColor(R.color.citylist_item_text_color);

        boolean bNeedChangeTextLtor = false;
        AssetManager mgr = context.getAssets();
        Typeface mTypeface = Typeface.createFromAsset(mgr, "fonts/HYQiHei-50_EZS.ttf");
        Typeface mTypefaceUnit = Typeface.createFromAsset(mgr, "fonts/HYQiHei-50_EZS.ttf");

        if (!"--".equals(temperature)) {
            tempLineUnit = res.getString(tempformat == 1 ? R.string.temperature_unit_fahrenheit : R.string.temperature_unit_celsius);
        }
        String finalStr = tempLine + tempLineUnit;
        // 右到左或混排时，单位绘制在数字之前，负号单独绘制在最后
        Bidi bidi = new Bidi(finalStr, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        if (bidi.isRightToLeft() || bidi.isMixed()) {
            BidiFormatter fmt = BidiFormatter.getInstance();
            tempLineUnit = fmt.unicodeWrap(tempLineUnit, TextDirectionHeuristics.RTL);
            if (tempLine.contains("-")) {
                tempLine = tempLine.replace("-", "");
                tempLineMinus = "-";
            }
            tempLine = fmt.unicodeWrap(tempLine, TextDirectionHeuristics.RTL);
            bNeedChangeTextLtor = true;
        }

        Paint textPaint = new Paint();
        float curTextSize_t = res.getDimension(R.dimen.city_manager_temp_textsize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(mTypeface);
        textPaint.setTextSize(curTextSize_t);
        Rect mBounds = new Rect();
        textPaint.getTextBounds(tempLine, 0, tempLine.length(), mBounds);
        float textWidth = textPaint.measureText(tempLine);

        Paint textPaintMinus = null;
        float textWidthMinus = 0;
        if (!TextUtils.isEmpty(tempLineMinus)) {
            textPaintMinus = new Paint();
            textPaintMinus.setColor(textColor);
            textPaintMinus.setAntiAlias(true);
            textPaintMinus.setTypeface(mTypeface);
            textPaintMinus.setTextSize(curTextSize_t);
            Rect mBoundsMinus = new Rect();
            textPaintMinus.getTextBounds(tempLineMinus, 0, tempLineMinus.length(), mBoundsMinus);
            textWidthMinus = textPaint.measureText(tempLineMinus);
        }

        Paint textPaintUnit = new Paint();
        Rect mBoundsUnit = new Rect();
        float textWidthUnit = 0;
        float textWidthUnitForDrawOffset = 0;
        if (!TextUtils.isEmpty(tempLineUnit)) {
            float curTextSize = res.getDimension(R.dimen.city_manager_unit_textsize);
            textPaintUnit.setColor(textColor);
            textPaintUnit.setAntiAlias(true);
            textPaintUnit.setTypeface(mTypefaceUnit);
            textPaintUnit.setTextSize(curTextSize);
            textPaintUnit.setFakeBoldText(true);
            textPaintUnit.getTextBounds(tempLineUnit, 0, tempLineUnit.length(), mBoundsUnit);
            textWidthUnit = textPaintUnit.measureText(tempLineUnit);
            if (overseas) {
                textWidthUnit *= 2;
                textWidthUnitForDrawOffset = textPaintUnit.measureText(tempLineUnit);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap((int)(textWidth + textWidthUnit + textWidthMinus), mBounds.height(), Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        if (!TextUtils.isEmpty(tempLineUnit)) {
            if (bNeedChangeTextLtor) {
                mCanvas.drawText(tempLineUnit, 0, Math.abs(mBoundsUnit.top), textPaintUnit);
                mCanvas.drawText(tempLine, textPaintUnit.measureText(tempLineUnit), Math.abs(mBounds.top), textPaint);
                if (textWidthMinus != 0) {
                    mCanvas.drawText(tempLineMinus, textPaintUnit.measureText(tempLineUnit) + textPaint.measureText(tempLine), Math.abs(mBounds.top), textPaintMinus);
                }
            } else {
                mCanvas.drawText(tempLine, textWidthUnitForDrawOffset, Math.abs(mBounds.top), textPaint);
                mCanvas.drawText(tempLineUnit, textWidthUnitForDrawOffset + textPaint.measureText(tempLine), Math.abs(mBoundsUnit.top), textPaintUnit);
            }
            textPaintUnit.reset();
        } else {
            mCanvas.drawText(tempLine, 0, Math.abs(mBounds.top), textPaint);
        }
        textPaint.reset();
        mCanvas.save();
        mCanvas.restore();
        return bitmap;
    }
    private HashMap<Integer, Integer> idMapA = new HashMap<>();
    private HashMap<Integer, Integer> idMapB = new HashMap<>();
    private HashMap<Integer, Integer> idMapC = new HashMap<>();
    private HashMap<Integer, Integer> idMapD = new HashMap<>();

    /**
     * 发送数据更新的广播
     */
    public static void sendDataChangeBroadcast() {
        // Sends the data change action twice: once implicitly to whatever registered for it, and
        // once addressed to the widget receiver, because since Android 8 implicit broadcasts no
        // longer reach receivers declared only in another app's manifest.
        WeatherApplication.getInstance().sendBroadcast(new Intent("com.vivo.weather.data.change"));
        Intent intent=new Intent("com.vivo.weather.data.change");
        intent.setComponent(widgetReceiver);
        WeatherApplication.getInstance().sendBroadcast(intent);
        WeatherLog.i("WeatherUtils", "sendDataChangeBroadcast ###");
    }

    /**
     * 判断是否为低内存
     */
    public boolean isLowRamDevice() {
        // Total memory in MB, cached in the "weather" preferences after the first read; 0 means
        // not read yet.
        SharedPreferences prefs = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
        int memory = prefs.getInt("memory", 0);
        WeatherLog.d("WeatherUtils", "isLowRamDevice start " + memory);
        if(memory == 0) {
            // 首次从/proc/meminfo读取总内存(MB)并缓存
            FileReader localFileReader = null;
            BufferedReader localBufferedReader = null;
            try {
                localFileReader = new FileReader("/proc/meminfo");
                localBufferedReader = new BufferedReader(localFileReader, 8192);
                String line = localBufferedReader.readLine();
                if(!TextUtils.isEmpty(line)) {
                    // The first line of /proc/meminfo reads "MemTotal: <n> kB"; field 1 divided by
                    // 1024 gives MB, e.g. 3,900,000 kB gives 3808 MB. A failed read stores 0
                    // again, so the next call retries.
                    memory = Integer.parseInt(line.split("\\s+")[1]) / 1024;
                }
            } catch(IOException localIOException1) {
                WeatherLog.e("WeatherUtils", "isLowRamDevice() exception:" + localIOException1.getMessage());
            } finally {
                try {
                    if (localBufferedReader != null) {
                        localBufferedReader.close();
                    }
                } catch (IOException localIOException6) {
                    WeatherLog.e("WeatherUtils", "isLowRamDevice() exception:" + localIOException6.getMessage());
                }

                try {
                    if(localFileReader != null) {
                        localFileReader.close();
                    }
                } catch (Exception localException2) {
                    WeatherLog.e("WeatherUtils", "isLowRamDevice() exception:" + localException2.getMessage());
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("memory", memory);
            editor.apply();
        }

        // Low RAM means at most 1024 MB; an unknown 0 counts as not low.
        boolean ret = memory > 0 && memory <= 1024;
        WeatherLog.d("WeatherUtils", "isLowRamDevice " + memory + ", ret:" + ret);
        return ret;
    }

    // 对输入法持有的View解引用
    public static void clearInputMethodReferences(Context context) {
        // Clears, through reflection, the input method manager's fields that hold a root or served
        // view of this context, so those fields no longer reference its views. Fields are checked
        // in order, and the first one holding a view of another context ends the loop; missing
        // fields or access errors are logged and the next field is tried.
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String param : arr) {
            try {
                Field f = mInputMethodManager.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(mInputMethodManager);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) {
                        f.set(mInputMethodManager, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                WeatherLog.e("WeatherUtils", "isLowRamDevice() exception:" + t.getMessage());
            }
        }
    }
    //释放页面资源
    public static void unbindActivityViews(Activity activity) {
        // Releases the first child of the activity's content view and everything under it.
        if(activity !=null){
            //取出activity的内容View
            View view = activity.findViewById(android.R.id.content);
            if(view != null){
                //释放其子View
                unbindViewTree(((ViewGroup) view).getChildAt(0));
            }
        }
    }
    // 释放viewTree
    public static void unbindViewTree(View view) {
        // Depth-first: drops each view's background, recurses into its children and then removes
        // them. AdapterView subclasses are neither walked nor emptied, since their removeAllViews
        // throws UnsupportedOperationException.
        if(view == null) {
            return;
        }
        view.setBackground(null);
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindViewTree(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * 清除缓存以及单例引用
     */
    public void clearCaches() {
        // Empties and nulls the alert icon and colour maps, the air quality and uv maps, the
        // dynamic level lists and the four id maps, then drops the singleton so the next
        // getInstance builds a new object. Code still holding this object keeps working: the icon
        // lookups recreate or skip null maps, and getWeatherDynamicLevel returns 0.
        if(alertIconMap != null) {
            alertIconMap.clear();
            alertIconMap = null;
        }
        if(idMapA != null) {
            idMapA.clear();
            idMapA = null;
        }
        if(idMapB != null) {
            idMapB.clear();
            idMapB = null;
        }
        if(idMapC != null) {
            idMapC.clear();
            idMapC = null;
        }
        if(idMapD != null) {
            idMapD.clear();
            idMapD = null;
        }
        if(aqiIconMap != null) {
            aqiIconMap.clear();
            aqiIconMap = null;
        }

        if(dressColorMap != null) {
            dressColorMap.clear();
            dressColorMap = null;
        }
        if(cachedIdList != null) {
            cachedIdList.clear();
            cachedIdList = null;
        }
        if(cachedIds != null) {
            cachedIds.clear();
            cachedIds = null;
        }
        if(alertColorMap != null) {
            alertColorMap.clear();
            alertColorMap = null;
        }
        instance = null;
    }

    /**
     * 获取版本号名称
     */
    public static String getVersionName(Context context) {
       // versionName of this app, "" when the package info cannot be read.
       String version = "";

       try {
           PackageManager packageManager = context.getPackageManager();
           String packageName = context.getPackageName();
           PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
           version = packageInfo.versionName;
       } catch (Exception e) {
           WeatherLog.e("WeatherUtils", "getVersion err " + e.getMessage());
       }
       return version;
    }

    public void setManualCloseLbs(Context context, boolean flag) {
         // Kept in the default preferences; within this class only sendLbsChangeBroadcast writes
         // it, and only overseas.
         SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
         defaultSharedPreferences.edit().putBoolean("manualCloseLbs", flag).apply();
    }

    public boolean getManualCloseLbs(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getBoolean("manualCloseLbs", false);
    }

    /**
     * GMT time as "yyyyMMddHHmm" cut to its first 11 characters, which drops the last minute
     * digit, so 14:30 to 14:39 give the same string ending in "143". -1 means now.
     */
    public static String getUtcTime(long cdt) {
        String utctime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        TimeZone utcTimeZone = TimeZone.getTimeZone("gmt");
        sdf.setTimeZone(utcTimeZone);
        if (cdt == -1) {
            cdt = System.currentTimeMillis();
        }
        utctime = sdf.format(new Date(cdt)).substring(0, 11);
        WeatherLog.d("WeatherUtils", "getUTCTime, utctime = " + utctime);
        return utctime;
    }

    /**
     * Parses an English HTTP-style date of the form "EEE, dd MMM yyyy HH:mm:ss z" and returns the
     * same 11-character GMT form as getUtcTime, from the year to the tens of minutes. null, or
     * text that does not parse, gives "".
     */
    public static String parseDateToUtcString(String date_str) {
        String utctime = "";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
                Locale.US);
        ParsePosition pos = new ParsePosition(0);
        if (date_str != null) {
            Date datetime = format.parse(date_str, pos);
            if (datetime != null && pos.getIndex() > 0 && pos.getErrorIndex() == -1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                TimeZone utcTimeZone = TimeZone.getTimeZone("gmt");
                sdf.setTimeZone(utcTimeZone);
                utctime = sdf.format(datetime).substring(0, 11);
            }
            return utctime;
        } else {
            return "";
        }
    }

    /**
     * Temperature unit from the first local weather row; 0 when absent, and the bitmap helpers
     * draw 1 as Fahrenheit.
     */
    public static int getTemperatureUnit() {
        int unit = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.Localweather.CONTENT_URI,
                new String[]{"temperatureunit"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                unit = cursor.getInt(0);
            }
        } catch (Exception e) {
            WeatherLog.e("WeatherUtils", "getTemperatureUnit error: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unit;
    }

    /**
     * Stores the unit on WeatherApplication's executor. The database is written and the data
     * change broadcast sent only when the stored unit differs, so setting the same unit again does
     * nothing, and a failed read counts as no change. Without a resolver nothing is scheduled.
     */
    public void updateTemperatureUnit(final int unit) {
        if (contentResolver != null) {
            WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Cursor cursor = null;
                    boolean change = false;
                    try {
                        cursor = contentResolver.query(Weather.Localweather.CONTENT_URI,
                            new String[]{"temperatureunit"}, null, null, null);
                        int unit_db = 0;
                        if (cursor != null && cursor.moveToFirst()) {
                            unit_db = cursor.getInt(0);
                        }
                        change = unit_db != unit;
                    } catch (Exception e) {
                        WeatherLog.e("WeatherUtils", "updateTemperatureUnit unit error: " + e.toString());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    WeatherLog.i("WeatherUtils", "updateTemperatureUnit change = "+change);
                    if (change) {
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("temperatureunit",unit);
                            contentResolver.update(Weather.Localweather.CONTENT_URI, cv, "_id=1", null);
                            sendDataChangeBroadcast();
                        } catch (Exception e) {
                            WeatherLog.e("WeatherUtils", "updateTemperatureUnit local error: " + e.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * Converts whole Celsius text and rounds half away from zero: 0.5 is added to positive results
     * and subtracted from negative ones, then the text is cut at the decimal point. 21 gives 69.8
     * + 0.5 = 70.3, so "70"; -30 gives -22.0 - 0.5 = -22.5, so "-22". Empty, "--" or non-integer
     * text such as "21.5" gives "--".
     */
    public static String celsiusToFahrenheit(String celsius) {

        String fahrenheit = "--";
        if (TextUtils.isEmpty(celsius) || celsius.contains("--")) {
            return fahrenheit;
        }

        try {
            double far = Integer.parseInt(celsius) * 1.8 + 32;
            if (far < 0) {
                fahrenheit = String.valueOf(far - 0.5);
            } else {
                fahrenheit = String.valueOf(far + 0.5);
            }
            if (fahrenheit.contains(".")) {
                fahrenheit = fahrenheit.substring(0,fahrenheit.indexOf("."));
            }
        } catch (NumberFormatException e) {
            WeatherLog.i("WeatherUtils", "CelsiusToFahrenheit error = "+e.getMessage());
        }
        return fahrenheit;
    }

    /**
     * Integer text rendered again with the default locale's digits; text that is not an int, such
     * as "--" or "3.5", gives "--".
     */
    public static String formatIntegerString(String data) {
        String value = "--";
        try {
            int v = Integer.parseInt(data);
            value = String.format(Locale.getDefault(), "%d", v);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * Opens a weather link and reports the click. Overseas the URL gets a partner query parameter,
     * joined with "&" or "?" depending on whether it already has a query, and goes to any VIEW
     * handler. At home it opens in WebActivity in a new task with the type, title and up to five
     * known environment values. An empty URL returns before any report; a failure to start is
     * logged and still reported.
     */
    public static void sendMobileLink(Context context, String weatherUrl, String title, int type, Map<String, String> envInfos) {
        boolean weatherWebViewFallBack = false;
        try {
            if (overseas) {
                Intent shortcutIntent = new Intent();
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                if (TextUtils.isEmpty(weatherUrl)) {
                    WeatherLog.d("WeatherUtils", "sendMobileLink but url is empty,return");
                    return;
                }
                String partnerUrl;
                if (weatherUrl.contains("?")) {
                    partnerUrl = weatherUrl + "&partner=PARTNER_ID";
                } else {
                    partnerUrl = weatherUrl + "?partner=PARTNER_ID";
                }
                shortcutIntent.setData(Uri.parse(partnerUrl));
                context.startActivity(shortcutIntent);
            } else {
                if (TextUtils.isEmpty(weatherUrl)) {
                    WeatherLog.d("WeatherUtils", "sendMobileLink but url is empty,return");
                    return;
                }
                Intent shortcutIntent = new Intent(context, WebActivity.class);
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent.putExtra("weather_url", weatherUrl);
                shortcutIntent.putExtra("event_type", type);
                shortcutIntent.putExtra("type", title);
                if(envInfos != null && !envInfos.isEmpty()) {
                    if(envInfos.containsKey("condition_code")) {
                        shortcutIntent.putExtra("condition_code", envInfos.get("condition_code"));
                    }
                    if(envInfos.containsKey("condition_bg")) {
                        shortcutIntent.putExtra("condition_bg", envInfos.get("condition_bg"));
                    }
                    if(envInfos.containsKey("temperature")) {
                        shortcutIntent.putExtra("temperature", envInfos.get("temperature"));
                    }
                    if(envInfos.containsKey("aqi_level")) {
                        shortcutIntent.putExtra("aqi_level", envInfos.get("aqi_level"));
                    }
                    if(envInfos.containsKey("alert")) {
                        shortcutIntent.putExtra("alert", envInfos.get("alert"));
                    }
                }
                context.startActivity(shortcutIntent);
            }
        } catch (Exception e) {
            WeatherLog.d("WeatherUtils", "click to weatherWebView err," + e.getMessage());
            // Marks the failure for the type 3 exposure report below, which passes 1 for it; types
            // 1 and 2 send tracker events, 4 the default exposure and 5 a click, and other types
            // report nothing.
            weatherWebViewFallBack = true;
        }

        //点击日志上报
        if (type == 1) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("title", title);
            params.put("link", weatherUrl);
            VcdcTracker.getInstance().sendTraceEvent("001|009|01|014", params);
        } else if (type == 2) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("source", title);
            VcdcTracker.getInstance().sendTraceEvent("001|014|01|014", params);
        } else if (type == 3) {
            ExposureReporter.getInstance().reportExposure(null, 1, (weatherWebViewFallBack ? 1 : 0));
        } else if (type == 4) {
            ExposureReporter.getInstance().reportDefaultExposure();
        } else if (type == 5) {
            ExposureReporter.getInstance().reportClick("2");
        }
    }

    /**
     * Extra locales shipped locally for a few countries, keyed by the effective country code;
     * other codes give an empty list. For "MM" the two locales are listed in the opposite order to
     * getNetLanguages.
     */
    public static ArrayList<String> getLocalLanguages() {
        ArrayList<String> list = new ArrayList<String>();
        WeatherLog.i("WeatherUtils", "suportLocalLanguage COUNTRYCODE = " + COUNTRYCODE + " , COUNTRYCODETETS = " + COUNTRYCODETETS);
        switch (COUNTRYCODETETS) {
            case "KH":
                list.add("km_KH");
                break;
            case "LA":
                list.add("lo_LA");
                break;
            case "LK":
                list.add("si_LK");
                break;
            case "MM":
                list.add("my_MM");
                list.add("my_ZG");
                break;
            case "NP":
                list.add("ne_NP");
                break;
        }
        return list;
    }

    /**
     * Locales the weather service offers per effective country code, as language_COUNTRY; unknown
     * codes give an empty list. isSupportedLanguage compares the system's language code with this
     * list.
     */
    public static ArrayList<String> getNetLanguages() {
        ArrayList<String> list = new ArrayList<String>();
        WeatherLog.i("WeatherUtils", "suportNetLanguage COUNTRYCODE = " + COUNTRYCODE + " , COUNTRYCODETETS = " + COUNTRYCODETETS);
        switch (COUNTRYCODETETS) {
            case "KH":
                list.add("km_KH");
                break;
            case "LA":
                list.add("lo_LA");
                break;
            case "LK":
                list.add("si_LK");
                break;
            case "MM":
                list.add("my_ZG");
                list.add("my_MM");
                break;
            case "NP":
                list.add("ne_NP");
                break;
            case "IN":
                list.add("hi_IN");
                break;
            case "ID":
                list.add("id_ID");
                break;
            case "TH":
                list.add("th_TH");
                break;
            case "MY":
                list.add("ms_MY");
                break;
            case "VN":
                list.add("vi_VN");
                break;
            case "PK":
                list.add("ur_PK");
                break;
            case "PH":
                list.add("fil_PH");
                break;
            case "BD":
                list.add("bn_BD");
                break;
            case "HK":
                list.add("zh_HK");
                break;
            case "TW":
                list.add("zh_TW");
                break;
            case "MO":
                list.add("zh_MO");
                break;
            case "RU":
                list.add("ru_RU");
                break;
            case "SG":
                list.add("en_SG");
                break;
        }
        return list;
    }

    /**
     * skipstatus of auto update row 1; the caller closes the cursor, which is null on error.
     */
    public Cursor queryAutoUpdateStatus() {
        Cursor c = null;
        try {
            c = contentResolver.query(Weather.AutoUpdate.CONTENT_URI, new String[]{
                    "skipstatus"}, "_id=1", null, null);
        } catch (Exception e) {
            WeatherLog.e("WeatherUtils", "queryLinkStatus error : " + e.getMessage());
        }

        return c;
    }

    /**
     * Turns a language_COUNTRY code into the lower-case hyphenated form the service takes: "en_US"
     * gives "en-us". The codes "gu_IN", "kn_IN" and "mr_IN", in any case, are cut to the bare
     * language first. Empty or null gives "".
     */
    public static String getNetLanguage(String language) {
        String netLanguage = "";
        if (!TextUtils.isEmpty(language)) {
            switch (language.toLowerCase()) {
                case "gu_in":
                    language = "gu";
                    break;
                case "kn_in":
                    language = "kn";
                    break;
                case "mr_in":
                    language = "mr";
                    break;
            }

            netLanguage = language.replace("_", "-").toLowerCase();
        }
        WeatherLog.i("WeatherUtils", "netLanguage = " + netLanguage);
        return netLanguage;
    }

    /**
     * The same two properties as productCustomize and countryCode, read again into these names.
     */
    public static String COUNTRYCODE = OSUtils.getProperty("ro.product.customize.bbk", "N");
    public static String COUNTRYCODETETS = "N".equals(OSUtils.getProperty("dev.weather.country.code", "N")) ? COUNTRYCODE : OSUtils.getProperty("dev.weather.country.code", "N");
    /**
     * Created on first use by the location helpers below; it stays null if construction throws,
     * and the values are then stored and returned without passing through it.
     */
    private SecurityHelper securityHelper = null;
    
    private HashMap<Integer, Integer> iconIdMap = new HashMap<Integer, Integer>();

    /**
     * Normalises a time to two-digit "HH:mm" with the lenient default parser: "7:5" gives "07:05"
     * and "25:10" rolls over to "01:10". Empty input or text that does not parse gives "--:--".
     */
    public static String formatHourMinute(String hourminute) {
        String time = "--:--";
        if (TextUtils.isEmpty(hourminute))
            return time;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = format.parse(hourminute);
            time = format.format(date);
        } catch (ParseException e) {
        }
        return time;
    }

    /**
     * Scales by the display density and rounds half up: 10 dp at density 2.75 is 27.5, plus 0.5
     * truncates to 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Daily forecast variant of sendMobileLink: the same overseas partner parameter or WebActivity
     * launch, with a weather_detail flag added. Unless the URL was empty, a tracker event follows
     * carrying the city values from linkParams, the display form plus 1, the selected day index,
     * the icon id and the high and low temperatures.
     */
    public static void openDailyForecastLink(Context mContext, String webUrl, String type, int eventType, Map<String, String> linkParams, String high, String low, String weatherId, int selected) {
        try {
            if (overseas) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                if (TextUtils.isEmpty(webUrl)) {
                    WeatherLog.d("WeatherUtils", "sendLinkFromDailyForcast but url is empty,return");
                    return;
                }
                if (webUrl.contains("?")) {
                    webUrl = webUrl + "&partner=PARTNER_ID";
                } else {
                    webUrl = webUrl + "?partner=" + "PARTNER_ID";
                }
                intent.setData(Uri.parse(webUrl));
                mContext.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(webUrl)) {
                    WeatherLog.d("WeatherUtils", "sendLinkFromDailyForcast but url is empty,return");
                    return;
                }
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("weather_url", webUrl);
                intent.putExtra("event_type", eventType);
                intent.putExtra("type", type);
                intent.putExtra("weather_detail", true);
                if (linkParams != null && !linkParams.isEmpty()) {
                    if (linkParams.containsKey("condition_code")) {
                        intent.putExtra("condition_code", linkParams.get("condition_code"));
                    }
                    if (linkParams.containsKey("condition_bg")) {
                        intent.putExtra("condition_bg", linkParams.get("condition_bg"));
                    }
                    if (linkParams.containsKey("temperature")) {
                        intent.putExtra("temperature", linkParams.get("temperature"));
                    }
                    if (linkParams.containsKey("aqi_level")) {
                        intent.putExtra("aqi_level", linkParams.get("aqi_level"));
                    }
                    if (linkParams.containsKey("alert")) {
                        intent.putExtra("alert", linkParams.get("alert"));
                    }
                }
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            WeatherLog.d("WeatherUtils", "sendLinkFromDailyForcast click err," + e.getMessage());
        }

        Map<String, String> params = new HashMap<String, String>();
        if (linkParams != null && !linkParams.isEmpty()) {
            if (linkParams.containsKey("city_list")) {
                params.put("city_list", linkParams.get("city_list"));
            }
            if (linkParams.containsKey("cityid")) {
                params.put("cityid", linkParams.get("cityid"));
            }
            if (linkParams.containsKey("cityname")) {
                params.put("cityname", linkParams.get("cityname"));
            }
        }
        params.put("type", (PreferenceUtils.getInt2("daily_forecast_display_form", 0) + 1) + "");
        params.put("date_list", selected + "");
        params.put("icon_id", weatherId);
        params.put("high_temp", high);
        params.put("low_temp", low);
        VcdcTracker.getInstance().sendTraceEvent("001|024|01|014", params);
    }

    public void handleAutoChange(boolean autoChange) {
        // Applies a new locate switch state in order: store lbsstate, read the auto-recommended
        // city before the list is reordered, reorder, broadcast the locate change (which may
        // rewrite the recommend marks when the double clock is on), then broadcast the data
        // change.
        WeatherLog.i("WeatherUtils", "handleAutoChange = " + autoChange);
        setLbsState(autoChange ? 1 : 0);
        String curCity = "";
        String curCityAreaId = "";
        String[] cityInfo = getAutoRecommendCityInfo();
        if (cityInfo != null && cityInfo.length == 2) {
            curCity = cityInfo[0];
            curCityAreaId = cityInfo[1];
        }
        updateOrderIdIfNeeded(autoChange);
        sendLbsChangeBroadcast(false, curCity, curCityAreaId);
        WeatherLog.i("WeatherUtils", "handleAutoChange sendDataChangeBroadcast");
        sendDataChangeBroadcast();
    }

    /**
     * City and area id of the row marked recommend_auto, "" each when there is none; both entries
     * stay null when the static context is unset.
     */
    private String[] getAutoRecommendCityInfo() {
        String[] cityInfo = new String[2];
        Cursor cursor = null;
        String city = "";
        String areaId = "";
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            try {
                cursor = resolver.query(Weather.CityOrderNew.CONTENT_URI, null,
                        "recommend = ?",
                        new String[]{"recommend_auto"}, null
                );
                if (cursor != null && cursor.moveToFirst()) {
                    int cIndex = cursor.getColumnIndex("city");
                    int aIndex = cursor.getColumnIndex("area_id");
                    city = cursor.getString(cIndex);
                    areaId = cursor.getString(aIndex);
                    WeatherLog.d("WeatherUtils", "getAutoRecommendCityInfo city = " + city + ",areaId = " + areaId);
                }
            } catch (Exception e) {
                WeatherLog.d("WeatherUtils", "getAutoRecommendCityInfo Exception", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            cityInfo[0] = city;
            cityInfo[1] = areaId;
        }
        return cityInfo;
    }

    /**
     * Overseas the manual flag is saved and sent with the broadcast; at home it is neither. With
     * the double clock on, the recommend marks are rewritten for the given city afterwards.
     */
    private void sendLbsChangeBroadcast(boolean isManualClick, String autoRecommendCity, String autoRecommendAreaId) {
        if (overseas) {
            setManualCloseLbs(context, isManualClick);
        }
        Intent intent = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
        if (overseas) {
            intent.putExtra("manual", isManualClick);
        }
        context.sendBroadcast(intent);
        if (getDoubleClockStatus() == 1) {
            modifyRecommendCity(autoRecommendCity, autoRecommendAreaId);
        }
    }

    /**
     * Rewrites the recommend column of added, non-located rows in orderid order: the row matching
     * both city and areaId gets recommend_auto, the first row gets recommend_manual unless it is
     * that match, and every other row gets "". Example: rows A, B and C with B matching give A
     * manual, B auto and C empty.
     */
    public void modifyRecommendCity(String city, String areaId) {
        Cursor cursor = null;
        try {
            if (context != null) {
                cursor = context.getContentResolver().query(
                        Weather.CityOrderNew.CONTENT_URI, null,
                        "added = ? AND local != ?",
                        new String[]{"1", "local"},
                        "orderid"
                );
            }
            if (cursor != null && cursor.moveToFirst()) {
                int cIndex = cursor.getColumnIndex("city");
                int areaindex = cursor.getColumnIndex("area_id");
                int recommendIndex = cursor.getColumnIndex("recommend");
                do {
                    ContentValues values = new ContentValues();
                    String cityName = cursor.getString(cIndex);
                    String areaName = cursor.getString(areaindex);
                    cursor.getString(recommendIndex);
                    if (cityName.equals(city) && areaName.equals(areaId)) {
                        values.put("recommend", "recommend_auto");
                    } else if (cursor.getPosition() == 0) {
                        values.put("recommend", "recommend_manual");
                    } else {
                        values.put("recommend", "");
                    }
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "city = ? AND area_id = ? ",
                            new String[]{cityName, areaName});
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            WeatherLog.d("WeatherUtils", "modifyRecommendCityProvider Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reorders the city list after the locate switch changed, in two passes. The first finds the
     * located row's position and added flag and moves rows by giving them orderid -1 or -2, which
     * sort ahead of the positive ids; the second, after the first cursor is closed, renumbers
     * every row 1, 2, 3 and so on in the new order.
     */
    private void updateOrderIdIfNeeded(boolean forceLbs) {
        Cursor cursor = null;
        try {
            cursor = queryCityOrder(true);
            // nothing to reorder when there is no city
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int localIndex = 0;
            boolean localAdded = false;
            while (true) {
                String city = cursor.getString(cursor.getColumnIndex("local"));
                if (TextUtils.equals(city, "local")) {
                    localAdded = cursor.getInt(cursor.getColumnIndex("added")) == 1;
                    localIndex = cursor.getPosition();// 定位城市的位置
                    break;
                }
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            // Switch on: the located row, when not already first, gets -1 and so comes first.
            if (forceLbs) {// 打开自动定位
                if (localIndex > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "local=?", new String[]{"local"});
                }
            } else {
                // Switch off: with the double clock on, the first manual recommendation wins, else
                // the last auto one, and that row gets -1 unless it is already first. An unadded
                // located row gets -2, ahead of it. Example: rows A, B and an unadded located row,
                // with B manual, end up located, B, A and are renumbered 1, 2, 3.
                int autoRecommendIndex = -1;
                int manualRecommendIndex = -1;
                if (getDoubleClockStatus() == 1 && cursor.moveToFirst()) {
                    do {
                        String city = cursor.getString(cursor.getColumnIndex("recommend"));
                        if ("recommend_manual".equals(city)) {
                            manualRecommendIndex = cursor.getPosition();
                            break;
                        }
                        if ("recommend_auto".equals(city)) {
                            autoRecommendIndex = cursor.getPosition();
                        }
                    } while (cursor.moveToNext());
                }

                if (manualRecommendIndex > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "recommend=?", new String[]{"recommend_manual"});
                } else if (autoRecommendIndex > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                        "recommend=?", new String[]{"recommend_auto"});
                }

                if (!localAdded) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -2);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "local = ?", new String[]{"local"});
                }
            }
        } catch (Exception e) {
            WeatherLog.d("WeatherUtils", "updateOrderIdIfNeeded Exception", e);
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
                // Cleared so that if the second queryCityOrder call throws, the finally below
                // does not close this already-closed cursor again.
                cursor = null;
            }
        }

        //保存数据库排序
        try {
            // The list is read again so that the rows given -1 and -2 come out in their new places
            // before the renumbering.
            cursor = queryCityOrder(true);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    ContentValues values = new ContentValues();
                    values.put("orderid", cursor.getPosition() + 1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "_id=" + id, null);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            WeatherLog.d("WeatherUtils", "updateOrderIdIfNeeded Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Flag in the "weather" preferences, read back by isEverLocaleAbroad with default false.
     */
    public static void setEverLocaleAbroad(Context context, boolean everLocaleAbroad) {
        SharedPreferences sp = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("everLocaleAbroad", everLocaleAbroad);
        editor.apply();
    }

    public static boolean isEverLocaleAbroad(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
        boolean everLocaleAbroad = sp.getBoolean("everLocaleAbroad", false);
        return everLocaleAbroad;
    }
    
    /**
     * Stores a position in the "weather" preferences. Each coordinate, as text, is passed through
     * securityHelper.b, the two are joined as "longitude*latitude", and the joined text is passed
     * through securityHelper.a; a failure at either step is logged and the text reached so far is
     * stored. Without a helper the plain text is stored.
     */
    public void saveLatitudeAndLongitude(Context mContext, double latitude, double longitude) {
		if (securityHelper == null) {
			try {
				securityHelper = new SecurityHelper(WeatherApplication.getInstance());
			} catch (Exception e) {
				WeatherLog.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
			}
		}
		String latitudeStr = String.valueOf(latitude);
		String longitudeStr = String.valueOf(longitude);
		if (TextUtils.isEmpty(latitudeStr) || TextUtils.isEmpty(longitudeStr)) {
			return;
		}
		try {
			if (securityHelper != null) {
				latitudeStr = securityHelper.b(latitudeStr);
				longitudeStr = securityHelper.b(longitudeStr);
			}
		} catch (Exception e) {
			WeatherLog.e("WeatherUtils", "updateLatitudeAndLongitude() exception:" + e.getMessage());
		}

		String lngAndLat = longitudeStr + "*" + latitudeStr;
		try {
			if (securityHelper != null) {
				lngAndLat = securityHelper.a(lngAndLat);
			}
		} catch (Exception e) {
			WeatherLog.e("WeatherUtils", "updateLatitudeAndLongitude() exception:" + e.getMessage());
		}
		saveLongitudeLatitude(mContext, lngAndLat);
	}
    
    /**
     * Copies the position stored in local weather row 1 into the preferences through the same
     * steps as saveLatitudeAndLongitude; an empty latitude or longitude stores nothing.
     */
    public void queryAndSaveLatitudeAndLongitude2(Context mContext) {
		Cursor cursor = null;
		try {
			String[] projection = { "longitude", "latitude" };
			cursor = mContext.getContentResolver().query(Weather.Localweather.CONTENT_URI, projection,
					"_id = ?", new String[] { "1" }, null);
			if (cursor != null && cursor.moveToFirst()) {
				String latitude;
				String longitude;
				if (securityHelper == null) {
					try {
						securityHelper = new SecurityHelper(WeatherApplication.getInstance());
					} catch (Exception e) {
						WeatherLog.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
					}
				}
				longitude = cursor.getString(0);
				latitude = cursor.getString(1);
				if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
					return;
				}
				try {
					if (securityHelper != null) {
						latitude = securityHelper.b(latitude);
						longitude = securityHelper.b(longitude);
					}
				} catch (Exception e) {
					WeatherLog.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
				}

				String lngAndLat = longitude + "*" + latitude;
				try {
					if (securityHelper != null) {
						lngAndLat = securityHelper.a(lngAndLat);
					}
				} catch (Exception e) {
					WeatherLog.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
				}
				saveLongitudeLatitude(mContext, lngAndLat);
			}
		} catch (Exception e) {
			WeatherLog.d("WeatherUtils", "query latitude and longitude err," + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
    
    /**
     * Written with apply, so the value is in memory at once and on disk later; getLocationString
     * reads it back right after.
     */
    private static void saveLongitudeLatitude(Context context, String lngAndLat) {
		SharedPreferences sp = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("longitude_latitude", lngAndLat);
		editor.apply();
	}
    
    /**
     * Position text for requests: the preference value, first filled from the database when empty,
     * then passed through securityHelper.b when the helper exists. Reading it can therefore write
     * the preference.
     */
    public String getLocationString(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("weather", Context.MODE_PRIVATE);
		String longitudeAndLatitude = sharedPreferences.getString("longitude_latitude", "");
		if (securityHelper == null) {
			try {
				securityHelper = new SecurityHelper(WeatherApplication.getInstance());
			} catch (Exception e) {
				WeatherLog.e("WeatherUtils", "getLongitudeAndLatitude() exception:" + e.getMessage());
			}
		}
		if (TextUtils.isEmpty(longitudeAndLatitude)) {
			queryAndSaveLatitudeAndLongitude2(mContext);
			longitudeAndLatitude = sharedPreferences.getString("longitude_latitude", "");
		}
		try {
			if (securityHelper != null) {
				longitudeAndLatitude = securityHelper.b(longitudeAndLatitude);
			}
		} catch (Exception e) {
			WeatherLog.e("WeatherUtils", "getLongitudeAndLatitude() exception:" + e.getMessage());
		}
		return longitudeAndLatitude;
	}

    /**
     * Reads the monkey property, false when unset.
     */
    public boolean isMonkeyTest() { //用来区分是否是monkey测试
		return OSUtils.getBooleanProperty("ro.monkey", false);
	}
    
    /**
     * Same 8 or 15 city rule as cityLimit; defaultCityCount fixes 8.
     */
    public static int maxCityCount = overseas ? 8 : 15;
    public static int defaultCityCount = 8;

    // Whether the no-network dialog is currently showing.
    private static boolean initialized = false;

    private HashMap<Integer, Integer> weatherIconMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> resourceIdMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mAssistantMapGirl = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mAssistantMapBoy = new HashMap<Integer, Integer>();
    /**
     * Preference keys that are also column names of the local weather row, written by the setters
     * below.
     */
    private static final String KEY_DRESS_ASSISTANT_STATUS = "dress_assistant_status";
    private static final String KEY_DRESS_ASSISTANT_VALUE = "dress_assistant_value";

    /**
     * Create name using current time. Used to create imagefile.
     */
    public String createImageFileName() {
        // Names a picture "IMG_" plus the local date and time to the second, so two calls within
        // the same second give the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = dateFormat.format(date);
        return filename;
    }

    /**
     * Deletes everything under dirPath depth first, a directory's contents before the directory.
     * Only an entry whose path string equals whiteList's is kept, so a kept directory still loses
     * its contents, and the paths must be written the same way to match. For plain files the
     * recursive call finds no listing and returns at once.
     */
    public static void deleteFilesExcept(File dirPath, File whiteList) {
        File []filePaths = dirPath.listFiles();
        if (null != filePaths) {
            for (File filePath : filePaths) {
                if (filePath.isDirectory()) {
                    deleteFilesExcept(filePath, whiteList);
                    try {
                        if(!filePath.toString().equals(whiteList.toString())) {
                            filePath.delete();
                        }
                    } catch (Exception e) {
                        WeatherLog.debug(TAG, e.getMessage());
                    }
                } else {
                    if (filePath.exists()) {
                        deleteFilesExcept(filePath, whiteList);
                        try {
                            if(!filePath.toString().equals(whiteList.toString())) {
                                filePath.delete();
                            }
                        } catch (Exception e) {
                            WeatherLog.debug(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds assistant icon ids for 21 keys: 1 to 7 use the no-umbrella name, 8 to 14 the
     * umbrella-off name and 15 to 21 the umbrella-open name, each for levels 0 to 6, as drawables
     * named "girl_<name>_<level>" and "boy_<name>_<level>". Key 9, for example, is the
     * umbrella-off drawable of level 1. Both maps are rebuilt when either is empty.
     */
    private void loadAssistantIcons() {
        if(mAssistantMapGirl.size() == 0 || mAssistantMapBoy.size() == 0) {
            final int iconCount = 7;
            String noNeedUmbrella = resources.getString(R.string.assistant_umbrella_no);
            String needUmbrella = resources.getString(R.string.assistant_umbrella_off);
            String recommandUmbrella = resources.getString(R.string.assistant_umbrella_open);
            int indexLevel = 0;
            String skin = resources.getResourcePackageName(R.string.assistant_umbrella_no);
            for(indexLevel = 0; indexLevel < iconCount; indexLevel++){
                int girlRes = resources.getIdentifier("girl_" + noNeedUmbrella + "_" + indexLevel, "drawable", skin);
                int boyRes = resources.getIdentifier("boy_" + noNeedUmbrella + "_" + indexLevel, "drawable", skin);
                mAssistantMapGirl.put(indexLevel + 1, girlRes);
                mAssistantMapBoy.put(indexLevel + 1, boyRes);
            }
            for(indexLevel = 0; indexLevel < iconCount; indexLevel++){
                int girlRes = resources.getIdentifier("girl_" + needUmbrella + "_" + indexLevel, "drawable", skin);
                int boyRes = resources.getIdentifier("boy_" + needUmbrella + "_" + indexLevel, "drawable", skin);
                mAssistantMapGirl.put(iconCount + indexLevel + 1, girlRes);
                mAssistantMapBoy.put(iconCount + indexLevel + 1, boyRes);
            }
            for(indexLevel = 0; indexLevel < iconCount; indexLevel++){
                int girlRes = resources.getIdentifier("girl_" + recommandUmbrella + "_" + indexLevel, "drawable", skin);
                int boyRes = resources.getIdentifier("boy_" + recommandUmbrella + "_" + indexLevel, "drawable", skin);
                mAssistantMapGirl.put(2 * iconCount + indexLevel + 1, girlRes);
                mAssistantMapBoy.put(2 * iconCount + indexLevel + 1, boyRes);
            }
        }
        WeatherLog.debug(TAG, "mAssistantMapGirl = " + mAssistantMapGirl + ", mAssistantMapBoy = " + mAssistantMapBoy);
    }

    /**
     * get status of dress assistant switch.
     *
     * @return status.
     */
    public boolean isDressAssistantEnabled() {
        // Off overseas in every case. At home the stored switch is read, defaulting to on for the
        // Y and Z product series and to off for the others.
        boolean enabled = false;
        if (!overseas) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (isSpecialProductSeries()) {
                enabled = prefs.getBoolean(KEY_DRESS_ASSISTANT_STATUS, true);
            } else {
                enabled = prefs.getBoolean(KEY_DRESS_ASSISTANT_STATUS, false);
            }
        }
        WeatherLog.debug(TAG, "dress_assistant_status = " + enabled);
        return enabled;
    }

    /**
     * set status of dress assistant switch.
     *
     * @param isDressAssistant status.
     */
    public void setDressAssistantStatus(final boolean isDressAssistant) {
        // The preference is written at once; the local weather row gets the same key as a column
        // on WeatherApplication's executor, so the database can lag behind the preference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_DRESS_ASSISTANT_STATUS, isDressAssistant);
        editor.apply();

        //update database
        WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_DRESS_ASSISTANT_STATUS,
                           isDressAssistant);
                    contentResolver.update(Weather.Localweather.CONTENT_URI,
                                           cv, "_id=1", null);
                } catch (Exception e) {
                    WeatherLog.error(TAG, "setAssistantStatus e="
                              + e.getMessage());
                }
            }
        });
    }

    /** get value of dress assistant switch.
     *
     * @return value.
     */
    public int getDressAssistantValue() {
        // Stored assistant choice, 1 when never set.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int isDress = prefs.getInt(KEY_DRESS_ASSISTANT_VALUE, 1);
        WeatherLog.debug(TAG, "dress_assistant_value = " + isDress);
        return isDress;
    }

    /** set value of dress assistant switch.
     */
    public void setDressAssistantValue(final int isDressAssistant) {
        // Same two-step store as setDressAssistantStatus, for the choice value.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_DRESS_ASSISTANT_VALUE, isDressAssistant);
        editor.apply();

        //update database
        WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_DRESS_ASSISTANT_VALUE,
                           isDressAssistant);
                    contentResolver.update(Weather.Localweather.CONTENT_URI,
                                           cv, "_id=1", null);
                } catch (Exception e) {
                    WeatherLog.error(TAG, "setAssistantValue e="
                              + e.getMessage());
                }
            }
        });
    }
    
    // About No Network Dialog
    
    public static void showNoNetworkDialog(final Context context) {
        // Shows the no-network dialog at most once at a time through the static initialized flag.
        // The flag is set before the dialog is shown and cleared by either button or a cancel; a
        // dialog that closes another way leaves it set until resetNetworkDialogFlag runs. The
        // settings button opens the network settings in a new task.
        if (initialized)
            return;
        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initialized = false;
                final Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    WeatherLog.debugThrowable(TAG, "showNoNetworkDialog Exception", ex);
                }
            }
        };

        DialogInterface.OnClickListener leftButton = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initialized = false;
            }
        };
        
        DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                initialized = false;
                WeatherLog.info("showNoNetworkDialog", "onCancel");
            }
        };
        int msgId;
        // Overseas builds use their own message text.
        if (overseas) {
            msgId = R.string.no_network_msg_over;
        } else {
            msgId = R.string.no_network_msg;
        }
        initialized = true;
        PreferenceUtils.showDialog(context, R.string.no_network_title, msgId,
                R.string.no_network_setnetwork, R.string.cancel, ok, leftButton, listener);
    }
    
    public static void resetNetworkDialogFlag() {
        // Lets the next showNoNetworkDialog call show the dialog again.
        initialized = false;
    }
    
    // About Event Collection
    
    public void collectSingleEvent() {
        // Collects the app's settings into one tracker event: locate switch, city list, dress
        // assistant, theme, temperature unit, earthquake switch and forecast form. The event
        // expires 30 seconds from now.
        WeatherLog.debug(TAG, "CollectSingleEvent start");
        Map<String, String> enterParams = new HashMap<>();
        boolean enableLocation = isLbsEnabled();
        enterParams.put("lbs_status", String.valueOf(enableLocation));

        Cursor cursor = null;
        try {
            cursor = queryCityOrderByLbs();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String cityName = cursor.getString(cursor.getColumnIndex("city"));
                    String cityId = cursor.getString(cursor.getColumnIndex("area_id"));
                    // Each row overwrites the same two keys, so the event keeps the last city's
                    // name with its position appended, e.g. "Town2" for the third row, and that
                    // city's id; citycount holds the number of rows.
                    enterParams.put("cityname", cityName + cursor.getPosition());
                    enterParams.put("cityid", cityId);
                } while (cursor.moveToNext());
                enterParams.put("citycount", String.valueOf(cursor.getCount()));
            }
        } catch (Exception e) {
            WeatherLog.debug(TAG, "CollectSingleEvent query order city err," + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        boolean isDress = isDressAssistantEnabled();
        int select = getDressAssistantValue();
        enterParams.put("cloth_status", String.valueOf(isDress));
        enterParams.put("choose_status", select + "");
        // notice_status is 1 with the assistant on and 2 with it off.
        enterParams.put("notice_status", ((isDress ? 1 : 2)) + "");

        String skinName = ThemeResUtils.getThemeIdFromMetaData(WeatherApplication.getInstance());
        String skinId = ThemeResUtils.getThemeId(WeatherApplication.getInstance());
        enterParams.put("res_name", skinName);
        enterParams.put("res_id", skinId);
        enterParams.put("temp_unit_status", String.valueOf(getTemperatureUnit()));
        long expireTime = System.currentTimeMillis() + 30 * 1000;
        enterParams.put("status", PreferenceUtils.getBoolean2("key_earthquake_switch_value", false) ? "1" : "0");
        enterParams.put("15pred_form", String.valueOf(1 + PreferenceUtils.getInt2("daily_forecast_display_form", 0)));
        VcdcTracker.getInstance().sendSingleEvent("00110|014", expireTime, Long.parseLong("3000"), (HashMap) enterParams);
        WeatherLog.debug(TAG, "CollectSingleEvent end enterParams = " + enterParams);
    }

    public static void addLocaleCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather",
                Context.MODE_PRIVATE);
        // locale_count starts from 0 and grows by one per call.
        int localeCount = sharedPreferences.getInt("locale_count", 0);
        localeCount++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("locale_count", localeCount);
        editor.apply();
        WeatherLog.debug(TAG, "addLocaleCount localeCount = " + localeCount);
    }
    
    /**
     * Looks up the app's process named after the package among the running processes: importance
     * above IMPORTANCE_VISIBLE, a larger number, means nothing of it is visible, so true. No
     * process list or no matching process gives false.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses == null) {
            return isInBackground;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                if (processInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isInBackground = true;
                    WeatherLog.debug(TAG, "background process:" + processInfo.processName);
                } else {
                    isInBackground = false;
                    WeatherLog.debug(TAG, "not background process:" + processInfo.processName);
                }
                break;
            }
        }
        return isInBackground;
    }

    /**
     * versionCode of any installed package, -1 when it is not installed or cannot be read;
     * isPackageInstalled relies on that -1.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            WeatherLog.error(TAG, "getAppVersionCode err," + e.getMessage());
        }
        WeatherLog.debug(TAG, "getAppVersionCode packagename:" + packageName + ", versionCode = " + versionCode);
        return versionCode;
    }

    /**
     * The product (model) id the fault reports are filed under, e.g. "PD1901"; "" when unknown.
     */
    public static String getProductId(Context context) {
        return ReflectionUtils.getSystemProperties("ro.vivo.product.model", "");
    }

    private static boolean isPd1901Device() {
        // True when the model property starts with the product prefix; an unset property gives ""
        // and so false.
        String id = ReflectionUtils.getSystemProperties("ro.vivo.product.model", "");
        boolean result = (null != id) && id.startsWith("PD1901");
        WeatherLog.info(TAG, "isPD1901 : " + result);
        return result;
    }

    private static final String SPECIAL_PRODUCT_SERIES_Y = "Y";
    private static final String SPECIAL_PRODUCT_SERIES_Z = "Z";
    /**
     * productSeries comes from ReflectionUtils at class load; only "Y" and "Z" count.
     */
    public static boolean isSpecialProductSeries() {
        return SPECIAL_PRODUCT_SERIES_Y.equals(productSeries) ||
               SPECIAL_PRODUCT_SERIES_Z.equals(productSeries);
    }

    /**
     * All assistant box records share one preferences file under keys prefixed
     * "<cityID>_<localCityID>_". An empty or different show day clears the whole file, every city
     * pair included, and reports a change; on the same day the ad counts as changed unless advId
     * is among the stored ids. This method writes no ids itself.
     */
    public static boolean isAssistantBoxAdvChange(Context context, String cityID, String localCityID,String advId, String showDay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
        String key = cityID + "_" + localCityID + "_";
        Set<String> oldAdvIdSet = sharedPreferences.getStringSet(key + "advids", new HashSet<String>());
        String oldShowDay = sharedPreferences.getString(key + "advshowday", "");

        WeatherLog.info(TAG, "isAssistantBoxAdvChange, oldAdvIdSet = " + oldAdvIdSet.toString() + ", advId = " + advId);
        WeatherLog.info(TAG, "isAssistantBoxAdvChange, oldAdvShowDay = " + oldShowDay + ", advshowday = " + showDay);
        boolean isAdvChange = false;
        if (TextUtils.isEmpty(showDay) || !showDay.equals(oldShowDay)) {
            sharedPreferences.edit().clear().apply();
            isAdvChange = true;
        } else {
            boolean isChange = true;
            Iterator<String> iterator = oldAdvIdSet.iterator();
            String oldAdvId = "";
            while (iterator.hasNext()) {
                oldAdvId = iterator.next();
                if (!TextUtils.isEmpty(advId) && advId.equals(oldAdvId)) {
                    isChange = false;
                }
            }
            isAdvChange = isChange;
        }
        WeatherLog.info(TAG, "isAssistantBoxAdvChange : " + isAdvChange);
        return isAdvChange;
    }

    /**
     * Compares showday with the stored one for the pair; when they differ, the four shown flags
     * are reset to false. The new day is not stored here, and an empty showday reports no change.
     */
    public static boolean isShowDayChanged(Context context, String cityID, String localCityID,String showday) {
        boolean isShowChange = false;
        if (!TextUtils.isEmpty(showday)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
            String key = cityID + "_" + localCityID + "_";
            String oldShowDay = sharedPreferences.getString(key + "showday", "");
            WeatherLog.info(TAG, "isShowDayChange, oldShowDay = " + oldShowDay + ", showday = " + showday);
            if (!showday.equals(oldShowDay)) {
                isShowChange = true;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(key + "isshowdress", false);
                editor.putBoolean(key + "isshowspf", false);
                editor.putBoolean(key + "isshowtempdiff", false);
                editor.putBoolean(key + "isshowTomWeather", false);
                editor.apply();
            }
        }
        WeatherLog.info(TAG, "isShowDayChange : " + isShowChange);
        return isShowChange;
    }

    /**
     * -1 means no show time and reports no change; otherwise any difference from the stored value,
     * which defaults to -1, is a change. Nothing is written.
     */
    public static boolean isShowTimeChanged(Context context, String cityID, String localCityID, int showTime) {
        boolean isShowTimeChanged = false;
        if (showTime != -1) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
            String key = cityID + "_" + localCityID + "_";
            int oldShowTime = sharedPreferences.getInt(key + "showtime", -1);
            WeatherLog.info(TAG, "isShowTimeChange, oldShowTime = " + oldShowTime + ", showtime = " + showTime);
            if (showTime != oldShowTime) {
                isShowTimeChanged = true;
            }
        }
        WeatherLog.info(TAG, "isShowTimeChange : " + isShowTimeChanged);
        return isShowTimeChanged;
    }

    // istypeshown : 1 温差提醒通知， 2穿衣建议， 3防晒禁忌建议通知, 8明天天气建议
    public static boolean isAssistantBoxTypeShown(Context context, String cityID, String localCityID, int istypeshown) {
        String type = "";
        switch (istypeshown) {
            case 1:
                type = "isshowtempdiff";
                break;
            case 2:
                type = "isshowdress";
                break;
            case 3:
                type = "isshowspf";
                break;
            case 8:
                type = "isshowTomWeather";
                break;
            default:
                break;
        }
        // Any istypeshown outside 1, 2, 3 and 8 leaves type empty and gives false without reading
        // preferences.
        boolean isshow =  false;
        if (!TextUtils.isEmpty(type)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
            String key = cityID + "_" + localCityID + "_";
            isshow = sharedPreferences.getBoolean(key + type, false);
            WeatherLog.info(TAG, "isAssistantBoxTypeShown, istypeshown = " + type + ", isshow :" + isshow);
        }
        return isshow;
    }

    /**
     * Removes seven keys of one city pair; the advshowday key that isAssistantBoxAdvChange reads
     * is not among them.
     */
    public static void removeAssistantBoxInfo(Context context, String cityID, String localCityID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
        String key = cityID + "_" + localCityID + "_";
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key + "advids");
        editor.remove(key + "showday");
        editor.remove(key + "showtime");
        editor.remove(key + "isshowtempdiff");
        editor.remove(key + "isshowdress");
        editor.remove(key + "isshowspf");
        editor.remove(key + "isshowTomWeather");
        editor.apply();
        WeatherLog.debug(TAG, "removeAssistantBoxInfo " + key);
    }
    
    /**
     * This method handles wrapping to the new line.
     * @param textView Object represent string to wrap.
     * @return Wrapped string.
     */
    public String wrapTextToWidth(TextView textView) {
        String str = textView.getText().toString();
        Paint paint = textView.getPaint();

        // Room for text: view width minus horizontal padding; it is 0 before the view has been
        // laid out.
        float labelTextWidth = textView.getWidth() - textView.getPaddingLeft()
                - textView.getPaddingRight();

        // Remove \r as we are only interested in \n.
        String[] lines = str.replaceAll("\r", "").split("\n");

        StringBuilder wrappedText = new StringBuilder();

        for (String s : lines) {

            if (paint.measureText(s) <= labelTextWidth) {
                wrappedText.append(s);
            } else {
                // Builds the line character by character: when a character passes the width, a
                // newline goes in, the width restarts at 0 and --i retries that character on the
                // new line. Example: a width of 100 px and 30 px characters turn "ABCD" into
                // "ABC\nD".
                float currentWidth = 0;

                for (int i = 0; i != s.length(); ++i) {
                    char ch = s.charAt(i);
                    currentWidth += paint.measureText(String.valueOf(ch));

                    if (currentWidth <= labelTextWidth) {
                        wrappedText.append(ch);
                    } else {
                        wrappedText.append("\n");
                        currentWidth = 0;
                        --i;
                    }
                }
            }

            // End each line with \n.
            wrappedText.append("\n");
        }

        // Remove extra \n from the end, if the textView text does not end with \n.
        if (!str.endsWith("\n")) {
            wrappedText.deleteCharAt(wrappedText.length() - 1);
        }

        return wrappedText.toString();
    }


    public int convertPxToDp(Context context,float pxValue) {
        // Divides by density and rounds half up: 99 px at density 2.75 gives 36.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isRtlLayout() {
        // Layout direction of the default locale, not of any particular view.
        int dir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return (dir == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Whether the weather app has been entered.
     *
     * @return entered or not
     */
    public boolean isWeatherAppEntered() {
        // Flag in the "weather" preferences, false until markWeatherAppEntered has run.
        SharedPreferences prefs = context.getSharedPreferences("weather",
                Context.MODE_PRIVATE);
        boolean entered = prefs.getBoolean("weather_app_entered", false);
        WeatherLog.debug(TAG, "weather_app_entered:" + entered);
        return entered;
    }

    /**
     * Mark the weather app as entered.
     */
    public void markWeatherAppEntered() {
        final SharedPreferences prefs = context.getSharedPreferences("weather",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("weather_app_entered", true);
        editor.apply();
    }

    /**
     * Opens an assistant box link by linkType and reports isSuccess "1" or "0". 1 starts the URL
     * as a VIEW intent, adding source extras for the news scheme; on ActivityNotFoundException
     * (actCode "1") or another failure (actCode "2"), h5url, when given, opens in a fixed browser
     * package. 2 opens the URL in WebActivity, 3 in that browser. Any other linkType opens nothing
     * and reports "0".
     */
    public void handleAssistantBoxDeepLink(Context context, int astype, int linkType, String url, String h5url,
                                           String advid, String showday, String cityid) {
        Intent intent = null;
        if (null == context) {
            return;
        }
        String isSuccess = "0";
        String actCode = "";
        switch (linkType) {
            case 1:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    if (url.startsWith("hiboardnews")) {
                        intent.putExtra("come_from", "com.vivo.weather");
                        intent.putExtra("come_from_page", 13);
                    }
                    intent.putExtra("is_from_assistantbox", true); // 判断是否从
                    intent.putExtra("CITYID", cityid);
                    context.startActivity(intent);
                    isSuccess = "1";
                } catch (ActivityNotFoundException e) {
                    WeatherLog.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception:" + e.getMessage());
                    isSuccess = "0";
                    actCode = "1";
                    if (h5url != null) {
                        WeatherLog.info(TAG, "h5url = " + h5url);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5url));
                        intent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            WeatherLog.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception2:" + ex.getMessage());
                        }
                    }
                } catch (Exception e) {
                    WeatherLog.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception3:" + e.getMessage());
                    isSuccess = "0";
                    actCode = "2";
                    if (h5url != null) {
                        WeatherLog.info(TAG, "h5url = " + h5url);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5url));
                        intent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            WeatherLog.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception4:" + ex.getMessage());
                        }
                    }
                }
                break;
            case 2:
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("is_from_assistantbox", true);
                try {
                    context.startActivity(intent);
                    isSuccess = "1";
                } catch (Exception e) {
                    WeatherLog.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception5:" + e.getMessage());
                    isSuccess = "0";
                }
                break;
            case 3:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.vivo.browser");
                try {
                    context.startActivity(intent);
                    isSuccess = "1";
                } catch (Exception e) {
                    WeatherLog.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception6:" + e.getMessage());
                    isSuccess = "0";
                }
                break;
        }
        WeatherLog.info(TAG, "handleForAdvAsssistantBoxDeepLink , url = " + url + ", intent = " + intent);
        ExposureReporter.getInstance().reportDeepLinkResult(astype, advid, showday, url, isSuccess, actCode);
    }

    /**
     * Application context, set by the constructor together with the static context; the news and
     * web page helpers start their activities from it.
     */
    public Context mContext = null;

    /**
     * A BitmapDrawable hands back its own bitmap, which the resource can share, so callers must
     * not recycle or change it. A VectorDrawable is drawn into a new ARGB_8888 bitmap at its
     * intrinsic size; any other drawable type throws IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Context context, @DrawableRes int drawableResId) {
        Drawable currentDrawable = ContextCompat.getDrawable(context, drawableResId);
        if (currentDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) currentDrawable).getBitmap();
        }
        if (currentDrawable instanceof VectorDrawable) {
            Bitmap bitmap = Bitmap.createBitmap(currentDrawable.getIntrinsicWidth(),
                    currentDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas vectorCanvas = new Canvas(bitmap);
            currentDrawable.setBounds(0, 0, vectorCanvas.getWidth(),
                    vectorCanvas.getHeight());
            currentDrawable.draw(vectorCanvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * The pressed state shows the bitmap at 70% of the given alpha, the normal state at the alpha
     * itself: 200 gives 140 pressed. -1 keeps the normal image fully opaque and the pressed one at
     * 178, 70% of 255 truncated. Both states wrap the same bitmap.
     */
    public static void setPressedStateImage(Bitmap bytes, ImageView dressImage, int alpha, Context mContext) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable darkDrawbale = (Drawable) new BitmapDrawable(mContext.getResources(), bytes);
        Drawable mdrawable = (Drawable) new BitmapDrawable(mContext.getResources(), bytes);
        if (alpha != -1) {
            darkDrawbale.setAlpha((int) (alpha * 0.7));
            mdrawable.setAlpha(alpha);
        } else {
            darkDrawbale.setAlpha((int) (255 * 0.7));
        }
        stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                darkDrawbale);
        stateDrawable.addState(
                new int[]{-android.R.attr.state_pressed},
                mdrawable);
        dressImage.setImageDrawable(stateDrawable);
    }

    /**
     * Reads a boolean from the news app's manifest metadata; an app that is not installed, no
     * metadata or no such key give false.
     */
    public static boolean isNewsDeepLinkSupported(Context context) {
        boolean supportNewsDeepLink = false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                final String k = "vivo.hiboard.support.newsdeeplink";
                if (info.metaData.containsKey(k)) {
                    supportNewsDeepLink = info.metaData.getBoolean(k, false);
                    WeatherLog.info("WeatherUtils", "supportNewsDeepLink:" + supportNewsDeepLink);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            WeatherLog.error("WeatherUtils", "supportNewsDeepLink:" + e.getLocalizedMessage());
        }
        return supportNewsDeepLink;
    }

    public static boolean isHttpUrl(String url) {
        String strRegex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
                + "([.][a-z0-9]{0,}+|/?)";
        Pattern pattern = Pattern.compile(strRegex.trim());
        boolean isHttpUrl = pattern.matcher(url.trim()).matches();
        WeatherLog.info("WeatherUtils", "isHttpUrl:" + isHttpUrl);
        return isHttpUrl;
    }

    /**
     * Network class text: "" with no available network, "wifi" when Wi-Fi is connected or
     * connecting, otherwise the mobile type from TelephonyManager: "2g" or "3g" for the listed
     * older types and "4g" for LTE and for every type not listed, newer ones included.
     */
    public static String getNetworkType2(Context context) {
        String ret = "";
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return ret;
        }

        NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State netInfo_State = wifiInfo.getState();
                if (netInfo_State != null) {
                    if (netInfo_State == NetworkInfo.State.CONNECTED
                            || netInfo_State == NetworkInfo.State.CONNECTING) {
                        return "wifi";
                    }
                }
            }
                TelephonyManager telephonyManager = ((TelephonyManager) (context
                        .getSystemService(Context.TELEPHONY_SERVICE)));
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        ret = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        ret = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        ret = "4g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        ret = "4g";
                        break;
                }
        }

        return ret;
    }

    /**
     * "0" with no available network, "2" when Wi-Fi is connected or connecting, "1" for any other
     * available network.
     */
    public static String getNetworkStatus(Context context) {
        String ret = "0";
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return ret;
        }

        NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State netInfo_State = wifiInfo.getState();
                if (netInfo_State != null) {
                    if (netInfo_State == NetworkInfo.State.CONNECTED
                            || netInfo_State == NetworkInfo.State.CONNECTING) {
                        //wifi
                        return "2";
                    }
                }
            }
            // mobile
            ret = "1";
        }

        return ret;
    }

    /**
     * versionName of a package, "" when it cannot be read.
     */
    public static String getAppVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            versionName = packInfo.versionName;
        } catch (Exception e) {
            WeatherLog.debug("WeatherUtils", "getAppVersionCode err," + e.getMessage());
        }
        return versionName;
    }

    /**
     * The same three click types as handleAssistantBoxDeepLink, without the source extras and
     * without a report; a null context does nothing.
     */
    public void openPropDeepLink(Context context, int clickType, String url, String h5Url) {
        if (context == null) {
            return;
        }
        Intent mIntent = null;

        switch (clickType) {
            case 1:
                mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    mIntent.putExtra("is_from_assistantbox", true);
                    context.startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    WeatherLog.error("WeatherUtils",
                            "handleForPropDeepLink() exception:" + e.getMessage());
                    if (h5Url != null) {
                        WeatherLog.info("WeatherUtils", "h5url = " + h5Url);
                        mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5Url));
                        mIntent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(mIntent);
                        } catch (Exception e2) {
                            WeatherLog.error("WeatherUtils",
                                    "handleForPropDeepLink() exception2:" + e2.getMessage());
                        }
                    }
                } catch (Exception e) {
                    WeatherLog.error("WeatherUtils",
                            "handleForPropDeepLink() exception3:" + e.getMessage());
                    if (h5Url != null) {
                        WeatherLog.info("WeatherUtils", "h5url = " + h5Url);
                        mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5Url));
                        mIntent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(mIntent);
                        } catch (Exception e3) {
                            WeatherLog.error("WeatherUtils",
                                    "handleForPropDeepLink() exception4:" + e3.getMessage());
                        }
                    }
                }
                break;
            case 2: {
                mIntent = new Intent(context, WebActivity.class);
                mIntent.putExtra("url", url);
                mIntent.putExtra("is_from_assistantbox", true);
                try {
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    WeatherLog.error("WeatherUtils",
                            "handleForPropDeepLink() exception5:" + e.getMessage());
                }
            }
                break;
            case 3: {
                mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mIntent.setPackage("com.vivo.browser");
                try {
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    WeatherLog.error("WeatherUtils",
                            "handleForPropDeepLink() exception6:" + e.getMessage());
                }
            }
                break;
        }

        WeatherLog.info("WeatherUtils", "handleForPropDeepLink , url = " + url + ", intent = " + mIntent);
    }

    /**
     * articleSource 2 opens the article in the news app, with the web page as fallback; 1 and any
     * other value open its URL in the web page. mContext must be set, so the singleton must have
     * been built.
     */
    public void setNewsClick(NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean bean) {
        if (bean == null) {
            return;
        }

        final String url = bean.getUrl();
        // 后台的标识，是整型数字
        final int articleSource = bean.getArticleSource();
        bean.getArticleNo();
        WeatherLog.info("WeatherUtils",
                "setNewsClick,articleSource:" + articleSource + ",url:" + url);
        if (articleSource == 1) {
            openIndexWebPage(mContext, url);
        } else if (articleSource == 2) {
            openNewsInHiboard(mContext, bean);
        } else {
            // 其他来源按H5新闻处理
            openIndexWebPage(mContext, url);
        }
    }

    /**
     * Opens url in WebActivity. The start goes through the application context mContext, which
     * needs FLAG_ACTIVITY_NEW_TASK because it is not an activity; context only supplies the
     * package for the intent.
     */
    public void openIndexWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_from_index", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * When the news app supports deep links, the bean's own deep link is used if it has one, else
     * one is built from the bean's JSON in URL-safe Base64 without padding or line breaks, on the
     * external path when that is supported. A failure to parse or start falls back to the
     * article's web page, as does a news app without support.
     */
    private void openNewsInHiboard(Context context, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean bean) {
        if (isNewsDeepLinkSupported(context)) {
            String str = "";
            try {
                str = Base64.encodeToString(bean.toJson().getBytes(),
                        Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            } catch (Exception e) {
                WeatherLog.error("WeatherUtils", "encodeString exception:" + e.getMessage());
            }

            String deeplink = bean.getDeeplinkUrl();
            if (TextUtils.isEmpty(deeplink)) {
                if (isExternalNewsDeepLinkSupported(context)) {
                    deeplink = "hiboardnews://externaldetails/params?newsinfo=" + str;
                } else {
                    deeplink = "hiboardnews://details/params?newsinfo=" + str;
                }
            }
            try {
                Intent intent = Intent.parseUri(deeplink, 0);
                intent.setPackage("com.vivo.hiboard");
                intent.putExtra("come_from", mContext.getPackageName());
                intent.putExtra("come_from_page", 12);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                WeatherLog.error("WeatherUtils", "跳转hiboard失败，error = " + e.getMessage());
                openIndexWebPage(context, bean.getUrl());
            }
        } else {
            openIndexWebPage(context, bean.getUrl());
        }
    }

    /**
     * 百度坐标(bd09ll)转化
     */
    public static LatLng convertFromBd09ll(double latitude, double longitude) {
        // Converts through the map SDK's CoordinateConverter from its BD09LL type; latitude comes
        // first in every converter here.
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        LatLng desLatLng = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.BD09LL)
                .coord(sourceLatLng)
                .convert();
        return desLatLng;
    }

    /**
     * GPS/高德/搜狗坐标(gcj02)转化
     */
    public static LatLng convertFromCommon(double latitude, double longitude) {
        // Same conversion with COMMON as the source type.
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        LatLng desLatLng = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.COMMON)
                .coord(sourceLatLng)
                .convert();
        return desLatLng;
    }

    /**
     * GPS(wgs84)转化
     */
    public static LatLng convertFromGps(double latitude, double longitude) {
        // Same conversion with GPS as the source type; toCollectedLatLng uses this one.
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        LatLng desLatLng = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(sourceLatLng)
                .convert();
        return desLatLng;
    }

    /**
     * Parses hexadecimal colour text with or without "0x"; the long is cut to int, so "FF336699"
     * gives the ARGB 0xFF336699, a negative int. Empty or invalid text, a "#" prefix included,
     * gives -1, which is also the value of "FFFFFFFF".
     */
    public static int parseColor(String color) {
        int colorValue = -1;
        if (!TextUtils.isEmpty(color)) {
            try {
                colorValue = (int) Long.parseLong(color.replace("0x", ""), 16);
            } catch (Exception e) {
                WeatherLog.error("WeatherUtils", "parseColor error " + e.getMessage());
            }
        }
        return colorValue;
    }

    /**
     * Records where the app was entered from, the first found of: the come_from query parameter of
     * the intent data, "launcher" when the first category is LAUNCHER, "notify" for a notice,
     * "widget" when launcher_from is set, then a come_from extra. Nothing is stored when all are
     * empty.
     */
    public static void setComeFrom(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            WeatherLog.debug("WeatherUtils", "setComeFrom intent bundle:" + intent.getExtras());
            String comeFrom = "";
            Uri uri = intent.getData();
            WeatherLog.debug("WeatherUtils", "deeplink data:" + uri);
            if (uri != null) {
                comeFrom = uri.getQueryParameter("come_from");
                WeatherLog.debug("WeatherUtils", "deeplink comeFrom:" + comeFrom);
            }

            if (TextUtils.isEmpty(comeFrom)) {
                try {
                    // getCategories is null for an intent without categories; the ArrayList
                    // constructor then throws and the catch leaves comeFrom empty.
                    List<String> categorys = new ArrayList<>(intent.getCategories());
                    if (!categorys.isEmpty() && Intent.CATEGORY_LAUNCHER.equals(categorys.get(0))) {
                        comeFrom = "launcher";
                    }
                }catch (Exception e){
                    WeatherLog.error("WeatherUtils", "setComeFrom exception:" + e.getStackTrace());
                }
            }

            if (TextUtils.isEmpty(comeFrom) && intent.getBooleanExtra("is_from_notify", false)) {
                comeFrom = "notify";
            }

            if (TextUtils.isEmpty(comeFrom)
                    && intent.getIntExtra("launcher_from", -1) != -1) {
                comeFrom = "widget";
            }

            if (TextUtils.isEmpty(comeFrom)) {
                comeFrom = intent.getStringExtra("come_from");
            }

            if (!TextUtils.isEmpty(comeFrom)) {
                WeatherApplication.getInstance().putComeFrom(comeFrom);
            }
            WeatherLog.debug("WeatherUtils", "setComeFrom:" + comeFrom);
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "setComeFrom Exception :" + e.getMessage());
        }
    }

    /**
     * 格式化温度
     * 阿拉伯语：含温度单位时插入从右到左标记
     */
    public static String formatTemperatureForLocale(Context context, String str) {
        // For Arabic only: a right-to-left mark is inserted before the last two characters when a
        // unit is present. The test adds both indexOf results, so with one unit absent (-1) the
        // other must start at position 1 or later to count.
        StringBuilder stringBuilder = new StringBuilder(str);
        final String language = Locale.getDefault().getLanguage();
        if ("ar".equals(language)) {
            String fTemperatureUnit = context.getResources()
                    .getString(R.string.temperature_unit_fahrenheit);
            String cTemperatureUnit = context.getResources()
                    .getString(R.string.temperature_unit_celsius);

            if (str.indexOf(fTemperatureUnit) + str.indexOf(cTemperatureUnit) >= 0) {
                stringBuilder.insert(stringBuilder.length() - 2, "\u200F");
                return stringBuilder.toString();
            }
        }

        return str;
    }

    /**
     * isDestroyed exists from API 17, hence the version check; a null or finishing activity also
     * counts as destroyed.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null ||
                activity.isFinishing() ||
                ((Build.VERSION.SDK_INT >= 17) && activity.isDestroyed());
    }

    /**
     * Background that shows the bitmap at alpha 178, 70% of 255, while pressed and fully opaque
     * otherwise.
     */
    public static void setPressedBackground(Context mContext, Bitmap mBitmap, View box) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable darkDrawbale = (Drawable) new BitmapDrawable(mContext.getResources(), mBitmap);
        darkDrawbale.setAlpha((int) (255 * 0.7));

        Drawable mdrawable = (Drawable) new BitmapDrawable(mContext.getResources(), mBitmap);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                darkDrawbale);
        stateDrawable.addState(
                new int[]{-android.R.attr.state_pressed},
                mdrawable);
        box.setBackground(stateDrawable);
    }

    /**
     * @param number 0:今天 1：明天
     */
    public static String getDateStr(int number,Date date) {
        // yyyyMMdd of date, or now when date is null, shifted by number whole days of 86,400,000
        // ms each: 0 today, 1 tomorrow, -1 yesterday.
        String time = "";
        try {
            Date mDate;
            if(date != null){
                mDate = new Date(date.getTime() + number * 86400000L);
            }else {
                mDate = new Date(System.currentTimeMillis() + number * 86400000L);
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            time = dateFormat.format(mDate);
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "getDateStr error : " + e.getMessage());
        }
        return time;
    }

    /**
     * @param number 0:今天 1：明天
     */
    public static String getDateStrOrEmpty(int number,Date date) {
        return TextUtils.isEmpty(getDateStr(number,date)) ? "" : getDateStr(number,date);
    }

    /**
     * Keeps events whose first title equals one of holidayNames, in list order; each event must
     * have at least one title.
     */
    public static List<CalendarEvent> filterHolidays(List<CalendarEvent> calendarList) {
        List<CalendarEvent> holidayLists = new ArrayList<>();
        for (int i = 0; i < calendarList.size(); i++) {
            for (int j = 0; j < holidayNames.length; j++) {
                if (calendarList.get(i).getTitles()[0].equals(holidayNames[j])) {
                    holidayLists.add(calendarList.get(i));
                }
            }
        }
        return holidayLists;
    }

    /**
     * Same metadata check as isNewsDeepLinkSupported, for the external detail page key.
     */
    public static boolean isExternalNewsDeepLinkSupported(Context context) {
        boolean supportExternalNewsDeepLink = false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                final String k = "vivo.hiboard.support.external.newsdeeplink";
                if (info.metaData.containsKey(k)) {
                    supportExternalNewsDeepLink = info.metaData.getBoolean(k, false);
                    WeatherLog.info("WeatherUtils", "supportExternalNewsDeepLink:" + supportExternalNewsDeepLink);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            WeatherLog.error("WeatherUtils", "supportExternalNewsDeepLink:" + e.getLocalizedMessage());
        }
        return supportExternalNewsDeepLink;
    }

    /**
     * Sets the activity's system UI visibility to one of two flag values: a dark background takes
     * the second value unless the night mode setting is "1"; a light background, or night mode,
     * takes the first. mContext must be an Activity.
     */
    public void setNightModeUi(Context mContext, boolean isDarkBg) {
        int flag = 0;
        if (isDarkBg) {
            String value = Settings.System.getString(mContext.getContentResolver(),
                    "vivo_nightmode_used");
            if ("1".equals(value)) {
                flag = 1536;
            } else {
                flag = 9728;
            }
        } else {
            flag = 1536;
        }
        ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * Loads url into the view with Glide; an empty url shows the typhoon path icon instead. Errors
     * are logged.
     */
    public void setIconFromUrl(Context context, ImageView imageView, String url) {
        WeatherLog.info("WeatherUtils", "url:" + url);
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).into(imageView);
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_typhoon_path));
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "setIcon error " + e.getMessage());
        }
    }

    /**
     * Writes the live condition, its code, background and icon into the located row on
     * WeatherApplication's executor; the method returns before the write happens.
     */
    public void updateLocalCondition2(final String conditionReal, final String conditionRealCode, final int newBg, final int icon){
        WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("condition_real", conditionReal);
                    values.put("condition_real_code", conditionRealCode);
                    values.put("new_bg", newBg);
                    values.put("icon", icon);
                    mContext.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "local=?", new String[]{"local"});
                } catch (Exception e) {
                    WeatherLog.error("WeatherUtils", "updateLocalCondition() exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * On the executor, corrects the icons of the first two hourly rows of a city. A row whose time
     * contains firstHourTime gets firstHourIcon, one that contains secondHourTime gets
     * secondHourIcon, each only when both icons are non-empty and differ; the scan stops at the
     * second hour's row.
     */
    public void updateLocalHourDatas2(final String firstHourTime, final String firstHourIcon, final String secondHourTime,
                                     final String secondHourIcon,final String city,final String areaId) {
        WeatherApplication.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
            Cursor mCursor = null;
            try {
                String[] projection = new String[]{"_id", "time", "pic"};
                mCursor = contentResolver.query(
                        Weather.HourData.CONTENT_URI, projection,
                        "area_id=? and city=?",
                        new String[]{areaId, city},
                        null);
                if (mCursor != null && mCursor.moveToFirst()) {
                    do {
                        final int id = mCursor.getInt(0);
                        final String time = mCursor.getString(1);
                        final String icon = mCursor.getString(2);
                        if (!TextUtils.isEmpty(firstHourTime) && !TextUtils.isEmpty(time) && time.contains(firstHourTime)) {
                            WeatherLog.info("WeatherUtils", "time = " + time + ", icon = " + icon + ",firstHourIcon = " + firstHourIcon);
                            if (!TextUtils.isEmpty(firstHourIcon) && !TextUtils.isEmpty(icon) && !firstHourIcon.equals(icon)) {
                                ContentValues values = new ContentValues();
                                values.put("pic", firstHourIcon);
                                mContext.getContentResolver().update(Weather.HourData.CONTENT_URI, values, "_id=" + id, null);
                            }
                        }
                        if (!TextUtils.isEmpty(secondHourTime) && !TextUtils.isEmpty(time) && time.contains(secondHourTime)) {
                            WeatherLog.info("WeatherUtils", "time = " + time + ", icon = " + icon + ",secondHourIcon = " + secondHourIcon);
                            if (!TextUtils.isEmpty(secondHourIcon) && !TextUtils.isEmpty(icon) && !secondHourIcon.equals(icon)) {
                                ContentValues values = new ContentValues();
                                values.put("pic", secondHourIcon);
                                mContext.getContentResolver().update(Weather.HourData.CONTENT_URI, values, "_id=" + id, null);
                            }
                            break;
                        }
                    } while (mCursor.moveToNext());
                }
            } catch (Exception e) {
                WeatherLog.error("WeatherUtils", "updateLocalHourDatas() exception:" + e.getMessage());
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
            }
        });
    }

    /**
     * Condition text by code: negative gives "", 0 to 31 index the array directly and anything
     * above 31 uses entry 32, so condition_arrays needs at least 33 entries.
     */
    public static String getConditionText(int iconCode, Context context) {
        String conditionText = "";
        if (iconCode < 0) {
            return conditionText;
        }
        
        String[] mConditionTexts = context.getResources().getStringArray(R.array.condition_arrays);
        
        if (iconCode > 31)
        	conditionText = mConditionTexts[32];   // 32  others
        else
        	conditionText = mConditionTexts[iconCode];

        return conditionText;
    }

    /**
     * "day*night" codes give both texts joined by "*", e.g. "1*7" gives the text of 1, "*" and the
     * text of 7; a single code gives its text. Non-numeric parts or more than one "*" give "".
     */
    public String getWeatherConditionString(Context context, String text) {
        String[] dayAndNightWeather;
        String weatherType = "";
        try {
            if (text.contains("*")) {
                dayAndNightWeather = text.split("\\*");
                if (dayAndNightWeather != null && dayAndNightWeather.length == 2) {
                    String dayWeather = dayAndNightWeather[0];
                    String nightWeather = dayAndNightWeather[1];
                    weatherType = getConditionText(Integer.parseInt(dayWeather), context)
                            + "*" + getConditionText(Integer.parseInt(nightWeather), context);
                }
            } else {
                weatherType = getConditionText(Integer.parseInt(text), context);
            }
        } catch (Exception e) {
            WeatherLog.error("WeatherUtils", "getWeatherConditionString Exception", e);
        }
        return weatherType;
    }

    /**
     * Blurs a reduced copy: the source is scaled to 200 by 128, blurred by RenderScript with
     * radius 25, the largest ScriptIntrinsicBlur accepts, and written into a new 200 by 128
     * bitmap. The scaled copy and the source are both recycled, so the caller must not use bitmap
     * afterwards.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            WeatherLog.warn("WeatherUtils", "blurBitmap bitmap is null");
            return null;
        }
        Bitmap blurBitmap = Bitmap.createBitmap(200, 128, Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(context);

        if (blurBitmap == null || rs == null) {
            return null;
        }

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        Bitmap input = Bitmap.createScaledBitmap(bitmap, 200, 128, true);
        Allocation tmpIn = Allocation.createFromBitmap(rs, input);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurBitmap);
        theIntrinsic.setRadius(25.f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(blurBitmap);
        rs.destroy();
        if (input != bitmap && !input.isRecycled()) {
            input.recycle();
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return blurBitmap;
    }

    /**
     * Scales to exactly reqWidth by reqHeight, stretching when the aspect ratios differ, e.g. 400
     * by 300 to 200 by 200 scales by 0.5 and about 0.667, and recycles the source.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, String city) {
        if (bitmap == null) {
            WeatherLog.warn("WeatherUtils", "scaleBitmap origin is null");
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        WeatherLog.debug("WeatherUtils", "scaleBitmap: "+bitmap.getWidth()+"//"+bitmap.getHeight());
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) reqWidth) / width;
        float scaleHeight = ((float) reqHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Draws an opaque rounded rectangle, then the bitmap with SRC_IN, which keeps source pixels
     * only where the rectangle is, so the corners turn transparent. The source is recycled.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            WeatherLog.warn("WeatherUtils", "getRoundedCornerBitmap bitmap is null");
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectf = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffff0000);
        canvas.drawRoundRect(rectf, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * Fold state of the hourly view per position, keyed "<longitude>_<latitude>_fold_status" in
     * the "weather_hour" preferences; getFoldStatus returns true when nothing is stored.
     */
    public static void saveFoldStatus(Context context, boolean isFold, String longitude, String latitude) {
        SharedPreferences mPrefs = context.getSharedPreferences("weather_hour", 0);
        SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
        String locationKey = longitude + "_" + latitude + "_";
        mPrefsEditor.putBoolean(locationKey + "fold_status", isFold);
        mPrefsEditor.apply();
    }

    public static boolean getFoldStatus(Context context, String longitude, String latitude) {
        boolean defaultValue = true;
        SharedPreferences mPrefs = context.getSharedPreferences("weather_hour", 0);
        String locationKey = longitude + "_" + latitude + "_";
        return mPrefs.getBoolean(locationKey + "fold_status", defaultValue);
    }

    /**
     * Schedules one NotificationTimerTask at specificTime ("HH:mm") today, or tomorrow when that
     * moment has passed. A part that cannot be read stays 0: "8" sets 08:00 since the minute is
     * missing, and text without a number gives midnight. Seconds are zeroed, milliseconds kept; a
     * null timer schedules nothing.
     */
    public static void scheduleTimeTask(Context context, Timer mTimer, String specificTime) {
        int specificTimeHour = 0;
        int specificTimeMinute = 0;

        String[] dueTime = specificTime.split(":");
        try{
            specificTimeHour = Integer.parseInt(dueTime[0]);
            specificTimeMinute = Integer.parseInt(dueTime[1]);
        }catch(Exception e){
            WeatherLog.error("WeatherUtils", "onNotificationArrived pare string error", e);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, specificTimeHour);
        calendar.set(Calendar.MINUTE, specificTimeMinute);
        calendar.set(Calendar.SECOND, 0);
        Date time = calendar.getTime();

        Date currentDate = new Date();
        if (time.before(currentDate)) {
            time = addDays(time, 1);
        }
        if (mTimer != null) {
            mTimer.schedule(new NotificationTimerTask(context), time);
        }
    }

    /**
     * Calendar adds calendar days, so the wall-clock time stays the same across a daylight saving
     * change.
     */
    public static Date addDays(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, amount);
        return calendar.getTime();
    }

    /**
     * Shared by every caller through the static time: a click under 500 ms after the last accepted
     * one returns true and does not move that time, so repeated taps stay blocked until 500 ms
     * after the last accepted click. abs also treats a clock set back by less than 500 ms as fast.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = Math.abs(currentTime - lastClickTime);
        if (timeInterval < 500) {
            WeatherLog.debug("WeatherUtils","isFastClick currentTime:" + currentTime + ", mLastClickTime:" + lastClickTime);
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Indexes 0 to 4 have their own texts and 6 shares the text of 1; 5 and every other value give
     * "".
     */
    public static String getComfortIndexString(Context context, int index) {
        String result = "";
        switch (index) {
            case 0:
                result = context.getString(R.string.comfort_index0);
                break;
            case 1:
            case 6:
                result = context.getString(R.string.comfort_index1);
                break;
            case 2:
                result = context.getString(R.string.comfort_index2);
                break;
            case 3:
                result = context.getString(R.string.comfort_index3);
                break;
            case 4:
                result = context.getString(R.string.comfort_index4);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Mixes the RGB channels linearly and truncates, returning an opaque colour: black and white
     * at ratio 0.5 give 127.5, so 127 in each channel. The alpha of both inputs is ignored.
     */
    public static int blendColor(int color1, int color2, float ratio) {
        float r1 = Color.red(color1);
        float g1 = Color.green(color1);
        float b1 = Color.blue(color1);

        float r2 = Color.red(color2);
        float g2 = Color.green(color2);
        float b2 = Color.blue(color2);

        int r = (int) (r1 + (r2 - r1) * ratio);
        int g = (int) (g1 + (g2 - g1) * ratio);
        int b = (int) (b1 + (b2 - b1) * ratio);

        return Color.rgb(r, g, b);
    }

    /**
     * Unlike the instance tintDrawable, the drawable is neither copied nor mutated before the tint
     * list is set.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * @return 开机超过3小时返回 true
     */
    public static boolean isDeviceUptimeOver3Hours() {
        // elapsedRealtime counts from boot including deep sleep; 3 * 60 * 60 * 1000 = 10,800,000
        // ms.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        WeatherLog.debug("WeatherUtils", "elapsedRealtime" + elapsedRealtime);
        return elapsedRealtime > 10800000;
    }

    /**
     * Reads the system night mode setting; only 1 counts.
     */
    public static boolean isNightMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "vivo_nightmode_used", 0) == 1;
    }

    /**
     * Haptic feedback setting; only 1 counts.
     */
    public static boolean isHapticFeedbackEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

    /**
     * Numeric codes 1 and 2 of the two assistant figures.
     */
    public enum AssistantType {
        GIRL(1),
        BOY(2);

        private final int value;

        private AssistantType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 1 to 3 of the three umbrella states.
     */
    public enum UmbrellaType {
        UMBRELLANO(1),
        UMBRELLAOFF(2),
        UMBRELLAOPEN(3);

        private final int value;

        private UmbrellaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Guide page state: -1 until decided, then 0 or 1.
     */
    public enum GuidePageStatus {
        GUIDE_INIT(-1),
        GUIDE_NO_NEED(0),
        GUIDE_NEEDED(1);

        private final int value;

        private GuidePageStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Lists bundleName inside the assets and looks for an exact name; a folder that does not exist
     * lists empty, so the result is false.
     */
    public static boolean isAssetFileExist(Context context, String bundleName, String fileName) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(fileName))
            return false;

        AssetManager assetManager = context.getAssets();
        if (assetManager == null)
            return false;

        try {
            String fileList[] = assetManager.list(bundleName);
            for (String name : fileList) {
                if (fileName.equals(name))
                    return true;
            }
        } catch (IOException exception) {
            WeatherLog.error("WeatherUtils", "fail to is asset file exist, exception is ", exception);
        }
        return false;
    }

    /**
     * Asset URL of the policy page for the default locale's full tag: "zh_CN" looks in
     * "html/zh_CN", and a locale without that file falls back to "html/en_US".
     */
    public static String getPrivacyPolicyUrl(Context context) {
        if (context == null)
            return "";

        String privacyPolicyPath = null;
        String finalPrivacyPolicyPath = null;
        String locale = Locale.getDefault().toString();

        privacyPolicyPath = "html/" + locale;
        WeatherLog.debug("WeatherUtils", "getUrlPrivacyPolicyCN path: " + privacyPolicyPath);

        if (!isAssetFileExist(context, privacyPolicyPath, "weather_privacy_policy.html"))
            privacyPolicyPath = "html/en_US";

        finalPrivacyPolicyPath = "file:///android_asset/" + privacyPolicyPath + "/weather_privacy_policy.html";
        WeatherLog.debug("WeatherUtils", "Privacy Policy final asset path: " + finalPrivacyPolicyPath);

        return finalPrivacyPolicyPath;
    }

    /**
     * Same lookup and fallback for the user instructions page.
     */
    public static String getUserInstructionUrl(Context context) {
        if (context == null)
            return "";
        String userInstructionPath = null;
        String finalUserInstructionPath = null;
        String locale = Locale.getDefault().toString();

        userInstructionPath = "html/" + locale;
        WeatherLog.debug("WeatherUtils", "getUrlUserInstructionCN path: " + userInstructionPath);

        if (!isAssetFileExist(context, userInstructionPath, "weather_user_instructions.html"))
            userInstructionPath = "html/en_US";

        finalUserInstructionPath = "file:///android_asset/" + userInstructionPath + "/weather_user_instructions.html";
        WeatherLog.debug("WeatherUtils", "User Instruction final asset path: " + finalUserInstructionPath);

        return finalUserInstructionPath;
    }

    /**
     * Width of the ink bounds of str, which can be narrower than measureText's advance since it
     * leaves out side bearings; 0 without a paint.
     */
    public static int measureTextWidth(String str, Paint paint) {
        int returnValue = 0;
        if(null != paint) {
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            returnValue = rect.width();
        }
        return returnValue;
    }

    /**
     * In-memory switch; setEnabled does not write the preference the constructor read.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    /**
     * Injects the raw night mode script into the page, then calls its open or close function. The
     * script goes in first so that the function exists when the call is evaluated; a read error
     * injects whatever was read so far.
     */
    public static void applyNightModeScript(Context context, boolean isNightMode, WebView webView) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.night_mode_js);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = in.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            WeatherLog.warn("WeatherUtils", "e = " + e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e2) {
                WeatherLog.warn("WeatherUtils", "e = " + e2.getMessage());
            }

            try {
                in.close();
            } catch (IOException e) {
                WeatherLog.warn("WeatherUtils", "e = " + e.getMessage());
            }
        }
        webView.loadUrl("javascript:" + builder.toString());
        WeatherLog.info("WeatherUtils", "isNightMode = " + isNightMode + "js = " + builder.toString());
        if (isNightMode) {
            webView.evaluateJavascript("javascript:openVivoNightMode()", null);
        } else {
            webView.evaluateJavascript("javascript:closeVivoNightMode()", null);
        }
    }

    /**
     * 将紫外线指数转换为等级
     * @param uvIndex 紫外线指数
     * @return 紫外线等级
     */
    public static int getUvLevel(int uvIndex) {
        // 0 for 0 to 2, 1 for 3 to 5, 2 for 6 and 7, 3 for 8 to 10, 4 from 11 up; a negative index
        // gives -1. E.g. 7 gives 2.
        int level = -1;
        if (uvIndex >= 0 && uvIndex < 3) {
            level = 0;
        } else if (uvIndex >= 3 && uvIndex < 6) {
            level = 1;
        } else if (uvIndex >= 6 && uvIndex < 8) {
            level = 2;
        } else if (uvIndex >= 8 && uvIndex < 11) {
            level = 3;
        } else if (uvIndex >= 11) {
            level = 4;
        }
        return level;
    }

    // ---- Members the callers use and no piece held, written from their call sites. ----

    public static final Uri CITY_SEARCH_URI = cityUri;
    /**
     * Aliases of the city URIs and receiver components above under the names other classes use;
     * they hold the same objects.
     */
    public static final Uri HOT_CITY_URI = hotCityUri;
    public static final Uri overseasHotCityUri = Uri.parse("content://com.vivo.weather.provider.city/overseas_hotcity");
    /**
     * Content URI of the navigation_gesture_on setting that isGestureNavigation and
     * isNavigationBarShown read, for observing its changes.
     */
    public static final Uri SETTINGS_URI = Settings.System.getUriFor("navigation_gesture_on");
    public static final ComponentName LOCATION_COMPONENT = weatherReceiver;
    public static final ComponentName WEATHER_UPDATE_COMPONENT = weatherReceiver;
    public static final ComponentName lbsReceiverA = widgetReceiver;
    public static final ComponentName lbsReceiverB = desktopClockComponent;
    public static final ComponentName lbsReceiverC = weatherReceiver;
    /**
     * Query parameters that carry the device or the position; callers drop them from URLs before
     * logging.
     */
    public static final String SENSITIVE_URL_REGEX = "[?&](imei|vaid|oaid|aaid|udid|lat|lng|lon|latitude|longitude|location)=[^&]*";
    public static final boolean SUPPORT_LOCATION_SWITCH = true;
    /**
     * Forecast day counts: 15 at most, 9 by default.
     */
    public static final int forecastDays = 15;
    public static final int maxDayCount = 15;
    public static final int defaultDayCount = 9;
    public static String countryCode2 = countryCode;
    /**
     * Web domains the home configuration trusts; the web page falls back to its own list when the
     * configuration gave fewer than two.
     */
    public static String[] pageDomains = null;
    /**
     * Reset by clearSessionState and returned by shouldKeepColdStartData.
     */
    public static boolean isPolicyUpdated = false;
    /**
     * Where the next location request was started from (1 = the earthquake alert dialog).
     */
    public static int locateSource;

    public static void setLocateSource(int source) {
        locateSource = source;
    }

    /**
     * Static UI state flags that screens read and write directly; no method of this class changes
     * them.
     */
    public static boolean cityEnterAnimating = false;
    public static boolean cityExitAnimating = false;
    public static long cityExitStartTime = 0L;
    public static boolean enterAnimFlag = false;
    public static boolean enterAnimReady = false;
    public static boolean locationDialogShowing = false;
    public static boolean permissionDialogShowing = false;
    public static String flipHourStatus = "1";
    /**
     * Last activity passed to trackActivity or setFlipPageState; isNotchScreen and isActivityOnTop
     * read it. It holds a strong reference until the next call replaces it.
     */
    public static Activity sCurrentActivity = null;
    public static int statusBarInset = 0;
    public static int maxHeight = 0;
    public static int minHeight = 0;
    public static HashMap<Integer, Bitmap> resIdBitmapCache = null;
    public static HashMap<String, Bitmap> keyBitmapCache = null;
    public static HashMap<Integer, Bitmap> iconBitmapCache = null;
    /**
     * Title and icon of each detail card, by card position.
     */
    public static final int[] itemTitleResIds = detailStringIds;
    public static final int[] itemBgResIds = detailIconIds;
    private static final int[] dayBackgroundColors = {0xFF4A90D9, 0xFF6FA3D6, 0xFF7D8A99, 0xFF9AA3AD, 0xFFB89A6A,
            0xFF5B7A99, 0xFF4B5A75, 0xFF8FA9C4, 0xFFA39E8F};
    private static final int[] nightBackgroundColors = {0xFF1B2A4A, 0xFF25334F, 0xFF2E3640, 0xFF3A4048, 0xFF4A3F2E,
            0xFF22303F, 0xFF1C2233, 0xFF34404F, 0xFF3C3A33};
    private static boolean popupShowing = false;
    public Bitmap screenshot = null;
    public CountDownLatch mScreenShotLatch = null;

    public static boolean isPad() {
        return DeviceUtils.getDeviceCategory() == 2;
    }

    public static boolean isPad(Context context) {
        return isPad();
    }

    public static boolean isPhoneDevice() {
        return DeviceUtils.getDeviceCategory() == 1;
    }

    public static boolean isFoldable() {
        return DeviceUtils.IS_FOLDABLE_DEVICE;
    }

    public static boolean isFoldable(Context context) {
        return isFoldable();
    }

    private static Configuration configuration(Context context) {
        return (context != null ? context : WeatherApplication.getInstance()).getResources().getConfiguration();
    }

    /**
     * Pads and unfolded foldables: the smaller side is at least 600dp.
     */
    public static boolean isLargeScreen(Context context) {
        return configuration(context).smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen() {
        return isLargeScreen(null);
    }

    /**
     * A foldable whose inner (large) screen is in use.
     */
    public static boolean isUnfolded(Context context) {
        return isFoldable() && isLargeScreen(context);
    }

    public static boolean isUnfolded() {
        return isUnfolded(null);
    }

    /**
     * A foldable showing on its outer (small) screen.
     */
    public static boolean isOuterScreen(Context context) {
        return isFoldable() && !isLargeScreen(context);
    }

    public static boolean isOuterScreen() {
        return isOuterScreen(null);
    }

    public static boolean isLandscape(Context context) {
        return configuration(context).orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return !isLandscape(context);
    }

    public static boolean isPortrait() {
        return isPortrait(null);
    }

    public static boolean isLandscapeBigScreen() {
        return isLandscape(null) && isLargeScreen();
    }

    /**
     * Width classes in dp: below 360 is small, 360 to 599 standard, from 600 large.
     */
    public static boolean isSmallScreen() {
        return configuration(null).screenWidthDp < 360;
    }

    public static boolean isSmallScreen(Context context) {
        return configuration(context).screenWidthDp < 360;
    }

    public static boolean isStandardScreen() {
        int width = configuration(null).screenWidthDp;
        return width >= 360 && width < 600;
    }

    public static boolean isLowDensity() {
        return configuration(null).densityDpi < DisplayMetrics.DENSITY_XHIGH;
    }

    /**
     * The display size setting is above the device default, so each dp takes more pixels.
     */
    public static boolean isDisplaySizeEnlarged(Context context) {
        return configuration(context).densityDpi > DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    public static int getScreenWidth(Context context) {
        return (context != null ? context : WeatherApplication.getInstance()).getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return (context != null ? context : WeatherApplication.getInstance()).getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The size of the activity's window, which is smaller than the screen in split screen or a
     * floating window; other contexts give the screen size.
     */
    public static int getWindowWidth(Context context) {
        if (context instanceof Activity && ((Activity) context).getWindow().getDecorView().getWidth() > 0) {
            return ((Activity) context).getWindow().getDecorView().getWidth();
        }
        return getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        if (context instanceof Activity && ((Activity) context).getWindow().getDecorView().getHeight() > 0) {
            return ((Activity) context).getWindow().getDecorView().getHeight();
        }
        return getScreenHeight(context);
    }

    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    public static boolean isInMultiWindow(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }

    /**
     * A free-form (floating) window; the window configuration names its windowing mode.
     */
    public static boolean isInFreeformWindow(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().toString().contains("mWindowingMode=freeform");
    }

    public static boolean hasFreeformSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FREEFORM_WINDOW_MANAGEMENT);
    }

    public static boolean isPictureMode(Activity activity) {
        return activity != null && activity.isInPictureInPictureMode();
    }

    /**
     * A window narrower than 360dp: split screen or a small floating window.
     */
    public static boolean isSmallWindow(Activity activity) {
        return activity.getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isGestureNavigation() {
        return isGestureNavigation(WeatherApplication.getInstance());
    }

    public static boolean isGestureNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) != 0;
    }

    public static boolean isNavigationBarShowing(Context context) {
        return isNavigationBarShown();
    }

    public static boolean isNavigationBarHidden(Context context) {
        return !isNavigationBarShown();
    }

    public static boolean isHomeIndicatorHidden(Activity activity) {
        return !isGestureNavigation(activity);
    }

    /**
     * The task bar stands at the bottom of pads, unless gesture navigation hides it.
     */
    public static boolean isTaskBarShowing(Activity activity) {
        return isPad() && !isGestureNavigation(activity);
    }

    public static boolean isTaskBarHidden(Activity activity) {
        return !isTaskBarShowing(activity);
    }

    public static boolean hasNotch(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean isNotchScreen() {
        return sCurrentActivity != null && hasNotch(sCurrentActivity);
    }

    /**
     * Docked in the left or top half of a split screen: the window starts at the screen's origin
     * while it is in multi-window mode.
     */
    public static boolean isLeftOrTopDocked(Activity activity) {
        if (!isInMultiWindow(activity)) {
            return false;
        }
        int[] location = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(location);
        return location[0] == 0 && location[1] <= VivoUtils.getStatusBarHeight(activity);
    }

    public static int getTitleHeight(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sizes in sp, for text: scaled by density and the font size setting.
     */
    public static float scaleTextSize(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getCornerRadius(int dp, Context context) {
        return dpToPx(context, dp);
    }

    private static float fontScale() {
        return configuration(null).fontScale;
    }

    /**
     * A design size in px for the context's text size: enlarged text (font scale above 1) scales it.
     */
    public static int getScaledSize(Context context, int px) {
        float scale = configuration(context).fontScale;
        return scale > 1.0f ? Math.round(px * scale) : px;
    }

    /**
     * Font size setting steps: 1.15 large, 1.3 larger, 1.5 huge.
     */
    public static boolean isLargeTextMode() {
        return fontScale() >= 1.3f;
    }

    public static boolean isTextScaleLarge() {
        return fontScale() >= 1.15f && fontScale() < 1.5f;
    }

    public static boolean isTextScaleHuge() {
        return fontScale() >= 1.5f;
    }

    public static boolean isLargeFontSize(Context context) {
        return configuration(context).fontScale >= 1.3f;
    }

    public static boolean isLargeFontStyleA() {
        return fontScale() >= 1.3f && fontScale() < 1.5f;
    }

    public static boolean isLargeFontStyleB() {
        return fontScale() >= 1.5f;
    }

    public static float getLargeFontTextSize(Resources resources, int textSizeLevel) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel >= 6 ? 52 : 60, resources.getDisplayMetrics());
    }

    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static boolean isReduceAnimation() {
        return Settings.Global.getFloat(WeatherApplication.getInstance().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    public static boolean isWindowBlurEnabled(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return Build.VERSION.SDK_INT >= 31 && manager != null && manager.isCrossWindowBlurEnabled();
    }

    public static boolean isHighContrastMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }

    /**
     * Wallpaper-derived colours (Material You), API 31 and later.
     */
    public static boolean isDynamicColorEnabled(Context context) {
        return Build.VERSION.SDK_INT >= 31 && isFollowSystemColor(context);
    }

    public static boolean isFollowSystemColor(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "theme_customization_overlay_packages", 0) != 0
                || !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), "theme_customization_overlay_packages"));
    }

    public static String getProductModel() {
        return Build.MODEL;
    }

    public static String getProductName() {
        return OSUtils.getProperty("ro.vivo.market.name", Build.MODEL);
    }

    /**
     * The device model from the system properties, e.g. "PD2303"; the build model when unset.
     */
    public static String getDeviceModelName() {
        return OSUtils.getProperty("ro.vivo.product.model", Build.MODEL);
    }

    public static boolean isRom4OrLater() {
        return OsUtils.isRomVersionAtLeast14();
    }

    /**
     * The variable weight font at path with the given weight (100 to 900); the default
     * typeface at that weight when the file cannot be read.
     */
    private static Typeface weightTypeface(String path, int weight) {
        Typeface typeface = null;
        if (!TextUtils.isEmpty(path) && new File(path.startsWith("/") ? path : "/" + path).exists()) {
            typeface = VivoFontUtils.createTypeface(path.startsWith("/") ? path : "/" + path, "'wght' " + weight);
        }
        if (typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, Math.max(1, Math.min(1000, weight)), false);
        }
        return typeface;
    }

    public static void applyFont(TextView textView, String path, int weight) {
        if (textView != null) {
            textView.setTypeface(weightTypeface(path, weight));
        }
    }

    public static void applyFont(TextView textView, int weight) {
        applyFont(textView, FontPaths.FONT_PATH, weight);
    }

    public static void applyFont(Paint paint, String path, int weight) {
        if (paint != null) {
            paint.setTypeface(weightTypeface(path, weight));
        }
    }

    /**
     * keepDefault leaves the paint's typeface as it is when the system font is not the default
     * one, so a font the user chose stays in place.
     */
    public static void applyFont(Paint paint, String path, int weight, boolean keepDefault) {
        if (keepDefault && !useSystemTypeface()) {
            return;
        }
        applyFont(paint, path, weight);
    }

    public static void applyFont(Paint paint, int weight, boolean keepDefault) {
        applyFont(paint, FontPaths.FONT_PATH, weight, keepDefault);
    }

    /**
     * True while the system font is the default one, not a font the user installed.
     */
    public static boolean useSystemTypeface() {
        return !VivoFontUtils.isBbkFontInUse();
    }

    public static boolean isLargeFontEnabled() {
        return isLargeTextMode();
    }

    /**
     * Fahrenheit from Celsius text, rounded and in the locale's digits.
     */
    public static String formatFahrenheit(String celsius) {
        return formatIntegerString(celsiusToFahrenheit(celsius));
    }

    /**
     * A number in the locale's digits, decimals kept; text that is no number is returned as it
     * is.
     */
    public static String localize(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            if (value.contains(".")) {
                return NumberFormat.getInstance(Locale.getDefault()).format(Double.parseDouble(value));
            }
            return String.format(Locale.getDefault(), "%d", Long.parseLong(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * A temperature without its degree sign or unit letter, e.g. "-3°C" gives "-3".
     */
    public static String stripSign(String value) {
        return value == null ? null : value.replaceAll("[^0-9.\\-]", "");
    }

    /**
     * A probability in percent, e.g. "30" gives "30%"; empty or "--" gives "".
     */
    public static String formatProbability(String probability) {
        if (TextUtils.isEmpty(probability) || probability.contains("--")) {
            return "";
        }
        return localize(stripSign(probability)) + "%";
    }

    public static String getCelsiusText(int temperature, Context context) {
        return localize(String.valueOf(temperature)) + "°";
    }

    public static String getFahrenheitText(int temperature, Context context) {
        return localize(String.valueOf(temperature)) + "°F";
    }

    public static String getHumidityText(int humidity, Context context) {
        return localize(String.valueOf(humidity)) + "%";
    }

    /**
     * Kilometres with one decimal from 1 km on, metres below.
     */
    public static String getVisibilityText(int meters, Context context) {
        if (meters >= 1000) {
            return localize(String.format(Locale.ENGLISH, "%.1f", meters / 1000.0)) + "km";
        }
        return localize(String.valueOf(meters)) + "m";
    }

    /**
     * The number of kilometres a detail card shows beside its unit, e.g. "10" or "2.5".
     */
    public static String getVisibilityValue(String kilometres) {
        return localize(kilometres);
    }

    public static int getVisibilityIcon(int meters) {
        return meters < 1000 ? R.drawable.visibility_icon_night : R.drawable.visibility_icon;
    }

    private static final String[] windDirectionCodes = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * The wind direction name from its compass code (N, NE ... NW); an unknown code is shown as
     * it came.
     */
    public static String getWindDirectionText(Context context, String code) {
        String[] names = context.getResources().getStringArray(R.array.wind_direction_names);
        for (int i = 0; i < windDirectionCodes.length && i < names.length; i++) {
            if (windDirectionCodes[i].equalsIgnoreCase(code)) {
                return names[i];
            }
        }
        return code;
    }

    public static int getWindDirectionIcon(String code) {
        return R.drawable.wind_icon;
    }

    /**
     * The hour of a "HH:mm" time, 6 when it cannot be read.
     */
    public static int parseTime(String time) {
        try {
            String[] parts = time.trim().split(" ");
            return Integer.parseInt(parts[parts.length - 1].split(":")[0]);
        } catch (Exception e) {
            return 6;
        }
    }

    /**
     * The index in sunInfoList (sunrise, sunset, sunrise ...) of the entry that falls in the hour
     * that ends at hourTime (hourTime - 60 min < sun <= hourTime), or -1: the callers add its row
     * before hourTime's own row.
     */
    public static int getSunInfoIndex(long validDate, String hourTime, ArrayList<String> sunInfoList) {
        if (sunInfoList == null || TextUtils.isEmpty(hourTime)) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        Date hour = format.parse(hourTime, new ParsePosition(0));
        for (int i = 0; hour != null && i < sunInfoList.size(); i++) {
            String sun = sunInfoList.get(i);
            Date sunTime = TextUtils.isEmpty(sun) ? null : format.parse(sun, new ParsePosition(0));
            if (sunTime != null && hour.getTime() - 3600000L < sunTime.getTime() && sunTime.getTime() <= hour.getTime()) {
                return i;
            }
        }
        return -1;
    }

    public static int getLevelIndex(int flag, int level, boolean isDay) {
        return getInstance().getWindIcon(isDay, flag, level);
    }

    public int getConditionIconRes(int icon, boolean isDay, boolean large) {
        return getStaticIcon(icon, isDay);
    }

    public int getIconResId(int icon) {
        return getStaticIcon(icon, true);
    }

    /**
     * The share card picture for a background index, day or night by the time period (1 night).
     */
    public static int getBackgroundResId(int background, int timePeriod, String conditionCode) {
        int index = background < 0 || background >= dayWeatherIcons.length ? 0 : background;
        return timePeriod == 1 ? nightWeatherIcons[index] : dayWeatherIcons[index];
    }

    public static int getItemIconRes(int weatherType, boolean isNight) {
        return getInstance().getLevelAltValue(weatherType, !isNight);
    }

    public static int getBackgroundColor(int background, int timePeriod) {
        int index = background < 0 || background >= dayBackgroundColors.length ? 0 : background;
        return timePeriod == 0 ? nightBackgroundColors[index] : dayBackgroundColors[index];
    }

    public static int getBackgroundType(int background, int timePeriod) {
        return background < 0 || background >= dayLayouts.length ? 0 : background;
    }

    /**
     * The city card background: the city list picture of the condition, scaled to the card.
     */
    public static Drawable getItemBgImage(int width, int height, int background, int timePeriod, String condition, boolean blur) {
        Context app = WeatherApplication.getInstance();
        Bitmap bitmap = drawableToBitmap(app, getInstance().getLevelAltValue(getBackgroundType(background, timePeriod), timePeriod != 0));
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (bitmap != null && blur) {
            bitmap = blurBitmap(app, bitmap);
        }
        return bitmap == null ? null : new BitmapDrawable(app.getResources(), bitmap);
    }

    public Drawable getAlertTypeDrawable(String type) {
        return getAlertTypeDrawable(type, null);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap loadIconBitmap(int resId, Context context) {
        return drawableToBitmap(context, resId);
    }

    /**
     * A quarter-size copy, cheap to blur.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        return bitmap == null ? null : scaleBitmap(bitmap, Math.max(1, bitmap.getWidth() / 4), Math.max(1, bitmap.getHeight() / 4), "");
    }

    /**
     * Darkens a picture by a third so that white text stays readable on it.
     */
    public static Bitmap maskBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap masked = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(masked).drawColor(0x55000000);
        return masked;
    }

    public String getConditionText(int iconCode) {
        return getConditionText(iconCode, context);
    }

    /**
     * The background level of a city: its new_bg column in the city order table, 0 when unknown.
     */
    public int getCityBackgroundType(String cityId) {
        int type = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI, new String[]{"new_bg"}, "area_id=?", new String[]{cityId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                type = cursor.getInt(0);
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "getCityBackgroundType exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return type;
    }

    /**
     * 1 for a city at home, 2 for one abroad.
     */
    public int getCityType(String cityId) {
        return isRenvoTro(cityId) ? 2 : 1;
    }

    /**
     * The city name of an area id ("" when it is not one of the user's cities).
     */
    public static String getCityKey(String cityId) {
        return getInstance().queryCityByAreaId2(cityId);
    }

    /**
     * The user's cities in order; the preview row (added=2) is left out. With location on the
     * located city comes too, with it off only the added ones.
     */
    public static Cursor queryCities(boolean lbsEnabled) {
        return WeatherDbUtils.queryCityOrder(null, false, lbsEnabled);
    }

    public static Cursor queryCities() {
        return queryCities(isLbsEnabled());
    }

    /**
     * As queryCities, with the city the preview page shows (added=2) kept.
     */
    public static Cursor queryPreviewCities(boolean lbsEnabled) {
        return WeatherDbUtils.queryCityOrder(null, true, lbsEnabled);
    }

    /**
     * City name (column 0), area id (column 1) and "local" marker (column 2) of the user's cities, in order.
     */
    public static Cursor queryCityListCursor(boolean lbsEnabled) {
        return WeatherDbUtils.queryCityOrder(new String[]{"city", "area_id", "local"}, false, lbsEnabled);
    }

    /**
     * Cities to recommend overseas: the user's cities with the located one, in order.
     */
    public static Cursor queryRecommendCities() {
        return queryCities(true);
    }

    /**
     * 1 when the located city is recommended to be added (the recommend column of the local row).
     */
    public static int getRecommendState() {
        int state = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI, new String[]{"recommend"}, "local=?", new String[]{"local"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(0);
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "getRecommendState exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    public static Cursor queryWidgetListCursor() {
        try {
            return contentResolver.query(WeatherWidgetTable.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            WeatherLog.e(TAG, "queryWidgetListCursor exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * The weather widget widgetId shows cityId.
     */
    public static void addWidget(String widgetId, String city, String cityId, String widgetType) {
        try {
            ContentValues values = new ContentValues();
            values.put("widget_id", widgetId);
            values.put("city_name", city);
            values.put("city_id", cityId);
            values.put("type", widgetType);
            contentResolver.delete(WeatherWidgetTable.CONTENT_URI, "widget_id=?", new String[]{widgetId});
            contentResolver.insert(WeatherWidgetTable.CONTENT_URI, values);
        } catch (Exception e) {
            WeatherLog.e(TAG, "addWidget exception:" + e.getMessage());
        }
    }

    /**
     * The dress index and area id of the located city, or of the first city.
     */
    public static Cursor queryDressIndex() {
        try {
            Cursor cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI, new String[]{"dress_index", "area_id"}, "local=?", new String[]{"local"}, null);
            if (cursor != null && cursor.getCount() == 0) {
                cursor.close();
                cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI, new String[]{"dress_index", "area_id"}, "added=1", null, "orderid");
            }
            return cursor;
        } catch (Exception e) {
            WeatherLog.e(TAG, "queryDressIndex exception:" + e.getMessage());
            return null;
        }
    }

    /**
     * Adds the city to the list and prepares its empty weather rows. Returns true when the city is
     * the located one, whose weather is already there, so no update needs to be asked for.
     */
    public static synchronized boolean addCity(String city, String cityId) {
        getInstance().addCityToDb2(city, cityId, "");
        return getInstance().addCityToDbAfter2(city, cityId);
    }

    /**
     * preview keeps the city as the preview page's row (added=2), not yet one of the user's
     * cities. Returns true when the list changed.
     */
    public boolean addCity(String city, String cityId, boolean preview) {
        if (preview) {
            try {
                contentResolver.delete(Weather.CityOrderNew.CONTENT_URI, "added=2", null);
                if (!isCityAdded(city, cityId)) {
                    ContentValues values = new ContentValues();
                    values.put("city", city);
                    values.put("area_id", cityId);
                    values.put("added", 2);
                    values.put("orderid", Integer.MAX_VALUE);
                    contentResolver.insert(Weather.CityOrderNew.CONTENT_URI, values);
                    addCityToDbAfter2(city, cityId);
                }
            } catch (Exception e) {
                WeatherLog.e(TAG, "addCity preview exception:" + e.getMessage());
            }
            return true;
        }
        boolean existed = isCityAdded(city, cityId);
        addCity(city, cityId);
        return !existed;
    }

    public static boolean isCityAdded(String city, String cityId) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.CityOrderNew.CONTENT_URI, new String[]{"_id"}, "area_id=? and added=1", new String[]{cityId}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            WeatherLog.e(TAG, "isCityAdded exception:" + e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds the city; false when it was new, so its weather still has to be fetched. With no city
     * or no id nothing is stored (true: no update).
     */
    public static synchronized boolean insertCity(String city, String cityId) {
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityId)) {
            return true;
        }
        boolean existed = isCityAdded(city, cityId);
        getInstance().addCityToDb2(city, cityId, "");
        return existed;
    }

    /**
     * Keeps the previewed city's preview row (added=2), making one if it has none, so that its
     * weather can be asked for; only the preview's Add button makes it one of the user's cities.
     */
    public static void updatePreviewCity(String city, String cityId) {
        try {
            ContentValues values = new ContentValues();
            values.put("city", city);
            int rows = contentResolver.update(Weather.CityOrderNew.CONTENT_URI, values, "area_id=? and added=2", new String[]{cityId});
            if (rows == 0 && !isCityAdded(city, cityId)) {
                getInstance().addCity(city, cityId, true);
            }
            sendDataChangeBroadcast();
        } catch (Exception e) {
            WeatherLog.e(TAG, "updatePreviewCity exception:" + e.getMessage());
        }
    }

    /**
     * The area id of the city named city is set to cityId, for lists moved from another phone.
     */
    public static void updateCityId(String city, String cityId) {
        try {
            ContentValues values = new ContentValues();
            values.put("area_id", cityId);
            contentResolver.update(Weather.CityOrderNew.CONTENT_URI, values, "city=? and local<>?", new String[]{city, "local"});
        } catch (Exception e) {
            WeatherLog.e(TAG, "updateCityId exception:" + e.getMessage());
        }
    }

    public static int getLocalCityType() {
        return isLbsEnabled() ? 1 : 0;
    }

    public static void setLocationSwitchOn(boolean on) {
        setLbsState(on ? 1 : 0);
    }

    /**
     * Switches locating on or off and tells the provider and widgets.
     */
    public void updateLocationSwitch(Activity activity, boolean open) {
        setLbsState(open ? 1 : 0);
        handleAutoChange(open);
    }

    /**
     * Puts the located city into a result intent.
     */
    public static void fillLocationResult(Intent intent) {
        Cursor cursor = queryLocalCityColumns();
        try {
            if (intent != null && cursor != null && cursor.moveToFirst()) {
                intent.putExtra("city", cursor.getString(0));
                intent.putExtra("area_id", cursor.getString(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The first of the user's cities, when there is no located city.
     */
    public static String getDefaultLocationKey() {
        String areaId = "";
        Cursor cursor = queryCities(false);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                areaId = cursor.getString(cursor.getColumnIndex("area_id"));
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "getDefaultLocationKey exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return areaId;
    }

    /**
     * Asks the weather provider to fetch the weather of every city again, e.g. after the
     * language changed.
     */
    public static void refreshLocaleData(Context context, boolean update, boolean manual) {
        if (update) {
            Intent intent = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(weatherReceiver);
            intent.putExtra("app", true);
            intent.putExtra("manual", manual);
            context.sendBroadcast(intent);
        }
        sendDataChangeBroadcast();
    }

    /**
     * Settings for the notices that a push carries: the notice switches it names are stored.
     */
    public void handlePushSetting(JSONObject setting) {
        if (setting == null) {
            return;
        }
        Iterator<String> keys = setting.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = setting.opt(key);
            if (value instanceof Boolean) {
                PreferenceUtils.putBoolean2(key, (Boolean) value);
            } else if (value instanceof Integer) {
                PreferenceUtils.putInt2((Integer) value, key);
            } else if (value != null) {
                PreferenceUtils.putString2(key, String.valueOf(value));
            }
        }
    }

    /**
     * The position as "latitude,longitude" in the coordinates the map SDK collects in.
     */
    public static String toCollectedLatLng(double latitude, double longitude) {
        LatLng latLng = convertFromGps(latitude, longitude);
        return latLng == null ? latitude + "," + longitude : latLng.latitude + "," + latLng.longitude;
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationGranted() {
        return hasLocationPermission(WeatherApplication.getInstance());
    }

    /**
     * Opens the system page that turns the location service on.
     */
    public static void showLocationServiceDialog(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            WeatherLog.e(TAG, "showLocationServiceDialog exception:" + e.getMessage());
        }
    }

    /**
     * Stops the locating this screen started: the provider is told that no location is wanted.
     */
    public static void stopLocating(Activity activity) {
        Intent intent = new Intent("com.vivo.weather.ACTION_LOCATE_CANCEL").setComponent(weatherReceiver);
        activity.sendBroadcast(intent);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(WeatherApplication.getInstance());
    }

    // ---- Policy and consent ----

    /**
     * The user agreed to the privacy policy (the consent stored on agreeing).
     */
    public static boolean isPolicyAgreed() {
        return PreferenceUtils.getBoolean2("sp_key_calendar_policy", false);
    }

    public static boolean isPolicyAgreed(Context context) {
        return isPolicyAgreed();
    }

    public void markPolicyAgreed() {
        setPolicyAgreeState(1);
    }

    /**
     * The weather provider's sensitive-behaviour setting was written (a restore sets it once the
     * policy is agreed).
     */
    public static boolean isWeatherProviderSet(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "weather_provider_sensitive_behavior", 0) == 1;
    }

    /**
     * 1 records the agreement, anything else withdraws it.
     */
    public static void setPolicyAgreeState(int state) {
        PreferenceUtils.putBoolean2("sp_key_calendar_policy", state == 1);
    }

    public static void resetPolicyState() {
        setPolicyAgreeState(0);
    }

    /**
     * Ends the prompt for an updated policy.
     */
    public static void clearSessionState() {
        isPolicyUpdated = false;
    }

    /**
     * Opened by the system Settings search, which passes the entry to show.
     */
    public static boolean isLaunchedFromSettings(Activity activity) {
        Intent intent = activity.getIntent();
        return intent != null && (intent.hasExtra(":settings:fragment_args_key") || intent.getBooleanExtra("from_settings", false));
    }

    /**
     * The weather provider was told that the user agreed to its sensitive behaviour.
     */
    public static boolean isWeatherProviderAuthorized(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "weather_provider_sensitive_behavior", 0) == 1;
    }

    public static boolean isPolicyDialogPending(Activity activity) {
        return !isPolicyAgreed();
    }

    /**
     * Tells the app's listeners that the policy state changed.
     */
    public void notifyPolicyChanged() {
        context.sendBroadcast(new Intent("com.vivo.weather.POLICY_CHANGED").setPackage(context.getPackageName()));
    }

    /**
     * Data collection and reports run only after the user agreed to the policy.
     */
    public boolean isDataCollectEnabled() {
        return isPolicyAgreed();
    }

    public static boolean isVcdcAllowed() {
        return isPolicyAgreed();
    }

    /**
     * Flag bits stored with the policy state: 1 the user experience plan.
     */
    public boolean isFlagEnabled(int flag) {
        return (PreferenceUtils.getInt2("policy_flags", 1) & flag) != 0;
    }

    /**
     * A local city exists and comes from a real position fix, not from a default city.
     */
    public boolean isLocalCityAndRealPosition() {
        return isLbsEnabled() && !TextUtils.isEmpty(getLocalCityId()) && !TextUtils.isEmpty(getLocationString(context));
    }

    // ---- Language and region ----

    public static boolean isChineseLanguage() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isHkLocale() {
        String country = Locale.getDefault().getCountry();
        return isChineseLanguage() && ("HK".equals(country) || "TW".equals(country) || "MO".equals(country));
    }

    public static boolean isLanguage(String language) {
        return Locale.getDefault().getLanguage().equals(language);
    }

    public static boolean isLanguageIn(String... languages) {
        for (String language : languages) {
            if (isLanguage(language)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Languages whose words run long, where some texts need two lines.
     */
    public static boolean isLongTextLanguage(Context context) {
        return !isLanguageIn("zh", "ja", "ko");
    }

    /**
     * Chinese builds show their own policy pages in Chinese; other languages use the system's.
     */
    public static boolean useSystemLanguage() {
        return !isChineseLanguage();
    }

    /**
     * A language the weather service has texts for.
     */
    public static boolean isSupportedLanguage() {
        return getNetLanguages().contains(getLanguageCode(null)) || isLanguageIn("zh", "en");
    }

    public static boolean isSpecialLocale() {
        return isRtlLayout();
    }

    /**
     * The system language as "language_COUNTRY", e.g. "en_US".
     */
    public static String getLanguageCode(Context context) {
        Locale locale = Locale.getDefault();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getSearchLanguage() {
        return getNetLanguage(getLanguageCode(null));
    }

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return WeatherApplication.getInstance().getPackageName();
    }

    /**
     * The class name of the activity on top of the app's task, or of the last one the app marked.
     */
    public static boolean isActivityOnTop(String className) {
        try {
            ActivityManager manager = (ActivityManager) WeatherApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return className.equals(tasks.get(0).topActivity.getClassName());
            }
        } catch (Exception e) {
            WeatherLog.e(TAG, "isActivityOnTop exception:" + e.getMessage());
        }
        return sCurrentActivity != null && className.equals(sCurrentActivity.getClass().getName());
    }

    public static void trackActivity(int page, Activity activity) {
        sCurrentActivity = activity;
    }

    public static boolean isContextFinishing(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * The process may end once no activity of the app is shown any more.
     */
    public static boolean shouldKillProcess(Context context) {
        return isAppInBackground(context);
    }

    /**
     * Cold-start capture data stays while a policy prompt still waits for the user.
     */
    public static boolean shouldKeepColdStartData() {
        return isPolicyUpdated;
    }

    /**
     * A page packed with the app: html/&lt;locale&gt;/fileName when that language ships it, the
     * English one otherwise.
     */
    public static String getLocalHtmlUrl(Context context, String fileName) {
        String folder = "html/" + Locale.getDefault().toString();
        if (!isAssetFileExist(context, folder, fileName)) {
            folder = "html/en_US";
        }
        return "file:///android_asset/" + folder + "/" + fileName;
    }

    public static String getEarthquakeTipsUrl(Context context) {
        return getLocalHtmlUrl(context, "earthquake_tips.html");
    }

    public static String getEarthquakeStatementUrl(Context context) {
        return getLocalHtmlUrl(context, "earthquake_statement.html");
    }

    public static String getPrecipitationUrl(Context context) {
        return getLocalHtmlUrl(context, "earthquake_precipitation.html");
    }

    public static String getServiceIntroductionUrl(Context context) {
        return getLocalHtmlUrl(context, "earthquake_service_introduction.html");
    }

    /**
     * The server address a test build points to (property dev.weather.test.host, read only in test
     * mode); "" uses the normal servers.
     */
    public static String getTestServerUrl() {
        return isWeatherTestMode() ? OSUtils.getProperty("dev.weather.test.host", "") : "";
    }

    /**
     * The weather a test build forces on the home screen (property dev.weather.demestic); "" for
     * the real weather.
     */
    public static String getDebugWeatherDomestic() {
        return OSUtils.getProperty("dev.weather.demestic", "");
    }

    /**
     * How the daily forecast is shown: 0 list, 1 line chart.
     */
    public static int getDayForm() {
        return PreferenceUtils.getInt2("daily_forecast_display_form", 0);
    }

    public static int getWebViewStyle(Context context) {
        return isNightMode(context) ? 1 : 0;
    }

    public static void applyWebViewStyle(Context context, int style, WebView webView) {
        applyNightModeScript(context, style == 1, webView);
    }

    // ---- Window, bars and insets ----

    /**
     * Light or dark status bar icons for the activity's night mode.
     */
    public static void applyActivityTheme(Activity activity) {
        getInstance().setNightModeUi(activity, true);
    }

    /**
     * Keeps view below the status bar when the window draws behind it (edge to edge).
     */
    public static void applyStatusBarInsets(Activity activity, View view) {
        if (view == null) {
            return;
        }
        final int top = view.getPaddingTop();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        view.requestApplyInsets();
    }

    /**
     * As applyStatusBarInsets; withTop and withBottom choose the bars that are kept clear.
     */
    public static void applyStatusBarInsets(Activity activity, View view, boolean withTop, boolean withBottom) {
        if (view == null) {
            return;
        }
        final int top = view.getPaddingTop();
        final int bottom = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top + (withTop ? insets.getSystemWindowInsetTop() : 0), v.getPaddingRight(),
                    bottom + (withBottom ? insets.getSystemWindowInsetBottom() : 0));
            return insets;
        });
        view.requestApplyInsets();
    }

    public static void setHorizontalMargins(View view, int start, int end) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMarginStart(start);
            params.setMarginEnd(end);
            view.setLayoutParams(params);
        }
    }

    public static void setHorizontalPadding(View view, int start, int end) {
        if (view != null) {
            view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
        }
    }

    public static void setHorizontalPadding(int padding, View view) {
        setHorizontalPadding(view, padding, padding);
    }

    public static void setTopMargin(int top, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = top;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginTop(View view, int top) {
        setTopMargin(top, view);
    }

    /**
     * Caps the text size (in pixels) at max.
     */
    public static void setTextSizeLimit(TextView textView, int min, int max) {
        if (textView != null && textView.getTextSize() > max) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, max);
        }
    }

    /**
     * A text that acts on a tap (a dialog title that scrolls its list back): it takes focus and
     * clicks, so that keyboard and accessibility users can reach it too.
     */
    public static void applyClickableTextStyle(TextView textView) {
        if (textView != null) {
            textView.setClickable(true);
            textView.setFocusable(true);
        }
    }

    // ---- Accessibility ----

    /**
     * TalkBack announces view as a widget of the given class, e.g. a button.
     */
    public static void setAccessibilityClassName(View view, final String className) {
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(className);
            }
        });
    }

    public static void setButtonAccessibility(View view) {
        setAccessibilityClassName(view, Button.class.getName());
    }

    public static void applyImageAccessibility(View view) {
        setAccessibilityClassName(view, ImageView.class.getName());
    }

    /**
     * The view and its children are read as one item.
     */
    public static void updateAccessibility(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    // ---- Small styles ----

    /**
     * Clips the view to its rounded background.
     */
    public static void applyItemStyle(View view) {
        if (view != null) {
            view.setClipToOutline(true);
        }
    }

    /**
     * Cards on the preview page are shown but not clicked.
     */
    public static void applyPreviewStyle(View view) {
        if (view != null) {
            view.setClickable(false);
        }
    }

    public static void applyButtonStyle(View button) {
        if (button instanceof TextView) {
            applyFont((TextView) button, FontPaths.FONT_PATH, 700);
        }
    }

    public static void applyHeadingStyle(int style, View heading) {
        if (heading instanceof TextView) {
            applyFont((TextView) heading, FontPaths.FONT_PATH, style == 0 ? 700 : 600);
        }
    }

    public static void applySubjectBgStyle(ImageView imageView) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setClipToOutline(true);
        }
    }

    /**
     * A city card's side insets in the window, start and end (0 and 0 in a pad's split view), set
     * as its margins: the city list has no side padding of its own, and TaskRunnable's transition
     * copy starts at the same inset.
     */
    public static void setItemBorder(View item, int start, int end) {
        setHorizontalMargins(item, start, end);
    }

    public static void adaptListView(Context context, ListView listView) {
        if (listView != null) {
            listView.setDivider(null);
            listView.setNestedScrollingEnabled(true);
        }
    }

    // ---- Misc ----

    public static void dismissPopup() {
        popupShowing = false;
    }

    public static boolean isPopupShowing() {
        return popupShowing;
    }

    public void countDownScreenShot() {
        if (mScreenShotLatch != null) {
            mScreenShotLatch.countDown();
        }
    }

    public static WeatherUtils refreshWeather() {
        return getInstance();
    }

    /**
     * A tapped notice asks the provider for fresh weather, so the page it opens is current.
     */
    public void onNotificationClicked() {
        Intent intent = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(weatherReceiver);
        intent.putExtra("app", true);
        context.sendBroadcast(intent);
    }

    /**
     * The assets of this language ("html/" + locale) when shipped, else the English ones.
     */
    public static String getAssetFolderName(Context context) {
        String folder = "html/" + Locale.getDefault().toString();
        return isAssetFileExist(context, folder, "weather_privacy_policy.html") ? folder : "html/en_US";
    }

    /** Called before jumpToBanner by the life tab's banner click; nothing in the tree shows more to prepare. */
    public static void initBannerJump() {
    }

    /**
     * Opens a banner's link as IndexDetailActivity does: action 1 parses url as an intent (quick-app
     * links go to the hybrid app) and falls back to the web page h5Url, 2 shows url in the web page,
     * 3 opens it through AdUtils.
     */
    public static void jumpToBanner(Context context, String url, int clickAction, String h5Url) {
        WeatherLog.debug(TAG, "jumpToBanner,clickAction:" + clickAction + ",url:" + url + ",h5Url:" + h5Url);
        if (clickAction == 1) {
            try {
                Intent intent = Intent.parseUri(url, 0);
                if (url != null && (url.startsWith("http://quickapp.example") || url.startsWith("http://hapjs.org")
                        || url.startsWith("https://hapjs.org") || url.startsWith("https://quickapp.example")
                        || url.startsWith("hap/app"))) {
                    intent.setPackage("com.vivo.hybrid");
                }
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", h5Url);
                intent.putExtra("is_from_index", true);
                context.startActivity(intent);
            }
        } else if (clickAction == 2) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_from_index", true);
            context.startActivity(intent);
        } else if (clickAction == 3) {
            com.vivo.weather.AdvertiseMent.AdUtils.openUrlByWeb(context, url, 2);
        }
    }

    public static boolean isWebUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        return getAppVersionCode(context, packageName) != -1;
    }

    public static boolean isVivoBrowserAvailable(Context context) {
        return isPackageInstalled(context, "com.vivo.browser");
    }

    public static boolean isSystemBrowserAvailable(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://")).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isHiboardNewsSupported(Context context) {
        return isNewsDeepLinkSupported(context);
    }

    public static boolean useExternalNewsDetail(Context context) {
        return isExternalNewsDeepLinkSupported(context);
    }

    /**
     * Links open in the vivo browser when it is installed, in the app's web page otherwise.
     */
    public static boolean shouldOpenInBrowser(Context context) {
        return isVivoBrowserAvailable(context);
    }

    /**
     * Videos play in the app only on Android 8 and later.
     */
    public static boolean isVideoSupported(Context context) {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isEarthquakeSupported() {
        return !overseas && isChinaRegion();
    }

    public static String getClientVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getNetworkType(Context context) {
        return getNetworkType2(context);
    }

    /**
     * Opens a life index or a palace card: web or deep link by its click action.
     */
    public void handleIndexClick(Context context, String url, int clickAction, String h5Url) {
        openPropDeepLink(context, clickAction, url, h5Url);
    }

    /**
     * The outer screen width of a foldable, the screen width otherwise.
     */
    public static int getFoldedScreenWidth(Context context) {
        return isUnfolded(context) ? getScreenWidth(context) / 2 : getScreenWidth(context);
    }

    public static boolean isNightMode() {
        return isNightMode(WeatherApplication.getInstance());
    }

    /**
     * The sun icon by day (6 to 18 o'clock), the moon icon at night.
     */
    public static boolean useLightIcon() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    public static boolean isOriginStyle() {
        return isPhoneDevice();
    }

    public static boolean useShortPolicyText(Context context) {
        return !isChineseLanguage();
    }

    /**
     * Units follow the number in languages other than Chinese.
     */
    public static boolean needsSuffix() {
        return !isChineseLanguage();
    }

    /**
     * No request runs before the user agreed, so no failure hint is shown then.
     */
    public static boolean isFailureHintHidden() {
        return !isPolicyAgreed();
    }

    public static boolean shouldAnimateSearch() {
        return !isReduceAnimation();
    }

    public static boolean isColorIconEnabled() {
        return isFollowSystemColor(WeatherApplication.getInstance());
    }

    public static boolean isRedPointEnabled() {
        return PreferenceUtils.getBoolean2("weather_red_point_enabled", true);
    }

    /**
     * Clicks are handled by the view itself unless TalkBack reads it out first.
     */
    public static boolean isSupportClickable(Context context) {
        return !isTalkBackEnabled(context);
    }

    /**
     * The located city is wanted but locating is off.
     */
    public static boolean needLocationDialog() {
        return isPolicyAgreed() && !isLbsEnabled();
    }

    public static boolean supportsEdgeToEdge() {
        return Build.VERSION.SDK_INT >= 35;
    }

    /**
     * Makes sure the shared instance exists with the application context.
     */
    public static void initWithContext(Context context) {
        getInstance();
    }

    public static void notifyPolicyAgreed(Context context) {
        getInstance().markPolicyAgreed();
        getInstance().notifyPolicyChanged();
    }

    public static void setFlipPageState(Activity activity, int page) {
        trackActivity(page, activity);
    }

    public static int getSearchViewTheme(Context context) {
        return isNightMode(context) ? 1 : 0;
    }

    /**
     * Dark (1) or light (0) search field.
     */
    public static void applySearchViewTheme(int theme, View searchView) {
        if (searchView != null) {
            searchView.setBackgroundColor(theme == 1 ? 0xFF262626 : 0xFFF2F2F2);
        }
    }

    public static void setMarginVertical(View view, int top, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = top;
            params.bottomMargin = bottom;
            view.setLayoutParams(params);
        }
    }

    /**
     * The located widget city stays empty while locating is off.
     */
    public boolean useEmptyLocatedCity() {
        return !isLbsEnabled();
    }

    public static boolean isOverseasRegion(Context context) {
        return overseas;
    }

    /**
     * The link with the page type that opens it, e.g. type 4 for the live temperature.
     */
    public static String buildUrl(int type, String link) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        return link + (link.contains("?") ? "&" : "?") + "type=" + type;
    }

    public static void openUrl(Context context, String url, String title, int type, String source) {
        Map<String, String> envInfos = new HashMap<>();
        envInfos.put("source", source);
        sendMobileLink(context, url, title, type, envInfos);
    }

    /**
     * color with its alpha set to alpha (0 to 1).
     */
    public static int applyAlpha(float alpha, int color) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * The padding that keeps the page in place while the hourly view grows by diff pixels.
     */
    public static int getExpandPadding(int diff, Context context) {
        return Math.max(0, diff);
    }

    /**
     * 1 shows the cities as cards side by side (large screens), 0 as a list.
     */
    public static int getCardStyle() {
        return isLargeScreen() ? 1 : 0;
    }

    /**
     * "#RRGGBB" of a colour int (alpha dropped), for colours written into HTML text.
     */
    public static String colorToHex(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    /**
     * The drawable an app icon is built from: an adaptive icon is flattened to a bitmap drawable
     * of its intrinsic size, any other drawable is used as it is.
     */
    public static Drawable processIcon(Drawable drawable) {
        if (drawable instanceof android.graphics.drawable.AdaptiveIconDrawable && context != null) {
            Bitmap bitmap = drawableToBitmap(drawable);
            if (bitmap != null) {
                return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return drawable;
    }

    /**
     * The "no network" toast.
     */
    public static void showNoNetworkToast(Context context) {
        if (context != null) {
            PreferenceUtils.showToast(context.getApplicationContext(), R.string.network_err_toast);
        }
    }

    /**
     * Sets the view's layout height (pixels).
     */
    public static void setViewHeight(int height, View view) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * The screen width, for a view's context.
     */
    public static int getScreenWidth(View view) {
        return getScreenWidth(view.getContext());
    }

    /**
     * Per-level alert icon caches of the notifications (alert type -> drawable id / symbol bean).
     * Nothing fills them: a type without an entry gets its level's default drawable.
     */
    public HashMap levelTwoAlertIcons;
    public HashMap levelThreeAlertIcons;
    public HashMap levelFourAlertIcons;
    public HashMap levelTwoAlertLandIcons;
    public HashMap levelThreeAlertLandIcons;
    public HashMap levelFourAlertLandIcons;
    public HashMap level3AlertIcons;
    public HashMap level4AlertIcons;
    public HashMap level5AlertIcons;
    public HashMap levelTwoSymbolBeans;
    public HashMap levelThreeSymbolBeans;
    public HashMap levelFourSymbolBeans;

    /**
     * Condition and code lookup caches of the main screen, which WeatherMain.onDestroy clears and
     * drops; null until filled.
     */
    public HashMap conditionWidgetIconMap, conditionSmallIconMap, conditionNightIconMap, conditionDescMap,
            conditionBgMap, conditionColorMap, conditionIconMap;
    public HashMap codeBgMap, codeIconMap, codeWidgetIconMap, codeSmallIconMap, codeNightIconMap, codeColorMap;
    public ArrayList dayCodeList, nightCodeList;
}
