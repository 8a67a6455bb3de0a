package com.vivo.weather.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.independent.utils.OSUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.Bidi;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WeatherUtils {

    /**
     * This is read once, when the class loads. Changing the property later has no effect until the
     * process restarts.
     */
    public static boolean overseas = "yes".equals(OSUtils.getProperty("ro.vivo.product.overseas", ""));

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

        // For the "--" placeholder no unit is added, so only the placeholder is drawn, at x 0.
        if (!"--".equals(temperature)) {
            tempLineUnit = res.getString(tempformat == 1 ? R.string.temperature_unit_fahrenheit : R.string.temperature_unit_celsius);
        }
        String finalStr = tempLine + tempLineUnit;
        // 右到左或混排时，单位绘制在数字之前，负号单独绘制在最后
        Bidi bidi = new Bidi(finalStr, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        if (bidi.isRightToLeft() || bidi.isMixed()) {
            BidiFormatter fmt = BidiFormatter.getInstance();
            tempLineUnit = fmt.unicodeWrap(tempLineUnit, TextDirectionHeuristics.RTL);
            // In right-to-left or mixed layout the minus sign is taken off the number and drawn
            // last, at the far right, after the unit and the digits.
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
            // Overseas, twice the unit width is reserved. In the left-to-right path one unit width
            // becomes left padding before the number, and the unit follows the number.
            if (overseas) {
                textWidthUnit *= 2;
                textWidthUnitForDrawOffset = textPaintUnit.measureText(tempLineUnit);
            }
        }

        // The width is the sum of the three measured widths. The height is only the number's
        // bounds, so each baseline is set at |top| to place glyph tops at row 0. An empty
        // temperature gives zero size, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap((int)(textWidth + textWidthUnit + textWidthMinus), mBounds.height(), Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        if (!TextUtils.isEmpty(tempLineUnit)) {
            // This path ignores the overseas padding. The unit starts at x 0, the number follows
            // at the unit's measured width, and the minus follows the number.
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

    private Context context = null;
    private static volatile WeatherUtils instance = null;

    private static ContentResolver contentResolver = null;

    private HashMap<String, Integer> alertColorMap = new HashMap<>();
    private HashMap<String, Integer> alertIconMap = new HashMap<>();

    private ArrayList<Integer> cachedIds = new ArrayList<>();
    private ArrayList<Integer> cachedIdList = new ArrayList<>();
    private HashMap<Integer, Integer> idMapA = new HashMap<>();
    private HashMap<Integer, Integer> idMapB = new HashMap<>();
    private HashMap<Integer, Integer> idMapC = new HashMap<>();
    private HashMap<Integer, Integer> idMapD = new HashMap<>();
    private HashMap<Integer, Integer> aqiIconMap = new HashMap<>();

    private HashMap<Integer, Integer> dressColorMap = new HashMap<>();

    public static final ComponentName widgetReceiver=new ComponentName(
            "com.vivo.widgetweather",
    "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    // 查询城市数据
    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");

    // 查询热门城市数据
    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");

    /**
     * 发送数据更新的广播
     */
    public static void sendDataChangeBroadcast() {
        // Sent twice. The implicit broadcast reaches dynamically registered receivers, and the
        // explicit one targets the widget's manifest receiver, which implicit broadcasts may not
        // reach on newer platform versions.
        WeatherApplication.getInstance().sendBroadcast(new Intent("com.vivo.weather.data.change"));
        Intent intent=new Intent("com.vivo.weather.data.change");
        intent.setComponent(widgetReceiver);
        WeatherApplication.getInstance().sendBroadcast(intent);
        sLog.i("WeatherUtils", "sendDataChangeBroadcast ###");
    }

    public static final Uri temperatureUnitUri = Uri.parse("content://com.vivo.weather.provider/localweather/temperatureunit");
    public static int[] uvLevelResIds = {R.string.uv_level_0, R.string.uv_level_1, R.string.uv_level_2, R.string.uv_level_3, R.string.uv_level_4};

    /**
     * 判断是否为低内存
     */
    public boolean isLowRamDevice() {
        SharedPreferences prefs = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
        int memory = prefs.getInt("memory", 0);
        sLog.d("WeatherUtils", "isLowRamDevice start " + memory);
        if(memory == 0) {
            // 首次从/proc/meminfo读取总内存(MB)并缓存
            FileReader localFileReader = null;
            BufferedReader localBufferedReader = null;
            try {
                localFileReader = new FileReader("/proc/meminfo");
                localBufferedReader = new BufferedReader(localFileReader, 8192);
                String line = localBufferedReader.readLine();
                if(!TextUtils.isEmpty(line)) {
                    // The first line of /proc/meminfo is "MemTotal:", a value and "kB". Field 1 is
                    // the kB count, and dividing by 1024 gives MB. For example 3906000 kB gives
                    // 3814 MB.
                    memory = Integer.parseInt(line.split("\\s+")[1]) / 1024;
                }
            } catch(IOException localIOException1) {
                sLog.e("WeatherUtils", "isLowRamDevice() exception:" + localIOException1.getMessage());
            } finally {
                try {
                    if (localBufferedReader != null) {
                        localBufferedReader.close();
                    }
                } catch (IOException localIOException6) {
                    sLog.e("WeatherUtils", "isLowRamDevice() exception:" + localIOException6.getMessage());
                }

                try {
                    if(localFileReader != null) {
                        localFileReader.close();
                    }
                } catch (Exception localException2) {
                    sLog.e("WeatherUtils", "isLowRamDevice() exception:" + localException2.getMessage());
                }
            }
            // The value is stored even when it is 0. Since 0 sends the next call down the read
            // path again, a failed read is retried each time.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("memory", memory);
            editor.apply();
        }

        // A result of 0 means the size is unknown and counts as not low. Low means 1 to 1024 MB.
        boolean ret = memory > 0 && memory <= 1024;
        sLog.d("WeatherUtils", "isLowRamDevice " + memory + ", ret:" + ret);
        return ret;
    }

    // 对输入法持有的View解引用
    public static void clearInputMethodReferences(Context context) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager == null) {
            return;
        }
        // These hidden fields of the input method manager can keep a destroyed window's views
        // alive. Each field is read by reflection. A failure on one field is logged and the loop
        // goes on.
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
                    // Only views whose context is the same object as the argument are released, so
                    // the Activity itself must be passed. The first view owned by another context
                    // ends the loop, and later fields are left untouched.
                    if (v_get.getContext() == context) {
                        f.set(mInputMethodManager, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                sLog.e("WeatherUtils", "isLowRamDevice() exception:" + t.getMessage());
            }
        }
    }
    //释放页面资源
    public static void unbindActivityViews(Activity activity) {
        if(activity !=null){
            //取出activity的内容View
            View view = activity.findViewById(android.R.id.content);
            // The content view is cast to ViewGroup. If it has no child, getChildAt returns null,
            // which unbindViewTree accepts.
            if(view != null){
                //释放其子View
                unbindViewTree(((ViewGroup) view).getChildAt(0));
            }
        }
    }
    // 释放viewTree
    public static void unbindViewTree(View view) {
        if(view == null) {
            return;
        }
        view.setBackground(null);
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        // Children are unbound before their parent is emptied.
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
        // Every cache is cleared and set to null, so this object must not be used for lookups
        // afterwards.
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
        // Dropping the static reference lets this object and its context be collected.
        instance = null;
    }

    /**
     * 获取版本号名称
     */
    public static String getVersionName(Context context) {
       String version = "";

       try {
           PackageManager packageManager = context.getPackageManager();
           String packageName = context.getPackageName();
           PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
           version = packageInfo.versionName;
       } catch (Exception e) {
           sLog.e("WeatherUtils", "getVersion err " + e.getMessage());
       }
       return version;
    }

    public void setManualCloseLbs(Context context, boolean flag) {
         SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
         defaultSharedPreferences.edit().putBoolean("manualCloseLbs", flag).apply();
    }

    public boolean getManualCloseLbs(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getBoolean("manualCloseLbs", false);
    }

    public static String getUtcTime(long cdt) {
        String utctime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        TimeZone utcTimeZone = TimeZone.getTimeZone("gmt");
        sdf.setTimeZone(utcTimeZone);
        // -1 means the current time. Formatting is always in GMT, whatever the device zone.
        if (cdt == -1) {
            cdt = System.currentTimeMillis();
        }
        // The pattern gives 12 characters, and keeping 11 drops the last minute digit. The result
        // therefore moves in 10-minute steps: minutes 30 to 39 all end in "3".
        utctime = sdf.format(new Date(cdt)).substring(0, 11);
        sLog.d("WeatherUtils", "getUTCTime, utctime = " + utctime);
        return utctime;
    }

    public static String parseDateToUtcString(String date_str) {
        String utctime = "";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
                Locale.US);
        ParsePosition pos = new ParsePosition(0);
        // Null input and unparsable input both give an empty string.
        if (date_str != null) {
            Date datetime = format.parse(date_str, pos);
            // Parsing with a ParsePosition does not throw. Failure shows up as a null result or a
            // set error index. Text after a valid date is ignored because the end index is not
            // compared to the length.
            if (datetime != null && pos.getIndex() > 0 && pos.getErrorIndex() == -1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                TimeZone utcTimeZone = TimeZone.getTimeZone("gmt");
                sdf.setTimeZone(utcTimeZone);
                // The first 11 characters of yyyyMMddHHmmss match getUtcTime's 10-minute
                // granularity, so both methods give comparable strings.
                utctime = sdf.format(datetime).substring(0, 11);
            }
            return utctime;
        } else {
            return "";
        }
    }

    /**
     * This returns 0 when there is no row or the query throws. That includes the case where
     * contentResolver was never set, since the NullPointerException is caught.
     */
    public int getTemperatureUnit() {
        int unit = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(Weather.Localweather.CONTENT_URI,
                new String[]{"temperatureunit"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                unit = cursor.getInt(0);
            }
        } catch (Exception e) {
            sLog.e("WeatherUtils", "getTemperatureUnit error: " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unit;
    }

    public void updateTemperatureUnit(final int unit) {
        // Nothing happens without a resolver. The work runs on the application executor, so the
        // caller returns before the value is written.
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
                        // The write happens only when the stored value differs. If the read fails,
                        // change stays false and nothing is written or broadcast.
                        change = unit_db != unit;
                    } catch (Exception e) {
                        sLog.e("WeatherUtils", "updateTemperatureUnit unit error: " + e.toString());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    sLog.i("WeatherUtils", "updateTemperatureUnit change = "+change);
                    if (change) {
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("temperatureunit",unit);
                            // Only the row with _id 1 is updated. The broadcast follows a
                            // successful update so listeners re-read the new unit.
                            contentResolver.update(Weather.Localweather.CONTENT_URI, cv, "_id=1", null);
                            sendDataChangeBroadcast();
                        } catch (Exception e) {
                            sLog.e("WeatherUtils", "updateTemperatureUnit local error: " + e.toString());
                        }
                    }
                }
            });
        }
    }

    public static String celsiusToFahrenheit(String celsius) {

        String fahrenheit = "--";
        // Empty, null or "--" input returns "--". Non-integer text such as "21.5" fails parseInt
        // and also returns "--".
        if (TextUtils.isEmpty(celsius) || celsius.contains("--")) {
            return fahrenheit;
        }

        try {
            // Rounds half away from zero: shift by 0.5 toward the sign, then cut the text at the
            // decimal point. For example "21" gives 69.8, then 70.3, then "70"; "-30" gives -22.0,
            // then -22.5, then "-22". Cutting the string truncates toward zero, so the
            // sign-dependent shift is what makes rounding symmetric.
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
            sLog.i("WeatherUtils", "CelsiusToFahrenheit error = "+e.getMessage());
        }
        return fahrenheit;
    }

    /**
     * Formatting with the default locale can turn ASCII digits into the locale's own digits. Null
     * or non-numeric input gives "--".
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

    public static void sendMobileLink(Context context, String weatherUrl, String title, int type, Map<String, String> envInfos) {
        boolean weatherWebViewFallBack = false;
        try {
            if (overseas) {
                Intent shortcutIntent = new Intent();
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                // An empty URL returns before the report code below, so no click or exposure is
                // reported in that case.
                if (TextUtils.isEmpty(weatherUrl)) {
                    sLog.d("WeatherUtils", "sendMobileLink but url is empty,return");
                    return;
                }
                String partnerUrl;
                // The partner parameter is joined with "&" when the URL already has a query and
                // with "?" otherwise.
                if (weatherUrl.contains("?")) {
                    partnerUrl = weatherUrl + "&partner=PARTNER_ID";
                } else {
                    partnerUrl = weatherUrl + "?partner=PARTNER_ID";
                }
                shortcutIntent.setData(Uri.parse(partnerUrl));
                context.startActivity(shortcutIntent);
            } else {
                if (TextUtils.isEmpty(weatherUrl)) {
                    sLog.d("WeatherUtils", "sendMobileLink but url is empty,return");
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
            // A failure to start either activity is caught here. It only sets the fallback flag,
            // which just the type 3 exposure report reads.
            sLog.d("WeatherUtils", "click to weatherWebView err," + e.getMessage());
            weatherWebViewFallBack = true;
        }

        //点击日志上报
        if (type == 1) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("title", title);
            params.put("link", weatherUrl);
            EventReporter.getInstance().reportEvent("001|009|01|014", params);
        } else if (type == 2) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("source", title);
            EventReporter.getInstance().reportEvent("001|014|01|014", params);
        } else if (type == 3) {
            ExposureReporter.getInstance().reportExposure(null, 1, (weatherWebViewFallBack ? 1 : 0));
        } else if (type == 4) {
            ExposureReporter.getInstance().reportDefaultExposure();
        } else if (type == 5) {
            EventReporter.getInstance().reportClick("2");
        }
    }
}
