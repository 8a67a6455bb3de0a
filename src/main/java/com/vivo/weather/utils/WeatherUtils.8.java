package com.vivo.weather.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.evmerel.calendar.sdk.models.CalendarEvent;
import com.bumptech.glide.Glide;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Both arrays are parallel: entry i of detailStringIds is the title for the icon at entry i of
 * detailIconIds, so reorder or extend them together and keep their lengths equal.
 */
public class WeatherUtils {
    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");

    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");

    public static final ComponentName weatherReceiver = new ComponentName(
            "com.vivo.weather.provider",
            "com.vivo.weather.provider.dataParse.WeatherReceiver");

    /**
     * widget
     */
    public static final ComponentName widgetReceiver = new ComponentName("com.vivo.widgetweather",
            "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    private static ContentResolver contentResolver = null;

    private Context mContext = null;

    private HashMap<Integer, Integer> dressColorMap = new HashMap<Integer, Integer>();

    public final static int[] detailStringIds = {
            R.string.bodytemp,
            R.string.wind_direction, R.string.humidity_new,
            R.string.uv_index,
            R.string.visible_index,
            R.string.detail_pressure_title
    };
    public final static int[] detailIconIds = {
            R.drawable.feel_like_icon, R.drawable.wind_icon,
            R.drawable.humidity_icon, R.drawable.uv_index_icon,
            R.drawable.visibility_icon,
            R.drawable.pressure_icon
    };

    /**
     * Returns a Bitmap for a drawable resource: bitmap drawables give back their own bitmap,
     * vector drawables are drawn at intrinsic size, and any other type throws
     * IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Context context, @DrawableRes int drawableResId) {
        Drawable currentDrawable = ContextCompat.getDrawable(context, drawableResId);
        if (currentDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) currentDrawable).getBitmap();
        }
        if (currentDrawable instanceof VectorDrawable) {
            // The bitmap takes the vector's intrinsic size, so a 24x24 vector yields a 24x24
            // ARGB_8888 bitmap whatever the screen needs.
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
     * Sets a two-state image: pressed shows the bitmap at 70% of the given alpha, otherwise at the
     * given alpha; an alpha of -1 means no alpha was given.
     */
    public static void setPressedStateImage(Bitmap bytes, ImageView dressImage, int alpha, Context mContext) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // Two separate drawables are built from the same bitmap so each state keeps its own alpha.
        Drawable darkDrawbale = (Drawable) new BitmapDrawable(mContext.getResources(), bytes);
        Drawable mdrawable = (Drawable) new BitmapDrawable(mContext.getResources(), bytes);
        if (alpha != -1) {
            // For example, alpha 200 gives a pressed alpha of 140; the cast truncates.
            darkDrawbale.setAlpha((int) (alpha * 0.7));
            mdrawable.setAlpha(alpha);
        } else {
            // With alpha -1 the pressed copy is 178 (255 * 0.7 truncated) and the normal copy
            // keeps full opacity.
            darkDrawbale.setAlpha((int) (255 * 0.7));
        }
        // The pressed state must be added first, because a StateListDrawable uses the first state
        // that matches.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                darkDrawbale);
        stateDrawable.addState(
                new int[]{-android.R.attr.state_pressed},
                mdrawable);
        dressImage.setImageDrawable(stateDrawable);
    }

    /**
     * True only when the queried package is installed and its metadata holds this key set to true;
     * a missing package, missing metadata or missing key gives false.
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
                    LogUtils.info("WeatherUtils", "supportNewsDeepLink:" + supportNewsDeepLink);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("WeatherUtils", "supportNewsDeepLink:" + e.getLocalizedMessage());
        }
        return supportNewsDeepLink;
    }

    /**
     * matches() requires the whole trimmed string to fit the pattern, not just a part of it; a
     * null url throws before the pattern is used.
     */
    public static boolean isHttpUrl(String url) {
        String strRegex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
                + "([.][a-z0-9]{0,}+|/?)";
        Pattern pattern = Pattern.compile(strRegex.trim());
        boolean isHttpUrl = pattern.matcher(url.trim()).matches();
        LogUtils.info("WeatherUtils", "isHttpUrl:" + isHttpUrl);
        return isHttpUrl;
    }

    /**
     * Returns "" when there is no active, available network, "wifi" when Wi-Fi is connected or
     * connecting, otherwise a mobile generation label.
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
            // The Wi-Fi state is checked even when the active network is another type, so a
            // connecting Wi-Fi still reports "wifi".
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
                    // Unknown and unlisted network types are reported as "4g", the same as LTE.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        ret = "4g";
                        break;
                }
        }

        return ret;
    }

    /**
     * Returns "0" with no active, available network, "2" for Wi-Fi connected or connecting, and
     * "1" for any other active network.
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
     * Returns "" when the package is not installed or the lookup fails; otherwise the package's
     * versionName as given.
     */
    public static String getAppVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);

            versionName = packInfo.versionName;
        } catch (Exception e) {
            LogUtils.debug("WeatherUtils", "getAppVersionCode err," + e.getMessage());
        }
        return versionName;
    }

    /**
     * clickType 1 opens url as a view intent and falls back to h5Url in the browser package if
     * that fails; 2 opens url in WebActivity; 3 opens url in the browser package. Any other value
     * starts nothing and logs a null intent.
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
                    LogUtils.error("WeatherUtils",
                            "handleForPropDeepLink() exception:" + e.getMessage());
                    // The fallback runs only when h5Url is non-null; otherwise the failed click is
                    // just logged.
                    if (h5Url != null) {
                        LogUtils.info("WeatherUtils", "h5url = " + h5Url);
                        mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5Url));
                        mIntent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(mIntent);
                        } catch (Exception e2) {
                            LogUtils.error("WeatherUtils",
                                    "handleForPropDeepLink() exception2:" + e2.getMessage());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("WeatherUtils",
                            "handleForPropDeepLink() exception3:" + e.getMessage());
                    if (h5Url != null) {
                        LogUtils.info("WeatherUtils", "h5url = " + h5Url);
                        mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5Url));
                        mIntent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(mIntent);
                        } catch (Exception e3) {
                            LogUtils.error("WeatherUtils",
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
                    LogUtils.error("WeatherUtils",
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
                    LogUtils.error("WeatherUtils",
                            "handleForPropDeepLink() exception6:" + e.getMessage());
                }
            }
                break;
        }

        LogUtils.info("WeatherUtils", "handleForPropDeepLink , url = " + url + ", intent = " + mIntent);
    }

    /**
     * articleSource 2 opens the article through the deep link path; 1 and every other value open
     * the url in WebActivity.
     */
    public void setNewsClick(NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean bean) {
        if (bean == null) {
            return;
        }

        final String url = bean.getUrl();
        // 后台的标识，是整型数字
        final int articleSource = bean.getArticleSource();
        bean.getArticleNo();
        LogUtils.info("WeatherUtils",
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

    private void openIndexWebPage(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_from_index", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Falls back to WebActivity with the bean's url when the deep link is not supported or the
     * deep link intent cannot be started.
     */
    private void openNewsInHiboard(Context context, NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean bean) {
        if (isNewsDeepLinkSupported(context)) {
            String str = "";
            try {
                // URL-safe, unpadded, unwrapped Base64 keeps the JSON usable as one query value;
                // if encoding fails the parameter is sent empty.
                str = Base64.encodeToString(bean.toJson().getBytes(),
                        Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            } catch (Exception e) {
                LogUtils.error("WeatherUtils", "encodeString exception:" + e.getMessage());
            }

            // A deep link given by the bean takes precedence; only when it is empty is one built
            // from the encoded JSON, choosing the external form when that metadata flag is set.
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
                LogUtils.error("WeatherUtils", "跳转hiboard失败，error = " + e.getMessage());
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
        // LatLng takes latitude first, then longitude.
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
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        LatLng desLatLng = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(sourceLatLng)
                .convert();
        return desLatLng;
    }

    /**
     * Parses a hex color such as "0xFF112233": the "0x" is removed, the rest parsed as a long so
     * values with the top bit set fit, then cast to int, giving -15654349. Returns -1 on empty or
     * bad input, which is the same value "FFFFFFFF" parses to.
     */
    public static int parseColor(String color) {
        int colorValue = -1;
        if (!TextUtils.isEmpty(color)) {
            try {
                colorValue = (int) Long.parseLong(color.replace("0x", ""), 16);
            } catch (Exception e) {
                LogUtils.error("WeatherUtils", "parseColor error " + e.getMessage());
            }
        }
        return colorValue;
    }

    /**
     * Stores where the launch came from, in this order of precedence: a come_from query parameter
     * on the data Uri, a launcher category, the notify extra, the widget extra, then a come_from
     * string extra. When none gives a value, the stored value is left unchanged.
     */
    public void setComeFrom(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            LogUtils.debug("WeatherUtils", "setComeFrom intent bundle:" + intent.getExtras());
            String comeFrom = "";
            Uri uri = intent.getData();
            LogUtils.debug("WeatherUtils", "deeplink data:" + uri);
            if (uri != null) {
                comeFrom = uri.getQueryParameter("come_from");
                LogUtils.debug("WeatherUtils", "deeplink comeFrom:" + comeFrom);
            }

            if (TextUtils.isEmpty(comeFrom)) {
                try {
                    // Only the first category is checked; when the intent has no categories the
                    // copy throws and the inner catch skips this step.
                    List<String> categorys = new ArrayList<>(intent.getCategories());
                    if (!categorys.isEmpty() && Intent.CATEGORY_LAUNCHER.equals(categorys.get(0))) {
                        comeFrom = "launcher";
                    }
                }catch (Exception e){
                    LogUtils.error("WeatherUtils", "setComeFrom exception:" + e.getStackTrace());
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
                WeatherApplication.getInstance().setComeFrom(comeFrom);
            }
            LogUtils.debug("WeatherUtils", "setComeFrom:" + comeFrom);
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "setComeFrom Exception :" + e.getMessage());
        }
    }

    /**
     * 格式化温度
     * 阿拉伯语：含温度单位时插入从右到左标记
     */
    public static String formatTemperatureForLocale(Context context, String str) {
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

    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed() exists only from API 17, so older versions rely on null and isFinishing()
        // alone.
        return activity == null ||
                activity.isFinishing() ||
                ((Build.VERSION.SDK_INT >= 17) && activity.isDestroyed());
    }

    /**
     * Same pressed-state scheme as setPressedStateImage, but always full alpha normally and 178
     * when pressed, set as the view's background.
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
        String time = "";
        try {
            Date mDate;
            if(date != null){
                mDate = new Date(date.getTime() + number * 86400000L);
            }else {
                mDate = new Date(System.currentTimeMillis() + number * 86400000L);
            }
            // SimpleDateFormat uses the default time zone, so the day boundary follows the device
            // setting.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            time = dateFormat.format(mDate);
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "getDateStr error : " + e.getMessage());
        }
        return time;
    }

    /**
     * @param number 0:今天 1：明天
     */
    public static String getDateStrOrEmpty(int number,Date date) {
        return StringUtils.getOrDefault(getDateStr(number,date), "");
    }

    public static final String[] holidayNames = new String[]{"元旦", "除夕", "春节", "清明节",
            "劳动节", "端午节", "中秋节", "国庆节"};

    /**
     * Keeps events whose first title equals one of holidayNames exactly; since those names are
     * distinct, each event is added at most once, in input order. An empty list gives an empty
     * list.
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
     * Same lookup as isNewsDeepLinkSupported with a separate metadata key; false when the package
     * or key is absent.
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
                    LogUtils.info("WeatherUtils", "supportExternalNewsDeepLink:" + supportExternalNewsDeepLink);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("WeatherUtils", "supportExternalNewsDeepLink:" + e.getLocalizedMessage());
        }
        return supportExternalNewsDeepLink;
    }

    /**
     * mContext must be an Activity, since it is cast to reach the window. The dark-background
     * branch reads a system setting and uses the first flag value only when it is "1".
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
     * An empty url shows a fixed drawable instead of loading; load failures are only logged.
     */
    public void setIconFromUrl(Context context, ImageView imageView, String url) {
        LogUtils.info("WeatherUtils", "url:" + url);
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).into(imageView);
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_typhoon_path));
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "setIcon error " + e.getMessage());
        }
    }

    /**
     * Runs on the application executor, so the update happens after this method returns and errors
     * are only logged. Only rows whose local column equals "local" are updated.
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
                    LogUtils.error("WeatherUtils", "updateLocalCondition() exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Runs on the application executor. Each row whose time contains firstHourTime gets
     * firstHourIcon when it differs; the first row matching secondHourTime is updated the same way
     * and ends the scan, so later rows are never examined.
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
                            LogUtils.info("WeatherUtils", "time = " + time + ", icon = " + icon + ",firstHourIcon = " + firstHourIcon);
                            // The pic column is rewritten only when both icons are non-empty and
                            // different, which avoids needless updates.
                            if (!TextUtils.isEmpty(firstHourIcon) && !TextUtils.isEmpty(icon) && !firstHourIcon.equals(icon)) {
                                ContentValues values = new ContentValues();
                                values.put("pic", firstHourIcon);
                                mContext.getContentResolver().update(Weather.HourData.CONTENT_URI, values, "_id=" + id, null);
                            }
                        }
                        // A row matching both times gets both writes, and the second-hour icon is
                        // the one kept.
                        if (!TextUtils.isEmpty(secondHourTime) && !TextUtils.isEmpty(time) && time.contains(secondHourTime)) {
                            LogUtils.info("WeatherUtils", "time = " + time + ", icon = " + icon + ",secondHourIcon = " + secondHourIcon);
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
                LogUtils.error("WeatherUtils", "updateLocalHourDatas() exception:" + e.getMessage());
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
            }
        });
    }

    /**
     * Negative codes give ""; codes above 31 all map to the shared entry at index 32, so
     * condition_arrays needs at least 33 entries.
     */
    public String getConditionText(Context context, int iconCode) {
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
}
