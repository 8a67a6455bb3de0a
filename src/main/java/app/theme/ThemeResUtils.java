/*
 * Resolves files of the active downloaded theme on disk. Each path getter reads the theme id from
 * preferences, with the manifest meta-data id as the fallback, and builds a directory under the
 * app's files dir at themes/<id>/<kind>/. It then picks a base file name from the day or night
 * table by weather code. That name goes to a lookup that tries known extensions and, failing that,
 * retries with "sandstorm" replaced by "haze". The icon, background and city-list getters return
 * "" at once while the inner-theme preference is set. The class also formats byte counts for
 * display.
 */
package app.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.vivo.weather.theme.ThemeListActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.io.File;
import java.text.DecimalFormat;

import pager.StringHelper;

/**
 * 路径规则：/data/data/packageName/files/themes/({themeId}/icons)
 * |-themeId
 *     |- background    (背景)
 *     |- citylist      (列表卡片背景)
 *     |- icons         (天气状况图标)
 *     |- thumbnail     (预览图)
 */
public abstract class ThemeResUtils {
    private static final String TAG = "ThemeResUtils";
    /**
     * Indexed by weather code with 9 entries, so codes 0 to 8; getCityListPath maps any other code
     * to 0. The day and night tables hold the same condition at each index.
     */
    public static final String[] CITYLIST_DAY = {"citylist_sun_day", "citylist_cloudy_day", "citylist_shade_day", "citylist_fog_day", "citylist_sandstorm_day", "citylist_rain_day", "citylist_thunderrain_day", "citylist_snow_day", "citylist_haze_day"};

    public static final String[] CITYLIST_NIGHT = {"citylist_sun_night", "citylist_cloudy_night", "citylist_shade_night", "citylist_fog_night", "citylist_sandstorm_night", "citylist_rain_night", "citylist_thunderrain_night", "citylist_snow_night", "citylist_haze_night"};
    /**
     * 20 entries, indices 0 to 19. The night table differs from the day table only at indices 0
     * and 1; the rest share the day names, so those conditions use one icon for day and night.
     */
    public static final String[] ICON_DAY =  {"s_sun","s_cloudy", "s_shade","s_thundershower","s_hail", "s_rain_small", "s_rain_big", "s_snow_small", "s_snow_big", "s_sleet", "s_frezzing_rain", "s_snow_ice", "s_fog", "s_sandstorm", "s_flyash","s_cold", "s_heat", "s_wind", "s_rain_small", "s_snow_small"};
    public static final String[] ICON_NIGHT = {"s_sun_night","s_cloudy_night", "s_shade","s_thundershower","s_hail", "s_rain_small", "s_rain_big", "s_snow_small", "s_snow_big", "s_sleet", "s_frezzing_rain", "s_snow_ice", "s_fog", "s_sandstorm", "s_flyash","s_cold", "s_heat", "s_wind", "s_rain_small", "s_snow_small"};


    /**
     * 9 entries, one per code 0 to 8; getBackgroundPath maps out-of-range codes to index 0.
     */
    public static final String[] BACKGROUND_DAY = {"sun_day", "cloudy_day", "shade_day", "fog_day", "sandstorm_day", "rain_day", "thunderrain_day", "snow_day", "haze_day"};
    public static final String[] BACKGROUND_NIGHT = {"sun_night", "cloudy_night", "shade_night", "fog_night", "sandstorm_night", "rain_night", "thunderrain_night", "snow_night", "haze_night"};

    /**
     * 7 entries. getLottiePath maps codes 0 to 4 to the same index, code 6 to index 5 (thunder)
     * and code 8 to index 6 (haze); no other code has an animation name.
     */
    public static final String[] LOTTIE_DAY_SIMPLE =  {"sun_day", "cloudy_day", "shade_day", "fog_day", "sandstorm_day", "thunder_day", "haze_day"};
    public static final String[] LOTTIE_NIGHT_SIMPLE= {"sun_night", "cloudy_night", "shade_night", "fog_night", "sandstorm_night", "thunder_night", "haze_night"};

    public ThemeResUtils() {
    }


    /**
     * The default is true, so until false is stored the icon, background and city-list getters all
     * return "" without touching the file system.
     */
    public static boolean isInnerTheme() {
        return PreferenceUtils.getBoolean2("isInnerTheme", true);
    }

    /**
     * 本地主题是否应用上
     */
    public static boolean isInnerThemeApplied() {
        // When WeatherUtils.overseas is set, the stored preference is ignored and the result is
        // always true.
        if (WeatherUtils.overseas) {
            return true;
        } else {
            return PreferenceUtils.getBoolean2("innerThemeApplied", true);
        }
    }


    /**
     * Yields 1 only when the package lookup throws; if the manifest lacks the key, Bundle.getInt
     * returns 0, and that value is returned instead.
     */
    public static int getDefaultThemeVersion(Context context) {
        int version = 1;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = applicationInfo.metaData.getInt("com.vivo.weather.ThemeVersion");
        } catch (PackageManager.NameNotFoundException e) {
            WeatherLog.debug(TAG, "getVersionFromMetaData\u00a0error\u00a0==>\u00a0" + e.getMessage());
        }
        WeatherLog.error(TAG, "getDefaultThemeVersion " + version);
        return version;
    }

    /**
     * The stored preference wins over the manifest value. Java evaluates the fallback argument
     * first, so the manifest meta-data is read on every call even when a preference exists.
     */
    public static String getThemeId(Context context) {
        // 主题id 也用来标识本地主题
        return PreferenceUtils.getString2("themeId", getThemeIdFromMetaData(context));
    }

    /**
     * "" is kept only when the package lookup throws; when the key is missing, Bundle.getString
     * returns null and that is returned.
     */
    public static String getThemeIdFromMetaData(Context context) {
        // 主题id 也用来标识本地主题
        String themeId = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            themeId = applicationInfo.metaData.getString("com.vivo.weather.ThemeId");
        } catch (PackageManager.NameNotFoundException e) {
            WeatherLog.debug(TAG, "getVersionFromMetaData\u00a0error\u00a0==>\u00a0" + e.getMessage());
        }
        return themeId;
    }


    /**
     * This getter does not check the inner-theme flag. For code 6 by day the base is
     * .../lottie/thunder_day, tried as .zip and then .json. A code with no branch, such as 5,
     * leaves the bare directory path ending in "/". The lookup then tries ".../lottie/.zip" and
     * ".json" and normally yields null.
     */
    public static String getLottiePath(Context context, int weatherCode, boolean isDay) {
        String themeId = getThemeId(context);
        String relativePath = "/themes/" + themeId + "/lottie/";
        String path = context.getFilesDir().getAbsolutePath() + relativePath;
        String lottiePath = path;
        if (weatherCode == 0) {
            lottiePath = path + (isDay ? LOTTIE_DAY_SIMPLE[0] : LOTTIE_NIGHT_SIMPLE[0]);
        }else if (weatherCode == 1) {
            lottiePath = path + (isDay ? LOTTIE_DAY_SIMPLE[1] : LOTTIE_NIGHT_SIMPLE[1]);
        }else if (weatherCode == 2) {
            lottiePath = path + (isDay ? LOTTIE_DAY_SIMPLE[2] : LOTTIE_NIGHT_SIMPLE[2]);
        }else if (weatherCode == 3) {
            lottiePath = path + (isDay ? LOTTIE_DAY_SIMPLE[3] : LOTTIE_NIGHT_SIMPLE[3]);
        } else if (weatherCode == 4) {
            lottiePath = path + (isDay ? LOTTIE_DAY_SIMPLE[4] : LOTTIE_NIGHT_SIMPLE[4]);
        } else if (weatherCode == 6) {
            lottiePath = path + (isDay ? LOTTIE_DAY_SIMPLE[5] : LOTTIE_NIGHT_SIMPLE[5]);
        } else if (weatherCode == 8) {
            lottiePath = path + (isDay ? LOTTIE_DAY_SIMPLE[6] : LOTTIE_NIGHT_SIMPLE[6]);
        }
        return getExistingLottiePath(lottiePath);
    }

    /**
     * 天气图标（含日出日落的图标）
     */
    public static String getIconPath(Context context, int weatherCode, boolean isDay, boolean isVertical) {
        String relativePath = "";
        // Callers get two different empty results: "" for the inner theme and null for an unknown
        // code.
        if (isInnerTheme()) {
            // 如果是内置主题
            return relativePath;
        }
        String themeId = getThemeId(context);
        String path = context.getFilesDir().getAbsolutePath() + "/themes/" + themeId + "/icons/";
        String iconPath = "";
        // Codes 20 and 21 are tested before the range check, so the table lookup below only ever
        // sees indices 0 to 19.
        if (weatherCode == 20) {
            iconPath = "sunrise_flag";
        } else if (weatherCode == 21) {
            iconPath = "sunset_flag";
        } else if (weatherCode >= 0 && weatherCode <= 20) {
            // isVertical forces the day icon whatever isDay says.
            iconPath = isVertical ? ICON_DAY[weatherCode] : isDay ? ICON_DAY[weatherCode] : ICON_NIGHT[weatherCode];
        } else {
            return null;
        }
        return getExistingImagePath(path + iconPath);
    }

    // 获取主题中的背景图
    public static String getBackgroundPath(Context context, int weatherCode, boolean isDay) {
        if (isInnerTheme()) {
            // 如果是内置主题
            return "";
        }
        String themeId = getThemeId(context);
        String path = context.getFilesDir().getAbsolutePath() + "/themes/" + themeId + "/background/" ;
        String backgroundPath = "";

        // For example, code 12 becomes 0, which gives sun_day or sun_night.
        if (weatherCode < 0 || weatherCode >= BACKGROUND_DAY.length) {
            weatherCode = 0;
        }
        if (isDay) {
            backgroundPath = BACKGROUND_DAY[weatherCode];
        } else {
            backgroundPath = BACKGROUND_NIGHT[weatherCode];
        }
        return getExistingImagePath(path + backgroundPath);
    }

    // 获取主题中列表卡片的天气背景图
    public static String getCityListPath(Context context, int weatherCode, boolean isDay) {
        if (isInnerTheme()) {
            // 如果是内置主题
            return "";
        }
        if (weatherCode < 0 || weatherCode >= CITYLIST_DAY.length) {
            weatherCode = 0;
        }
        String cardPath = "";
        if (isDay) {
            cardPath = CITYLIST_DAY[weatherCode];
        } else {
            cardPath = CITYLIST_NIGHT[weatherCode];
        }
        String themeId = getThemeId(context);
        String path = context.getFilesDir().getAbsolutePath() + "/themes/" + themeId + "/citylist/";
        return getExistingImagePath(path + cardPath);
    }

    // 获取主题预览图
    public static String getThumbnailPath(ThemeListActivity context, String themeId) {
        String path = context.getFilesDir().getAbsolutePath() + "/themes/" + themeId + "/thumbnail/" ;
        return getExistingImagePath(path + "theme_thumbnail");
    }




    // 查找文件
    public static String getExistingLottiePath(String relativePathWithoutExtension) {
        // .zip is preferred over .json. If neither exists, every "sandstorm" in the whole path
        // becomes "haze" and the lookup runs once more. The new string no longer contains
        // "sandstorm", so recursion stops after one level. For example, .../sandstorm_day falls
        // back to .../haze_day.zip or .json. Unlike the image lookup, a miss returns null.
        if (TextUtils.isEmpty(relativePathWithoutExtension)) {
            return null;
        }
        if (new File(StringHelper.concatTwo(relativePathWithoutExtension ,".zip")).exists()) {
            return StringHelper.concatTwo(relativePathWithoutExtension ,".zip");
        } else if (new File(StringHelper.concatTwo(relativePathWithoutExtension ,".json")).exists()) {
            return StringHelper.concatTwo(relativePathWithoutExtension ,".json");
        }
        if (relativePathWithoutExtension.contains("sandstorm")) {
            WeatherLog.error(TAG, "parseLottiePath sandstorm is replaced ==> haze");
            relativePathWithoutExtension = relativePathWithoutExtension.replace("sandstorm", "haze");
            return getExistingLottiePath(relativePathWithoutExtension);
        }
        return null;
    }

    // 查找文件
    public static String getExistingImagePath(String relativePathWithoutExtension) {
        // The first existing extension wins, in the order webp, png, jpg, svg, jpeg. The
        // sandstorm-to-haze retry below works as in the animation lookup, but a miss returns ""
        // rather than null.
        if (TextUtils.isEmpty(relativePathWithoutExtension)) {
            return "";
        }
        if (new File(StringHelper.concatTwo(relativePathWithoutExtension ,".webp")).exists()) {
            return StringHelper.concatTwo(relativePathWithoutExtension ,".webp");
        } else if (new File(StringHelper.concatTwo(relativePathWithoutExtension ,".png")).exists()) {
            return StringHelper.concatTwo(relativePathWithoutExtension ,".png");
        } else  if (new File(StringHelper.concatTwo(relativePathWithoutExtension ,".jpg")).exists()) {
            return StringHelper.concatTwo(relativePathWithoutExtension ,".jpg");
        } else  if (new File(StringHelper.concatTwo(relativePathWithoutExtension ,".svg")).exists()) {
            return StringHelper.concatTwo(relativePathWithoutExtension ,".svg");
        } else  if (new File(StringHelper.concatTwo(relativePathWithoutExtension ,".jpeg")).exists()) {
            return StringHelper.concatTwo(relativePathWithoutExtension ,".jpeg");
        }
        if (relativePathWithoutExtension.contains("sandstorm")) {
            WeatherLog.error(TAG, "parsePathWithoutExtension sandstorm is replaced ==> haze");
            relativePathWithoutExtension = relativePathWithoutExtension.replace("sandstorm", "haze");
            return getExistingImagePath(relativePathWithoutExtension);
        }
        return "";
    }

    /**
     * Format file size.
     */
    public static String formatFileSize(long size) {
        String downloadFileSize = "";
        // Each unit branch is taken only when the value is at least 1 in that unit, so the two
        // forced decimals always follow a whole part. For example, 1536 gives 1.50KB and 2621440
        // gives 2.50MB. DecimalFormat uses the default locale's decimal separator.
        DecimalFormat format = new DecimalFormat("####.00");
        if (size >= 1073741824L) {
            float value = (float)size / 1024.0F;
            float value2 = value / 1024.0F;
            float result = value2 / 1024.0F;
            downloadFileSize = format.format(result) + "GB";
        } else if (size >= 1048576L) {
            float value = (float)size / 1024.0F;
            float result = value / 1024.0F;
            downloadFileSize = format.format(result) + "MB";
        } else if (size >= 1024L) {
            float result = (float)size / 1024.0F;
            downloadFileSize = format.format(result) + "KB";
        } else if (size <= 0) {
            downloadFileSize = "0B";
        } else {
            downloadFileSize = size + "B";
        }
        return downloadFileSize;
    }

}
