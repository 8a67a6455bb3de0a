package com.vivo.weather.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.security.SecurityHelper;
import com.vivo.weather.R;
import com.vivo.weather.push.NotificationTimerTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public class WeatherUtils {

    private static long lastClickTime = System.currentTimeMillis();

    private HashMap<String, Integer> alertColorMap = new HashMap<String, Integer>();

    private HashMap<String, Integer> alertIconMap = new HashMap<String, Integer>();

    private SecurityHelper securityHelper = null;

    private HashMap<Integer, Integer> dressColorMap = new HashMap<Integer, Integer>();

    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");
    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city/hotcity");
    public static final ComponentName weatherReceiver = new ComponentName("com.vivo.weather.provider", "com.vivo.weather.provider.dataParse.WeatherReceiver");
    public static final ComponentName widgetReceiver = new ComponentName("com.vivo.widgetweather", "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    public static int[] uvLevelResIds = {R.string.uv_level_0, R.string.uv_level_1, R.string.uv_level_2, R.string.uv_level_3, R.string.uv_level_4};

    public String getWeatherConditionString(Context context, String text) {
        String[] dayAndNightWeather;
        String weatherType = "";
        try {
            // Input is one condition code or a "day*night" pair such as "3*7". Any failure (null
            // text, a non-numeric code, a split that does not give exactly two parts) returns ""
            // and never a half-built pair.
            if (text.contains("*")) {
                dayAndNightWeather = text.split("\\*");
                if (dayAndNightWeather != null && dayAndNightWeather.length == 2) {
                    String dayWeather = dayAndNightWeather[0];
                    String nightWeather = dayAndNightWeather[1];
                    weatherType = getConditionText(context,Integer.parseInt(dayWeather))
                            + "*" + getConditionText(context,Integer.parseInt(nightWeather));
                }
            } else {
                weatherType = getConditionText(context,Integer.parseInt(text));
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "getWeatherConditionString Exception", e);
        }
        return weatherType;
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            LogUtils.warn("WeatherUtils", "blurBitmap bitmap is null");
            return null;
        }
        // The output size is fixed at 200x128 whatever the source size. The source bitmap is
        // recycled below, so callers must use only the returned bitmap.
        Bitmap blurBitmap = Bitmap.createBitmap(200, 128, Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(context);

        if (blurBitmap == null || rs == null) {
            return null;
        }

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, blurBitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        theIntrinsic.setRadius(25.f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(blurBitmap);
        // The context is destroyed once the result is copied back into blurBitmap, so the
        // allocations are not used after this.
        rs.destroy();
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return blurBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, String city) {
        if (bitmap == null) {
            LogUtils.warn("WeatherUtils", "scaleBitmap origin is null");
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LogUtils.debug("WeatherUtils", "scaleBitmap: "+bitmap.getWidth()+"//"+bitmap.getHeight());
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) reqWidth) / width;
        float scaleHeight = ((float) reqHeight) / height;
        // Width and height scale independently, so the aspect ratio follows reqWidth:reqHeight and
        // the image is not letterboxed.
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                false);
        // The source is recycled. Callers must not touch the bitmap they passed in.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            LogUtils.warn("WeatherUtils", "getRoundedCornerBitmap bitmap is null");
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
        // The opaque round rect acts as a mask; its colour never reaches the output.
        canvas.drawRoundRect(rectf, radius, radius, paint);

        // SRC_IN keeps bitmap pixels only where the mask is opaque, so the mask must be drawn
        // before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return output;
    }

    public static void saveFoldStatus(Context context, boolean isFold, String longitude, String latitude) {
        SharedPreferences mPrefs = context.getSharedPreferences("weather_hour", 0);
        SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
        // The key is "<longitude>_<latitude>_fold_status" and must match getFoldStatus exactly,
        // including the trailing underscore.
        String locationKey = longitude + "_" + latitude + "_";
        mPrefsEditor.putBoolean(locationKey + "fold_status", isFold);
        mPrefsEditor.apply();
    }

    public static boolean getFoldStatus(Context context, String longitude, String latitude) {
        // A location with no saved state reads as folded.
        boolean defaultValue = true;
        SharedPreferences mPrefs = context.getSharedPreferences("weather_hour", 0);
        String locationKey = longitude + "_" + latitude + "_";
        return mPrefs.getBoolean(locationKey + "fold_status", defaultValue);
    }

    public static void scheduleTimeTask(Context context, Timer mTimer, String specificTime) {
        int specificTimeHour = 0;
        int specificTimeMinute = 0;

        // Expects "HH:mm". If parsing fails, whatever was parsed before the failure stays and the
        // rest is 0, e.g. "abc" schedules for 00:00.
        String[] dueTime = specificTime.split(":");
        try{
            specificTimeHour = Integer.parseInt(dueTime[0]);
            specificTimeMinute = Integer.parseInt(dueTime[1]);
        }catch(Exception e){
            LogUtils.error("WeatherUtils", "onNotificationArrived pare string error", e);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, specificTimeHour);
        calendar.set(Calendar.MINUTE, specificTimeMinute);
        calendar.set(Calendar.SECOND, 0);
        Date time = calendar.getTime();

        Date currentDate = new Date();
        // A time already past today moves to the same time tomorrow, so the task never fires
        // immediately for a stale time.
        if (time.before(currentDate)) {
            time = addDays(time, 1);
        }
        // With a null timer nothing is scheduled and the caller gets no error.
        if (mTimer != null) {
            mTimer.schedule(new NotificationTimerTask(context), time);
        }
    }

    public static Date addDays(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, amount);
        return calendar.getTime();
    }

    /**
     * This state is static and shared by every caller, so a tap anywhere counts against the next
     * tap elsewhere. Because lastClickTime starts at class load, a tap within 500 ms of that is
     * also rejected.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = Math.abs(currentTime - lastClickTime);
        // A rejected click does not update lastClickTime, so the 500 ms window counts from the
        // last accepted click. Math.abs makes a wall clock set backwards act as a long gap rather
        // than a negative one.
        if (timeInterval < 500) {
            LogUtils.debug("WeatherUtils","isFastClick currentTime:" + currentTime + ", mLastClickTime:" + lastClickTime);
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static String getComfortIndexString(Context context, int index) {
        String result = "";
        switch (index) {
            case 0:
                result = context.getString(R.string.comfort_index0);
                break;
            case 1:
            // Index 6 shares the text of index 1. Any index not listed yields "".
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

    public static int blendColor(int color1, int color2, float ratio) {
        float r1 = Color.red(color1);
        float g1 = Color.green(color1);
        float b1 = Color.blue(color1);

        float r2 = Color.red(color2);
        float g2 = Color.green(color2);
        float b2 = Color.blue(color2);

        // Linear blend per channel, truncated, e.g. red 255 to 0 at ratio 0.5 gives 127. Alpha is
        // dropped and the result is always opaque.
        int r = (int) (r1 + (r2 - r1) * ratio);
        int g = (int) (g1 + (g2 - g1) * ratio);
        int b = (int) (b1 + (b2 - b1) * ratio);

        return Color.rgb(r, g, b);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The returned wrapper carries the tint, so callers must use it instead of the drawable
        // they passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * @return 开机超过3小时返回 true
     */
    public static boolean isDeviceUptimeOver3Hours() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        LogUtils.debug("WeatherUtils", "elapsedRealtime" + elapsedRealtime);
        // 3 h = 3 * 60 * 60 * 1000 = 10800000 ms. elapsedRealtime also counts time spent asleep.
        return elapsedRealtime > 10800000;
    }

    public static boolean isNightModeUsed(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "vivo_nightmode_used", 0) == 1;
    }

    public static boolean isHapticFeedbackEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
    }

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

    public static boolean isAssetFileExist(Context context, String bundleName, String fileName) {
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(fileName))
            return false;

        AssetManager assetManager = context.getAssets();
        if (assetManager == null)
            return false;

        try {
            // list() returns only direct entries of the folder, so fileName must not contain a
            // subpath.
            String fileList[] = assetManager.list(bundleName);
            for (String name : fileList) {
                if (fileName.equals(name))
                    return true;
            }
        } catch (IOException exception) {
            LogUtils.error("WeatherUtils", "fail to is asset file exist, exception is ", exception);
        }
        return false;
    }

    public static String getPrivacyPolicyUrl(Context context) {
        if (context == null)
            return "";

        String privacyPolicyPath = null;
        String finalPrivacyPolicyPath = null;
        // Locale.toString() gives forms like "zh_CN", so the folder is html/zh_CN.
        String locale = Locale.getDefault().toString();

        privacyPolicyPath = "html/" + locale;
        LogUtils.debug("WeatherUtils", "getUrlPrivacyPolicyCN path: " + privacyPolicyPath);

        // Falls back to en_US without checking that it exists, so html/en_US must always ship the
        // file.
        if (!isAssetFileExist(context, privacyPolicyPath, "weather_privacy_policy.html"))
            privacyPolicyPath = "html/en_US";

        finalPrivacyPolicyPath = "file:///android_asset/" + privacyPolicyPath + "/weather_privacy_policy.html";
        LogUtils.debug("WeatherUtils", "Privacy Policy final asset path: " + finalPrivacyPolicyPath);

        return finalPrivacyPolicyPath;
    }

    public static String getUserInstructionUrl(Context context) {
        if (context == null)
            return "";
        String userInstructionPath = null;
        String finalUserInstructionPath = null;
        String locale = Locale.getDefault().toString();

        userInstructionPath = "html/" + locale;
        LogUtils.debug("WeatherUtils", "getUrlUserInstructionCN path: " + userInstructionPath);

        // Same fallback rule as the privacy policy: html/en_US must contain this file.
        if (!isAssetFileExist(context, userInstructionPath, "weather_user_instructions.html"))
            userInstructionPath = "html/en_US";

        finalUserInstructionPath = "file:///android_asset/" + userInstructionPath + "/weather_user_instructions.html";
        LogUtils.debug("WeatherUtils", "User Instruction final asset path: " + finalUserInstructionPath);

        return finalUserInstructionPath;
    }

    public static int measureTextWidth(String str, Paint paint) {
        int returnValue = 0;
        if(null != paint) {
            Rect rect = new Rect();
            // getTextBounds gives the tight ink box, which can be narrower than the advance width
            // from measureText. A null paint yields 0.
            paint.getTextBounds(str, 0, str.length(), rect);
            returnValue = rect.width();
        }
        return returnValue;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled = true;
    public static void applyNightModeScript(Context context, boolean isNightMode, WebView webView) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.night_mode_js);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = in.readLine()) != null) {
                // readLine strips line breaks. Putting them back stops a "//" comment in the
                // script from hiding the lines that follow it.
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            LogUtils.warn("WeatherUtils", "e = " + e.getMessage());
        } finally {
            try {
                inputStream.close();
            } catch (IOException e2) {
                LogUtils.warn("WeatherUtils", "e = " + e2.getMessage());
            }

            try {
                in.close();
            } catch (IOException e) {
                LogUtils.warn("WeatherUtils", "e = " + e.getMessage());
            }
        }
        // The script is loaded before either toggle call, and the toggle calls below depend on it.
        webView.loadUrl("javascript:" + builder.toString());
        LogUtils.info("WeatherUtils", "isNightMode = " + isNightMode + "js = " + builder.toString());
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
        // Ranges: 0–2 gives 0, 3–5 gives 1, 6–7 gives 2, 8–10 gives 3, 11 and above gives 4. The
        // level indexes uvLevelResIds. A negative index gives -1, so check for it before indexing.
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
}
