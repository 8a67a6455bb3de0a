package com.vivo.weather.utils;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherCityAddActivity;
import com.vivo.weather.WeatherCityAddActivityOver;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.independent.utils.OSUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.theme.ThemeResourceHelper;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WeatherUtils {

    private static long lastClickTime = System.currentTimeMillis();

    private static ContentResolver contentResolver = null;
    
    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");
    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");

    public static final ComponentName weatherReceiver = new ComponentName("com.vivo.weather.provider",
            "com.vivo.weather.provider.dataParse.WeatherReceiver");
    public static final ComponentName widgetReceiver = new ComponentName("com.vivo.widgetweather",
            "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    public static int []uvLevelResIds = new int[] { R.string.uv_level_0, R.string.uv_level_1,
            R.string.uv_level_2, R.string.uv_level_3, R.string.uv_level_4
    };
    /**
     * Read once when the class loads; the activity class chosen just below depends on this value.
     */
    public static boolean overseas = "yes".equals(OSUtils.getProperty("ro.vivo.product.overseas", ""));
    public static String productSeries = ReflectionUtils.getProductSeries();
    public static Class cityAddActivityClass = WeatherUtils.overseas ? WeatherCityAddActivityOver.class : WeatherCityAddActivity.class;

    public static final boolean isPd1901 = isPd1901Device();
    
    /**
     * Overseas builds allow at most 8 cities and the others 15.
     */
    public static int maxCityCount = overseas ? 8 : 15;
    public static int defaultCityCount = 8;

    // Whether the no-network dialog is currently showing.
    private static boolean initialized = false;
    public static ExecutorService executor = Executors.newCachedThreadPool();
    
    private Context context = null;
    private Resources resources = null;

    private HashMap<Integer, Integer> weatherIconMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> aqiIconMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> resourceIdMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mAssistantMapGirl = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> mAssistantMapBoy = new HashMap<Integer, Integer>();
    
    private static final String TAG = "WeatherUtils";
    private static final String KEY_DRESS_ASSISTANT_STATUS = "dress_assistant_status";
    private static final String KEY_DRESS_ASSISTANT_VALUE = "dress_assistant_value";

    /**
     * Create name using current time. Used to create imagefile.
     */
    public String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The literal IMG prefix is quoted so the formatter does not read it as a pattern; the
        // rest is local date and time to the second, so two files made within the same second get
        // the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = dateFormat.format(date);
        return filename;
    }

    public void deleteFilesExcept(File dirPath, File whiteList) {
        File []filePaths = dirPath.listFiles();
        // listFiles returns null for a plain file or an unreadable path, and in that case nothing
        // is deleted.
        if (null != filePaths) {
            for (File filePath : filePaths) {
                if (filePath.isDirectory()) {
                    deleteFilesExcept(filePath, whiteList);
                    // The recursive call runs first because File.delete cannot remove a directory
                    // that still has entries.
                    try {
                        // Only the entry whose path string matches the whitelist exactly is kept;
                        // the contents of a whitelisted directory are still removed by the
                        // recursive call.
                        if(!filePath.toString().equals(whiteList.toString())) {
                            filePath.delete();
                        }
                    } catch (Exception e) {
                        LogUtils.debug(TAG, e.getMessage());
                    }
                } else {
                    if (filePath.exists()) {
                        deleteFilesExcept(filePath, whiteList);
                        try {
                            if(!filePath.toString().equals(whiteList.toString())) {
                                filePath.delete();
                            }
                        } catch (Exception e) {
                            LogUtils.debug(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
    }

    private void loadAssistantIcons() {
        // Both maps are filled together, so when either one is empty the lookup runs again for
        // both and overwrites the same keys.
        if(mAssistantMapGirl.size() == 0 || mAssistantMapBoy.size() == 0) {
            final int iconCount = 7;
            String noNeedUmbrella = resources.getString(R.string.assistant_umbrella_no);
            String needUmbrella = resources.getString(R.string.assistant_umbrella_off);
            String recommandUmbrella = resources.getString(R.string.assistant_umbrella_open);
            int indexLevel = 0;
            // Drawables are looked up in the same package that supplied the umbrella strings, so a
            // theme package that overrides those strings also supplies the matching icons.
            String skin = resources.getResourcePackageName(R.string.assistant_umbrella_no);
            // Keys run from 1 to 21: the no-umbrella icons for levels 0..6 get keys 1..7, the
            // need-umbrella icons 8..14 and the open-umbrella icons 15..21.
            for(indexLevel = 0; indexLevel < iconCount; indexLevel++){
                // The drawable name is built from the text of a string resource, so changing those
                // strings also changes which icons are found; getIdentifier returns 0 when no
                // drawable has that name.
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
        LogUtils.debug(TAG, "mAssistantMapGirl = " + mAssistantMapGirl + ", mAssistantMapBoy = " + mAssistantMapBoy);
    }

    /**
     * get status of dress assistant switch.
     *
     * @return status.
     */
    public boolean isDressAssistantEnabled() {
        boolean enabled = false;
        // Overseas builds always report false, whatever is stored.
        if (!overseas) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // When nothing has been saved yet, the Y and Z product series start with the assistant
            // on and all other series start with it off.
            if (isSpecialProductSeries()) {
                enabled = prefs.getBoolean(KEY_DRESS_ASSISTANT_STATUS, true);
            } else {
                enabled = prefs.getBoolean(KEY_DRESS_ASSISTANT_STATUS, false);
            }
        }
        LogUtils.debug(TAG, "dress_assistant_status = " + enabled);
        return enabled;
    }

    /**
     * set status of dress assistant switch.
     *
     * @param isDressAssistant status.
     */
    public void setDressAssistantStatus(final boolean isDressAssistant) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The preference is updated right away for readers in this process, and the provider row
        // is then updated off the calling thread.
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
                    // Only the row with _id 1 is updated; a failure is logged and the preference
                    // is not rolled back.
                    contentResolver.update(Weather.Localweather.CONTENT_URI,
                                           cv, "_id=1", null);
                } catch (Exception e) {
                    LogUtils.error(TAG, "setAssistantStatus e="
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
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1 when no value has been stored.
        int isDress = prefs.getInt(KEY_DRESS_ASSISTANT_VALUE, 1);
        LogUtils.debug(TAG, "dress_assistant_value = " + isDress);
        return isDress;
    }

    /** set value of dress assistant switch.
     */
    public void setDressAssistantValue(final int isDressAssistant) {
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
                    LogUtils.error(TAG, "setAssistantValue e="
                              + e.getMessage());
                }
            }
        });
    }
    
    // About No Network Dialog
    
    public static void showNoNetworkDialog(final Context context) {
        // The flag is static, so at most one no-network dialog is shown at a time across all
        // contexts.
        if (initialized)
            return;
        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initialized = false;
                final Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
                // The context may not be an Activity, so the settings screen needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    LogUtils.debugThrowable(TAG, "showNoNetworkDialog Exception", ex);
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
                LogUtils.info("showNoNetworkDialog", "onCancel");
            }
        };
        int msgId;
        if (overseas) {
            msgId = R.string.no_network_msg_over;
        } else {
            msgId = R.string.no_network_msg;
        }
        // Set before the dialog is shown so that a second call made while it is open returns
        // early; every button and the cancel path clear it again.
        initialized = true;
        DialogHelper.showDialog(context, R.string.no_network_title, msgId,
                R.string.no_network_setnetwork, -1, R.string.cancel, 
                ok, null, leftButton, listener, -1);
    }
    
    /**
     * For dismissals that do not go through the dialog's listeners; if the flag stays set, no
     * further dialog can be shown.
     */
    public static void resetNetworkDialogFlag() {
        initialized = false;
    }
    
    // About Event Collection
    
    public void collectSingleEvent() {
        LogUtils.debug(TAG, "CollectSingleEvent start");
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
                    // Each row overwrites the same keys, so only the last city is reported, with
                    // its cursor position appended to its name (the third row gives the name
                    // followed by "2").
                    enterParams.put("cityname", cityName + cursor.getPosition());
                    enterParams.put("cityid", cityId);
                } while (cursor.moveToNext());
                // citycount is put only when the query returned at least one row.
                enterParams.put("citycount", String.valueOf(cursor.getCount()));
            }
        } catch (Exception e) {
            LogUtils.debug(TAG, "CollectSingleEvent query order city err," + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        boolean isDress = isDressAssistantEnabled();
        int select = getDressAssistantValue();
        enterParams.put("cloth_status", String.valueOf(isDress));
        enterParams.put("choose_status", select + "");
        // 1 means the dress assistant is enabled and 2 means it is disabled.
        enterParams.put("notice_status", ((isDress ? 1 : 2)) + "");

        String skinName = ThemeResourceHelper.getResourceName(WeatherApplication.getInstance());
        String skinId = ThemeResourceHelper.getResourceId(WeatherApplication.getInstance());
        enterParams.put("res_name", skinName);
        enterParams.put("res_id", skinId);
        enterParams.put("temp_unit_status", String.valueOf(getTemperatureUnit()));
        // The report expires 30,000 ms after it is created.
        long expireTime = System.currentTimeMillis() + 30 * 1000;
        enterParams.put("status", PreferenceHelper.getBoolean("key_earthquake_switch_value", false) ? "1" : "0");
        // The stored form is zero-based and is reported one-based, so a stored 0 is sent as "1".
        enterParams.put("15pred_form", String.valueOf(1 + PreferenceHelper.getInt("daily_forecast_display_form", 0)));
        EventReporter.getInstance().reportSingleEvent(enterParams, "00110|014", expireTime, Long.parseLong("3000"));
        LogUtils.debug(TAG, "CollectSingleEvent end enterParams = " + enterParams);
    }

    public static void addLocaleCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather",
                Context.MODE_PRIVATE);
        int localeCount = sharedPreferences.getInt("locale_count", 0);
        localeCount++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("locale_count", localeCount);
        editor.apply();
        LogUtils.debug(TAG, "addLocaleCount localeCount = " + localeCount);
    }
    
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // A null process list, or a list without this package, is treated as foreground.
        if (runningProcesses == null) {
            return isInBackground;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                // A larger importance value means a less important process, so any state below
                // visible counts as background.
                if (processInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isInBackground = true;
                    LogUtils.debug(TAG, "background process:" + processInfo.processName);
                } else {
                    isInBackground = false;
                    LogUtils.debug(TAG, "not background process:" + processInfo.processName);
                }
                break;
            }
        }
        return isInBackground;
    }

    public static int getAppVersionCode(Context context, String packageName) {
        // Stays -1 when the package is not installed or the lookup throws.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            LogUtils.error(TAG, "getAppVersionCode err," + e.getMessage());
        }
        LogUtils.debug(TAG, "getAppVersionCode packagename:" + packageName + ", versionCode = " + versionCode);
        return versionCode;
    }

    private static boolean isPd1901Device() {
        String id = ReflectionUtils.getSystemProperties("ro.vivo.product.model", "");
        // Prefix match, so any model id that starts with PD1901 counts.
        boolean result = (null != id) && id.startsWith("PD1901");
        LogUtils.info(TAG, "isPD1901 : " + result);
        return result;
    }

    private static final String SPECIAL_PRODUCT_SERIES_Y = "Y";
    private static final String SPECIAL_PRODUCT_SERIES_Z = "Z";
    public static boolean isSpecialProductSeries() {
        return SPECIAL_PRODUCT_SERIES_Y.equals(productSeries) ||
               SPECIAL_PRODUCT_SERIES_Z.equals(productSeries);
    }

    public static boolean isAssistantBoxAdvChange(Context context, String cityID, String localCityID,String advId, String showDay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
        // Every assistant-box key for a city pair uses this same prefix, which
        // removeAssistantBoxInfo must match when it clears the entries.
        String key = cityID + "_" + localCityID + "_";
        Set<String> oldAdvIdSet = sharedPreferences.getStringSet(key + "advids", new HashSet<String>());
        String oldShowDay = sharedPreferences.getString(key + "advshowday", "");

        LogUtils.info(TAG, "isAssistantBoxAdvChange, oldAdvIdSet = " + oldAdvIdSet.toString() + ", advId = " + advId);
        LogUtils.info(TAG, "isAssistantBoxAdvChange, oldAdvShowDay = " + oldShowDay + ", advshowday = " + showDay);
        boolean isAdvChange = false;
        // An empty or different show day always counts as a change, whatever the ad ids are.
        if (TextUtils.isEmpty(showDay) || !showDay.equals(oldShowDay)) {
            sharedPreferences.edit().clear();
            isAdvChange = true;
        } else {
            boolean isChange = true;
            Iterator<String> iterator = oldAdvIdSet.iterator();
            String oldAdvId = "";
            while (iterator.hasNext()) {
                oldAdvId = iterator.next();
                // An empty advId never matches, so it always counts as a change; otherwise the ad
                // is unchanged only if its id is already in the stored set.
                if (!TextUtils.isEmpty(advId) && advId.equals(oldAdvId)) {
                    isChange = false;
                }
            }
            isAdvChange = isChange;
        }
        LogUtils.info(TAG, "isAssistantBoxAdvChange : " + isAdvChange);
        return isAdvChange;
    }

    public static boolean isShowDayChanged(Context context, String cityID, String localCityID,String showday) {
        boolean isShowChange = false;
        // An empty show day is never treated as a change and leaves the stored flags alone.
        if (!TextUtils.isEmpty(showday)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
            String key = cityID + "_" + localCityID + "_";
            String oldShowDay = sharedPreferences.getString(key + "showday", "");
            LogUtils.info(TAG, "isShowDayChange, oldShowDay = " + oldShowDay + ", showday = " + showday);
            if (!showday.equals(oldShowDay)) {
                isShowChange = true;
                // A new show day resets all four shown flags, so every box type can be shown
                // again.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(key + "isshowdress", false);
                editor.putBoolean(key + "isshowspf", false);
                editor.putBoolean(key + "isshowtempdiff", false);
                editor.putBoolean(key + "isshowTomWeather", false);
                editor.apply();
            }
        }
        LogUtils.info(TAG, "isShowDayChange : " + isShowChange);
        return isShowChange;
    }

    public static boolean isShowTimeChanged(Context context, String cityID, String localCityID, int showTime) {
        boolean isShowTimeChanged = false;
        // -1 means no show time; it is also the default for a missing entry, so a stored -1 is
        // never reported as a change.
        if (showTime != -1) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
            String key = cityID + "_" + localCityID + "_";
            int oldShowTime = sharedPreferences.getInt(key + "showtime", -1);
            LogUtils.info(TAG, "isShowTimeChange, oldShowTime = " + oldShowTime + ", showtime = " + showTime);
            if (showTime != oldShowTime) {
                isShowTimeChanged = true;
            }
        }
        LogUtils.info(TAG, "isShowTimeChange : " + isShowTimeChanged);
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
        boolean isshow =  false;
        // Type codes other than 1, 2, 3 and 8 always read as not shown.
        if (!TextUtils.isEmpty(type)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("weather_assistantbox", Context.MODE_PRIVATE);
            String key = cityID + "_" + localCityID + "_";
            isshow = sharedPreferences.getBoolean(key + type, false);
            LogUtils.info(TAG, "isAssistantBoxTypeShown, istypeshown = " + type + ", isshow :" + isshow);
        }
        return isshow;
    }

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
        LogUtils.debug(TAG, "removeAssistantBoxInfo " + key);
    }
    
    /**
     * This method handles wrapping to the new line.
     * @param textView Object represent string to wrap.
     * @return Wrapped string.
     */
    public String wrapTextToWidth(TextView textView) {
        String str = textView.getText().toString();
        Paint paint = textView.getPaint();

        // Padding is taken off so the wrap width matches the area where text is actually drawn.
        float labelTextWidth = textView.getWidth() - textView.getPaddingLeft()
                - textView.getPaddingRight();

        // Remove \r as we are only interested in \n.
        String[] lines = str.replaceAll("\r", "").split("\n");

        StringBuilder wrappedText = new StringBuilder();

        for (String s : lines) {

            if (paint.measureText(s) <= labelTextWidth) {
                wrappedText.append(s);
            } else {
                float currentWidth = 0;

                // Widths are summed one character at a time, so kerning between characters is not
                // counted, and the result can differ slightly from measuring the whole line at
                // once.
                for (int i = 0; i != s.length(); ++i) {
                    char ch = s.charAt(i);
                    currentWidth += paint.measureText(String.valueOf(ch));

                    if (currentWidth <= labelTextWidth) {
                        wrappedText.append(ch);
                    } else {
                        wrappedText.append("\n");
                        currentWidth = 0;
                        // Stepping back makes the character that overflowed start the next line
                        // instead of being dropped, so each wrapped line holds as many whole
                        // characters as fit.
                        --i;
                    }
                }
            }

            // End each line with \n.
            wrappedText.append("\n");
        }

        // Remove extra \n from the end, if the textView text does not end with \n.
        if (!str.endsWith("\n")) {
            // split drops trailing empty strings, so "ab\n" gives one line and becomes "ab\n"
            // again, while "ab" becomes "ab\n" and loses that final newline here.
            wrappedText.deleteCharAt(wrappedText.length() - 1);
        }

        return wrappedText.toString();
    }


    public int convertPxToDp(Context context,float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp: 47 px at density 3.0 is 15.67 and
        // becomes 16, while 46 px gives 15.33 and becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isRtlLayout() {
        int dir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return (dir == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Whether the weather app has been entered.
     *
     * @return entered or not
     */
    public boolean isWeatherAppEntered() {
        SharedPreferences prefs = context.getSharedPreferences("weather",
                Context.MODE_PRIVATE);
        boolean entered = prefs.getBoolean("weather_app_entered", false);
        LogUtils.debug(TAG, "weather_app_entered:" + entered);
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
                    // Extra source information is added only for hiboardnews deep links.
                    if (url.startsWith("hiboardnews")) {
                        intent.putExtra("come_from", "com.vivo.weather");
                        intent.putExtra("come_from_page", 13);
                    }
                    intent.putExtra("is_from_assistantbox", true); // 判断是否从
                    intent.putExtra("CITYID", cityid);
                    context.startActivity(intent);
                    isSuccess = "1";
                } catch (ActivityNotFoundException e) {
                    LogUtils.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception:" + e.getMessage());
                    isSuccess = "0";
                    actCode = "1";
                    if (h5url != null) {
                        LogUtils.info(TAG, "h5url = " + h5url);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5url));
                        intent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            LogUtils.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception2:" + ex.getMessage());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception3:" + e.getMessage());
                    isSuccess = "0";
                    actCode = "2";
                    if (h5url != null) {
                        LogUtils.info(TAG, "h5url = " + h5url);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5url));
                        intent.setPackage("com.vivo.browser");
                        try {
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            LogUtils.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception4:" + ex.getMessage());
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
                    LogUtils.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception5:" + e.getMessage());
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
                    LogUtils.error(TAG, "handleForAdvAsssistantBoxDeepLink() exception6:" + e.getMessage());
                    isSuccess = "0";
                }
                // Link types other than 1, 2 and 3 launch nothing, yet a result with isSuccess "0"
                // and an empty action code is still reported.
                break;
        }
        LogUtils.info(TAG, "handleForAdvAsssistantBoxDeepLink , url = " + url + ", intent = " + intent);
        ExposureReporter.getInstance().reportDeepLinkResult(astype, advid, showday, url, isSuccess, actCode);
    }
}
