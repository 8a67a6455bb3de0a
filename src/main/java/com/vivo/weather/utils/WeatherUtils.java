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
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.Window;
import com.vivo.security.SecurityCipher;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.WeatherCityAddActivityOver;
import com.vivo.weather.independent.utils.OSUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.theme.ThemeResourceHelper;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WeatherUtils {

    /**
     * All nine-entry condition arrays below are parallel, indexed by the same condition order from
     * sun (0) to haze (8). Reordering one means reordering all of them, or icons and backgrounds
     * will disagree.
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
     * Rain, thunderrain and snow share one layout for day and night, so entries 5 to 7 are the
     * same here and in nightLayouts.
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

    private Context context = null;
    private Resources resources = null;

    private HashMap<String, Integer> alertColorMap = new HashMap<String, Integer>();

    private HashMap<String, Integer> alertIconMap = new HashMap<String, Integer>();

    private SecurityCipher securityCipher = null;

    private HashMap<Integer, Integer> staticDayMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> staticNightMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> windDayIconMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> windNightIconMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> aqiIconMap = new HashMap<Integer, Integer>();

    private HashMap<Integer, Integer> dressColorMap = new HashMap<Integer, Integer>();

    private HashMap<Integer, Integer> assistantMapGirl = new HashMap<Integer, Integer>();

    private HashMap<Integer, Integer> assistantMapBoy = new HashMap<Integer, Integer>();

    /**
     * detailStringIds, detailIconIds and nightDetailIcons are parallel six-entry arrays; a title
     * and its icons share an index.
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


    public static final int[] airQualityTitles = {
            R.string.pm25,
            R.string.pm10,
            R.string.co,
            R.string.so2};

    public static final String[] holidayNames = {
            "元旦", "除夕", "春节", "清明节",
            "劳动节", "端午节", "中秋节", "国庆节"};

    public static int[] uvLevelResIds = {
            R.string.uv_level_0,
            R.string.uv_level_1,
            R.string.uv_level_2,
            R.string.uv_level_3,
            R.string.uv_level_4};

    private ArrayList<Integer> cachedIds = new ArrayList<Integer>();

    private ArrayList<Integer> cachedIdList = new ArrayList<Integer>();

    private ArrayList<String> alertTypes = new ArrayList<String>();
    private ArrayList<String> alertContents = new ArrayList<String>();
    private ArrayList<String> alertPublishers = new ArrayList<String>();
    private ArrayList<String> alertLevels = new ArrayList<String>();
    private ArrayList<String> alertDescriptions = new ArrayList<String>();
    private ArrayList<String> alertSources = new ArrayList<String>();
    private ArrayList<String> alertDurations = new ArrayList<String>();
    private ArrayList<String> pushIds = new ArrayList<String>();
    private ArrayList<String> pushDates = new ArrayList<String>();
    //Background dynamic switch
    private boolean enabled = true;

    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");
    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");
    public static final Uri renvoTroUri = Uri.parse("content://com.vivo.weather.provider.renvotro/renvotro");

    /**
     * Set when the class loads, so the first click is measured against that moment, not against
     * zero.
     */
    private static long lastClickTime = System.currentTimeMillis();
    private static ContentResolver contentResolver = null;

    /**
     * The method is looked up by reflection because it is not part of the public Window API. The
     * result is false whenever it is absent or the call throws.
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
            LogUtils.e("WeatherUtils", "setHomeIndicatorState exception:" + e.getMessage());
            return false;
        }
    }

    private static volatile WeatherUtils instance = null;

    public final static ComponentName weatherReceiver = new ComponentName("com.vivo.weather.provider", "com.vivo.weather.provider.dataParse.WeatherReceiver");

    public final static ComponentName desktopClockComponent = new ComponentName("com.vivo.doubletimezoneclock", "com.vivo.doubletimezoneclock.DeskTopWeatherActivity");

    public final static ComponentName widgetReceiver = new ComponentName("com.vivo.widgetweather", "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    public final static Uri temperatureUnitUri = Uri.parse("content://com.vivo.weather.provider/localweather/temperatureunit");
    /**
     * The host is one or more labels of 1 to 63 letters, digits or inner hyphens, then a 2 to 6
     * letter top-level domain. The scheme is optional, a "/" must follow the host, and nothing
     * after it is checked.
     */
    public static String urlPattern = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)";

    public static String productCustomize = OSUtils.getProperty("ro.product.customize.bbk", "N");
    /**
     * The dev.weather.country.code property overrides the product customize value unless it is
     * unset or "N".
     */
    public static String countryCode = "N".equals(OSUtils.getProperty("dev.weather.country.code", "N")) ? productCustomize
            : OSUtils.getProperty("dev.weather.country.code", "N");
    public static boolean overseas = "yes".equals(OSUtils.getProperty("ro.vivo.product.overseas", ""));
    public static String productSeries = ReflectionUtils.getProductSeries();
    public static Class cityAddActivityClass = overseas ? WeatherCityAddActivityOver.class : WeatherCityAddActivity.class;

    public static final boolean isPd1901 = isPd1901Device();
    /**
     * Overseas builds allow 8 cities, others 15.
     */
    public static int cityLimit = overseas ? 8 : 15;
    public static int overseasCityLimit = 8;
    private static boolean stateChecked = false;
    public static ExecutorService executor = Executors.newCachedThreadPool();

    private WeatherUtils(Context context) {
        this.context = context.getApplicationContext();
        // The static resolver is overwritten each time an instance is built, and holds the
        // application context's resolver.
        contentResolver = this.context.getContentResolver();
        resources = this.context.getResources();

        initConditionIconMaps();
        initWindIconMaps();
        initLiveStateMaps();
        initAlertIconMap();
        loadAssistantIcons();
        initAlertColorMap();
        // The background animation switch defaults to on when the preference was never written.
        enabled = PreferenceHelper.getBoolean("weather_bg_animation_settings", true);
    }
    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads. The application context is passed so no Activity is held by the singleton.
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

    private void initAlertColorMap() {
        if (alertColorMap.size() == 0) {
            String[] keys = resources.getStringArray(R.array.alert_level_array);
            int white = resources.getColor(R.color.alert_white);
            int blue = resources.getColor(R.color.alert_blue);
            int yellow = resources.getColor(R.color.alert_yellow);
            int orange = resources.getColor(R.color.alert_orange);
            int red = resources.getColor(R.color.alert_red);
            int black = resources.getColor(R.color.alert_black);
            // alert_level_array must list at least six levels in the order white, blue, yellow,
            // orange, red, black; fewer entries throw ArrayIndexOutOfBoundsException.
            alertColorMap.put(keys[0], white);
            alertColorMap.put(keys[1], blue);
            alertColorMap.put(keys[2], yellow);
            alertColorMap.put(keys[3], orange);
            alertColorMap.put(keys[4], red);
            alertColorMap.put(keys[5], black);
        }
    }

    public Drawable tintDrawable(ColorStateList colorList, Drawable drawable) {
        // A new drawable is built from the constant state so the tint does not spread to other
        // drawables loaded from the same resource. mutate() after wrapping keeps the tint on this
        // instance only.
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            drawable = state.newDrawable();
        }
        drawable = DrawableCompat.wrap(drawable);
        drawable = drawable.mutate();
        DrawableCompat.setTintList(drawable, colorList);
        return drawable;
    }

    private void initAlertIconMap() {
        if (alertIconMap.size() == 0) {
            String[] keys = resources.getStringArray(R.array.alert_variety_array);
            String packageName = resources.getResourcePackageName(R.array.alert_variety_array);
            String[] icons = resources.getStringArray(R.array.alert_white_icon_array);
            // Keys and icon names are paired by position, so alert_variety_array must have at
            // least as many entries as alert_white_icon_array.
            for (int j = 0; j < icons.length; j++) {
                int icon = resources.getIdentifier(icons[j], "drawable", packageName);
                alertIconMap.put(keys[j], icon);
            }
        }
    }

    private void initConditionIconMaps() {
        if (staticDayMap.size() == 0) {
            String[] strArray = resources.getStringArray(R.array.condition_str_array);
            String packageName = resources.getResourcePackageName(R.array.condition_dayicon_array);
            String[] dayIcons = resources.getStringArray(R.array.condition_dayicon_array);
            String[] nightIcons = resources.getStringArray(R.array.condition_nighticon_array);
            // Indices past the day icon array get no entry, so lookups for them fall back to
            // s_nodata. The night array must be at least as long as the day array, since it is
            // read with the same index.
            for (int j = 0; j < strArray.length; j++) {
                if (j < dayIcons.length) {
                    // getIdentifier returns 0 when no drawable has that name, so a missing "s_"
                    // drawable maps to 0, not to s_nodata.
                    int dayId = resources.getIdentifier("s_" + dayIcons[j], "drawable", packageName);
                    int nightId = resources.getIdentifier("s_" + nightIcons[j], "drawable", packageName);
                    staticDayMap.put(j, dayId);
                    staticNightMap.put(j, nightId);
                }
            }
        }
    }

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
     * The int arrays are copied into lists only once; non-empty lists are left as they are.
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
     * Returns the same value in portrait and landscape, since it picks the smaller of width and
     * height.
     */
    public static int getShortestSide(Context context) {
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        return width <= height ? width : height;
    }

    public static int getLongestSide(Context context) {
        int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        return width > height ? width : height;
    }

    /**
     * context must be an Activity or the cast throws ClassCastException. getRealSize includes the
     * system bars, unlike the display metrics used above.
     */
    public static int getRealScreenHeight(Context context) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Returns 0 when the dimension resource cannot be found.
     */
    public static int getHeaderLayoutPadding2(Context context) {
        int i = 0;
        try {
            i = context.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.head_layout_padding);
        } catch (Resources.NotFoundException e) {
            LogUtils.e("WeatherUtils", "getHeaderLayoutPadding() exception:" + e.getMessage());
        }
        return i;
    }

    /**
     * value is read as a yyyyMMdd-style string: characters 4 and 5 are the month, the rest is the
     * day. Null, empty or shorter than 7 characters gives "". A 7-character value has a one-digit
     * day, which is padded to two digits.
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
     * Pads to two digits in the default locale's digits, so "7" becomes "07". Input that is not a
     * whole number gives "" instead of throwing.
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
            LogUtils.d("WeatherUtils", "getDafaultLanguageNumber err," + e.getMessage());
        }
        return newNumber;
    }

    /**
     * Unknown indices fall back to s_nodata. The maps are rebuilt if either was set to null.
     */
    public int getStaticIcon(int curIndex, boolean isDay) {
        if (staticDayMap == null || staticNightMap == null) {
            LogUtils.i("WeatherUtils", "getStaticIcon mStaticDayMap：" + staticDayMap + ",mStaticNightMap:" + staticNightMap);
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

    public int getWindIcon(boolean isDay, int flag, int index) {
        if (windDayIconMap == null || windNightIconMap == null || aqiIconMap == null || dressColorMap == null) {
            windDayIconMap = new HashMap<>();
            windNightIconMap = new HashMap<>();
            aqiIconMap = new HashMap<>();
            dressColorMap = new HashMap<>();
            initWindIconMaps();
        }
        // flag selects the table: 0 wind, 1 AQI, 2 the uv_icon_arrays icons. Any other flag, or a
        // missing index, yields s_nodata.
        if (flag == 0) {
            if (windDayIconMap != null && windDayIconMap.containsKey(index)) {
                // The day wind icon is used only for a daytime, light-theme request; every other
                // case takes the night icon at the same index.
                if (isDay && ThemeResourceHelper.isLightTheme()) {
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
     * -1 means no condition and gives "". Any other out-of-range index is caught and also gives
     * "".
     */
    public String getIconDescription(int curIndex) {
        String info = "";
        if (curIndex != -1) {
            String[] strArray = resources.getStringArray(R.array.condition_str_array);
            try {
                info = strArray[curIndex];
            } catch (Exception e) {
                LogUtils.i("WeatherUtils", "getIconDescription exception , icon = " + curIndex + "exception:" + e);
            }
        }
        return info;
    }

    /**
     * Returns {icon, index}. Index stays -1 when type is empty, the maps are empty or type is not
     * an integer. Icon stays s_nodata when there is no entry for that index, even if the index
     * parsed.
     */
    public int[] getHourStaticIcon(String type, boolean isDay) {
        int index = -1;
        int icon = R.drawable.s_nodata;
        LogUtils.i("getHourStaticIcon", "pic = " + type + ", isDay " + isDay);
        if (staticDayMap == null || staticNightMap == null) {
            LogUtils.i("WeatherUtils", "getHourStaticIcon mStaticDayMap：" + staticDayMap + ",mStaticNightMap:" + staticNightMap);
            if (staticDayMap == null) {
                staticDayMap = new HashMap<>();
            }
            if (staticNightMap == null) {
                staticNightMap = new HashMap<>();
            }
            initConditionIconMaps();
        }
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
                    LogUtils.d("WeatherUtils", "getHourStaticIcon err," + e.getMessage());
                }
            }
        }

        int[] result = new int[2];
        result[0] = icon;
        result[1] = index;

        return result;
    }

    /**
     * pic is clamped into 0..8 so an unknown condition shows the index 0 background instead of
     * indexing past the layout arrays. Lottie layouts are used only when the lottie_config
     * preference is on, no theme is applied and a Lottie path exists for this condition.
     */
    public int getWeatherDynamicBgRes(int pic, boolean isDay, int pos) {
        LogUtils.i("getWeatherDynamicBgRes", "getWeatherDynamicBgRes background " + pic + ", isday " + isDay + ", pos " + pos);
        if (pic < 0 || pic >= dayLayouts.length) {
            pic = 0;
        }
        boolean isLottery = PreferenceHelper.getBoolean("lottie_config", false);
        boolean themeSwitch = ThemeResourceHelper.isThemeApplied();
        if (isLottery && !themeSwitch) {
            String path = ThemeResourceHelper.getLottiePath(context, pic, isDay);
            if (!TextUtils.isEmpty(path)) {
                //非海外版本，晴天(白天)，多云，阴天，雾，沙尘暴使用Lottie动态背景，雷阵雨单独处理
                if (!overseas) {
                    // Index 0 uses Lottie only by day. Indices 1 to 4 use it day and night. Every
                    // other index falls back to the static layouts.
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
}
