/*
 * Static helpers used across the app. Weather-description methods map AQI, wind and UV numbers to
 * band indices, and their output ranges match the index ranges that the text methods accept.
 * parseIntProperty narrows its bounds and delegates to parseLongProperty for strict parsing of
 * system properties. Other methods compile OpenGL shaders and log GL errors, adjust views and edge
 * effects by SDK level, build a holiday config query on the URI from getUnifyConfigUri, and guard
 * a file upload. Shared state is two public static config holders plus two reflection fields that
 * isTraceEnabled fills lazily.
 */
package adbase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.EdgeEffectCompat;

import com.google.android.material.internal.ViewUtils;
import com.quadedor.news.base.config.ConfigSource;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.SystemPropertyUtils;
import com.vivo.weather.utils.WeatherLog;

import command.DelegateHolder;
import eventbus.MultiListener;
import query.QueryExecutor;
import query.QueryHandlerBase;
import query.QueryParams;
import kotlin.ranges.IntRange;
import scaleanim.ViewScaleAnimation;
import upload.UploadCallback;
import upload.UploadTask;
import utils.SystemUtils;
import app.wrapper.MultiTypeHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.WeakHashMap;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;

import vivo.util.VLog;

/**
 * Abstract with only static members, so it is used through the class name rather than an instance.
 */
public abstract class WeatherUtils {

    public static ConfigSource configSource;

    /** The news SDK's config fetcher; the first one built at start-up (brivoza/AdInitializer kind 2) is kept. */
    public static com.quadedor.news.base.config.KNConfigFetcher configFetcher;

    /**
     * Maps an integer mode value to a PorterDuff.Mode.
     *
     * @param imageTypeNumber The mode value to convert.
     * @return The matching PorterDuff.Mode, or {@code defaultMode} if the value is not recognized.
     */
    @Nullable
    public static PorterDuff.Mode toPorterDuffMode(int imageTypeNumber, @Nullable PorterDuff.Mode defaultMode) {
        // Values not listed, including 0 and negatives, return defaultMode, which may itself be
        // null, so callers must handle a null result. For example, 14 gives MULTIPLY and 4 gives
        // defaultMode.
        switch (imageTypeNumber) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * When ViewScaleAnimation.isLegacySdk is set, alpha is held by a per-view ViewScaleAnimation
     * kept in a WeakHashMap keyed by the view, so the cache entry can be dropped along with the
     * view. Otherwise the platform setAlpha is used directly.
     */
    public static void setViewAlpha(View view, float alpha) {
        if(ViewScaleAnimation.isLegacySdk) {
            WeakHashMap<View, ViewScaleAnimation> cache = ViewScaleAnimation.cache;
            ViewScaleAnimation mAnimation = cache.get(view);
            // A cached animation is reused only while it is still the view's current animation. If
            // another animation has replaced it, a new one is built and cached in its place.
            if(mAnimation == null || mAnimation != view.getAnimation()) {
                mAnimation = new ViewScaleAnimation(view);
                cache.put(view, mAnimation);
            }

            // Invalidates only when the value actually changes, and only if the animation's target
            // is still non-null, so repeated calls with the same alpha cause no redraw.
            if( mAnimation.alpha != alpha) {
                mAnimation.alpha = alpha;
                View v = (View) mAnimation.target.get();
                if(v != null) {
                    v.invalidate();
                }
            }

        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * Returns defaultValue when the property is absent or a SecurityException blocks reading it;
     * the default itself is not range-checked. A present value must be an optional sign followed
     * by decimal digits that fit in a long and lie within minValue..maxValue, otherwise
     * IllegalStateException is thrown.
     */
    public static final long parseLongProperty(String propertyName, long defaultValue, long minValue, long maxValue) {
        String value = null;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException unused) {
        }
        if (value != null) {
            checkRadixRange();
            int length = value.length();
            Long parsed = null;
            // An empty string skips parsing and leaves parsed null, so it throws below as an
            // unrecognized value.
            if (length != 0) {
                int index = 0;
                char charAt = value.charAt(0);
                boolean negative = false;
                long limit = -Long.MAX_VALUE;
                boolean valid = true;
                // Any first character below '0' is treated as a possible sign. A lone '-' or '+',
                // or any other such symbol, is rejected. A first character above '9' is not
                // handled here and fails later at the digit check.
                if (charAt < '0') {
                    if (length == 1) {
                        valid = false;
                    } else if (charAt == '-') {
                        negative = true;
                        // For negative input the bound becomes Long.MIN_VALUE, one step beyond
                        // -Long.MAX_VALUE. So "-9223372036854775808" parses, while
                        // "9223372036854775808" fails the overflow check.
                        limit = Long.MIN_VALUE;
                        index = 1;
                    } else if (charAt == '+') {
                        index = 1;
                    } else {
                        valid = false;
                    }
                }
                if (valid) {
                    // Digits are accumulated as a negative number to cover the full long range.
                    long result = 0L;
                    // -(Long.MAX_VALUE / 36)
                    long limitBeforeMul = -256204778801521550L;
                    for (; index < length; index++) {
                        int digit = Character.digit((int) value.charAt(index), 10);
                        if (digit < 0) {
                            valid = false;
                            break;
                        }
                        // The first time result passes the coarse -(Long.MAX_VALUE / 36) cutoff,
                        // the cutoff is tightened to limit / 10, which is -922337203685477580 for
                        // either sign. Passing the tightened cutoff means result * 10 would
                        // overflow, so the value is rejected.
                        if (result < limitBeforeMul) {
                            if (limitBeforeMul != -256204778801521550L) {
                                valid = false;
                                break;
                            }
                            limitBeforeMul = limit / 10;
                            if (result < limitBeforeMul) {
                                valid = false;
                                break;
                            }
                        }
                        result *= 10;
                        // Compares result * 10 - digit with limit without computing it first, so
                        // nothing wraps around. For "42", result goes 0, -4, -40, -42, and the
                        // final negation yields 42.
                        if (result < limit + digit) {
                            valid = false;
                            break;
                        }
                        result -= digit;
                    }
                    if (valid) {
                        parsed = negative ? result : -result;
                    }
                }
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + value + '\'').toString());
            }
            long longValue = parsed;
            // The range check runs only after a successful parse. So "abc" and "999" with max 100
            // both throw IllegalStateException, but with different messages.
            if (minValue > longValue || longValue > maxValue) {
                throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + '\'').toString());
            }
            return longValue;
        }
        return defaultValue;
    }

    /**
     * Bit 4 of mask replaces minValue with 1, and bit 8 replaces maxValue with Integer.MAX_VALUE;
     * other bits are ignored. Because the bounds are ints, any value that passes the long range
     * check fits the final int cast.
     */
    public static int parseIntProperty(String propertyName, int defaultValue, int minValue, int maxValue, int mask) {
        int min = (mask & 4) != 0 ? 1 : minValue;
        int max = (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue;
        return (int) parseLongProperty(propertyName, defaultValue, min, max);
    }
    /**
     * Chooses between two content-provider authorities by the installed version code of a system
     * package. Version 40700 or higher selects the newer provider. A lower version, or a package
     * that is not installed, selects the older one, and the missing-package case also logs the
     * exception.
     */
    public static Uri getUnifyConfigUri(Context context) {
        String contentUri;
        PackageManager packageManager = context.getPackageManager();
        try {
            contentUri = packageManager.getPackageInfo("com.vivo.abe", 0).versionCode >= 40700
                    ? "content://com.vivo.abe.unifiedconfig.provider/configs"
                    : "content://com.vivo.daemonservice.unifiedconfigprovider/configs";
        } catch (PackageManager.NameNotFoundException e) {
            VLog.e("UnifyConfigResolver", "fail to package code, exception is ", e);
            contentUri = "content://com.vivo.daemonservice.unifiedconfigprovider/configs";
        }
        Uri uri = Uri.parse(contentUri);
        // ContentProvider.maybeAddUserId is a hidden platform method, so it is reached by
        // reflection with user id 0, and the result is cast to Uri.
        return (Uri) SystemUtils.invokeStaticMethod("android.content.ContentProvider", "maybeAddUserId", new Class[]{Uri.class, int.class}, new Object[]{uri, 0});
    }
    /**
     * Sends one query, with four fixed selection arguments, to the URI from getUnifyConfigUri.
     * Nothing is returned here; the delegate travels inside QueryParams to QueryExecutor.run.
     */
    public static void startHolidayQuery(WeatherApplication application, DelegateHolder delegate) {
        QueryHandlerBase queryHandler = new QueryHandlerBase(application);
        Uri uri = getUnifyConfigUri(application);
        String[] selectionArgs = {
                "Calendar",
                "1",
                "10.0",
                "calendar_holiday"
        };

        QueryParams params = new QueryParams();
        params.queryType = 6;
        params.resolver = queryHandler.context.getContentResolver();
        params.handler = queryHandler.handler;
        params.flags = 0;
        params.selection = null;
        params.uri = uri;
        params.projection = null;
        params.selectionArgs = selectionArgs;
        params.sortOrder = null;
        params.delegate = delegate;

        QueryExecutor.run(params);
    }

    /**
     * An illegal module id, a null payload or a size rejected by RuleUtil reports code 6 to the
     * callback synchronously and starts no task. Otherwise the callback is wrapped in a
     * MultiTypeHolder with the value 5 and the task is executed. The callback must be non-null on
     * both paths.
     */
    public static void uploadModuleFile(String moduleId, String key, byte[] data, String fileName, UploadCallback callback) {
        if (!RuleUtil.isLegalModuleId(moduleId) || data == null || !RuleUtil.isLegalFileSize(data.length)) {
            callback.onResult(6);
            return;
        }
        UploadTask uploadTask = new UploadTask(moduleId, key, data, fileName, new MultiTypeHolder(callback, 5));
        uploadTask.execute();
    }

    /**
     * The message comes first and the condition second; a false condition throws
     * IllegalArgumentException carrying that message.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Logs the current GL error, if one occurred.
     */
    public static void checkGlError() {
        // glGetError returns and clears one recorded error flag per call, so only one error is
        // logged even if several are pending. It must run on the thread that holds the current GL
        // context.
        int errorCode = GLES20.glGetError();
        if (errorCode != GLES20.GL_NO_ERROR) {

            WeatherLog.error("ES30_ERROR", "glAttachShader: glError " + errorCode);
        }
    }

    public static void requireNonNull(Object arg) {
        requireNonNullWithMessage(arg, "Argument must not be null");
    }

    public static void requireNonNullWithMessage(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The radix is fixed at 10 and compared only with the lower bound 2 of the range 2..36, so
     * with these constants the method returns without throwing. parseLongProperty calls it before
     * parsing.
     */
    public static void checkRadixRange() {
        IntRange intRange = new IntRange(2, 36);
        int radix = 10;
        if (radix < intRange.getFirst()) {
            throw new IllegalArgumentException("radix 10 was not in valid range " + intRange);
        }
    }

    public static void applyWindowInsets(View view, @NonNull ViewUtils.OnApplyWindowInsetsListener paddingListener) {
        int paddingStart = ViewCompat.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();
        // 记录视图初始的内边距
        ViewUtils.RelativePadding initialPadding = new ViewUtils.RelativePadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

        // 设置窗口插入监听，并传入初始内边距
        MultiListener listener = new MultiListener(paddingListener, 9, initialPadding);
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);

        // 已附加到窗口则直接请求应用插入，否则在附加到窗口时再处理
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            ViewUtils.requestApplyInsetsWhenAttached(view);
        }
    }

    /**
     * Uses the display density from the context's resources. For example, 16 dp at density 2.0
     * gives 32.0f px, and the result is not rounded.
     */
    public static float dpToPx(int dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * An index of 0..5 selects from a string array that must hold at least six entries; any other
     * value yields "--". Under the zh-CN locale, levels 0 and 1 get an extra prefix string.
     */
    public static String getWeatherLevelText(int weatherLevel, WeatherApplication application) {
        String[] levels = application.getResources().getStringArray(2130903062);
        boolean validLevel = weatherLevel >= 0 && weatherLevel <= 5;
        String levelText = validLevel ? levels[weatherLevel] : "--";

        if (isChineseLocale()) {
            if (weatherLevel == 0 || weatherLevel == 1) {
                levelText = application.getResources().getString(2131690016)+levelText;
            }
        }
        return levelText;
    }

    /**
     * Bands are 0–50 → 0, 51–100 → 1, 101–150 → 2, 151–200 → 3, 201–300 → 4 and 301–500 → 5; below
     * 0 or above 500 gives -1. For example, 120 gives 2 and 501 gives -1.
     */
    public static int getAqiLevel(int aqi) {
        if (aqi < 0 || aqi > 500) {
            return -1;
        }

        if (aqi <= 50) {
            return 0;
        } else if (aqi <= 100) {
            return 1;
        } else if (aqi <= 150) {
            return 2;
        } else if (aqi <= 200) {
            return 3;
        } else if (aqi <= 300) {
            return  4;
        } else {
            return 5;
        }
    }

    /**
     * Prefers the android.R.id.content container under the view's root. Without one, it falls back
     * to the root when that is a ViewGroup other than the view. It returns null when view is null,
     * or when the view is itself the root and has no content container.
     */
    public static ViewGroup findRootContentView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            return contentView;
        }
        if (rootView != view && (rootView instanceof ViewGroup)) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    /**
     * Below API 31 (S) the stretch distance is not available, so 0 is reported instead.
     */
    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? EdgeEffectCompat.getDistance(edgeEffect) : 0.0f;
    }

    /**
     * Accepts 0..2 and returns "--" otherwise. The prefix string is added only when the overseas
     * flag is false, the locale is zh-CN and the level is valid. Unlike getWeatherLevelText, every
     * valid level gets the prefix.
     */
    public static String getWindLevelDesc(int windLevel, WeatherApplication application) {
        String[] levels = application.getResources().getStringArray(2130903134);
        boolean validLevel = windLevel >= 0 && windLevel <= 2;
        String levelDesc = validLevel ? levels[windLevel] : "--";
        if(!com.vivo.weather.utils.WeatherUtils.overseas){
            if (isChineseLocale()) {
                if (!"--".equals(levelDesc)) {
                    levelDesc = application.getResources().getString(2131690017) + levelDesc;
                }
            }
        }
        return levelDesc;
    }

    /**
     * windPower 0–5 gives 0, 6–7 gives 1, 8 and above gives 2, and negatives give -1. For example,
     * 6 gives 1.
     */
    public static int getWindLevel(int windPower) {
        if (windPower < 0) {
            return -1;
        }

        if (windPower <= 5) {
            return 0;
        } else if (windPower <= 7) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The region code picks one of five format resources. The first list formats windSpeed as is.
     * KE, TZ, TN and "UK" scale it by 0.6213712, and the third list scales it by 0.2777778, each
     * to one decimal in the default locale. Every other region shows windPower as an integer. For
     * example, windSpeed 20 in KE gives "12.4" inside its format.
     */
    public static String getWindInfo(Context context, int windPower, double windSpeed) {
        String windInfo;
        String regioncountryCode = SystemPropertyUtils.getCountryRegion();
        WeatherLog.debug("DescUtils", "countryCode=" + regioncountryCode
                + ", windPower=" + windPower + "windSpeed=" + windSpeed);

        // Only -1 short-circuits to "--", and only after the debug log has run; other negative
        // powers still go through formatting.
        if (windPower == -1) {
            return "--";
        }

        if ("AE".equals(regioncountryCode) || "MA".equals(regioncountryCode)
                || "UA".equals(regioncountryCode) || "EG".equals(regioncountryCode)
                || "PL".equals(regioncountryCode) || "NG".equals(regioncountryCode)
                || "JO".equals(regioncountryCode) || "ZA".equals(regioncountryCode)
                || "TR".equals(regioncountryCode) || "IT".equals(regioncountryCode)
                || "DE".equals(regioncountryCode) || "ES".equals(regioncountryCode)
                || "FR".equals(regioncountryCode) || "CL".equals(regioncountryCode)
                || "CO".equals(regioncountryCode) || "RS".equals(regioncountryCode)
                || "PT".equals(regioncountryCode) || "GR".equals(regioncountryCode)
                || "IE".equals(regioncountryCode) || "IL".equals(regioncountryCode)
                || "SK".equals(regioncountryCode) || "NL".equals(regioncountryCode)
                || "XK".equals(regioncountryCode) || "KH".equals(regioncountryCode)
                || "MM".equals(regioncountryCode) || "NP".equals(regioncountryCode)
                || "LK".equals(regioncountryCode) || "SG".equals(regioncountryCode)
                || "BT".equals(regioncountryCode) || "IQ".equals(regioncountryCode)
                || "YE".equals(regioncountryCode) || "DZ".equals(regioncountryCode)
                || "AO".equals(regioncountryCode) || "PE".equals(regioncountryCode)
                || "HU".equals(regioncountryCode) || "UZ".equals(regioncountryCode)
                || "AT".equals(regioncountryCode) || "BR".equals(regioncountryCode)) {
            windInfo = String.format(context.getResources().getString(2131690462), String.format(Locale.getDefault(), "%.1f", windSpeed));
        } else if ("KE".equals(regioncountryCode) || "TZ".equals(regioncountryCode)
                || "TN".equals(regioncountryCode)) {
            windInfo = String.format(context.getResources().getString(2131690464), String.format(Locale.getDefault(), "%.1f", windSpeed * 0.6213712));
        } else if ("SA".equals(regioncountryCode) || "CZ".equals(regioncountryCode)
                || "SI".equals(regioncountryCode) || "HR".equals(regioncountryCode)
                || "CY".equals(regioncountryCode) || "BA".equals(regioncountryCode)
                || "ME".equals(regioncountryCode) || "MK".equals(regioncountryCode)
                || "AL".equals(regioncountryCode) || "PG".equals(regioncountryCode)) {
            windInfo = String.format(context.getResources().getString(2131690463), String.format(Locale.getDefault(), "%.1f", windSpeed * 0.2777778));
        } else if ("UK".equals(regioncountryCode)) {
            windInfo = String.format(context.getResources().getString(2131690465), String.format(Locale.getDefault(), "%.1f", windSpeed * 0.6213712));
        } else {
            windInfo = String.format(context.getResources().getString(2131690461), String.format(Locale.getDefault(), "%d", windPower));
        }
        WeatherLog.verbose("DescUtils", "getWindInfo:" + windInfo);
        return windInfo;
    }

    /**
     * An index of 0..3 selects from a string array of at least four entries; any other value gives
     * "--".
     */
    public static String getUvDesc(int uvLevel, WeatherApplication application) {
        String[] levels = application.getResources().getStringArray(2130903142);
        boolean validLevel = uvLevel >= 0 && uvLevel <= 3;
        return validLevel ? levels[uvLevel] : "--";
    }

    /**
     * 0–2 gives 0, 3–4 gives 1, 5–6 gives 2, 7–18 gives 3, and anything outside 0..18 gives -1.
     * For example, 5 gives 2.
     */
    public static int getUvLevel(int uvIndex) {
        if (uvIndex < 0 || uvIndex > 18) {
            return -1;
        }
        return uvIndex <= 2 ? 0 : uvIndex <= 4 ? 1 : uvIndex <= 6 ? 2 : 3;
    }

    /**
     * Registers handler on source through the internal kotlinx completion hook and returns the
     * DisposableHandle that removes it.
     */
    public static DisposableHandle launchAsync(Job source, boolean flag, JobNode handler, int mask) {
        // Mask bit 1 forces the first flag to false, and bit 2 alone decides the second. source
        // must be a JobSupport, or the cast throws.
        boolean first = (mask & 1) != 0 ? false : flag;
        boolean second = (mask & 2) != 0;
        return ((JobSupport) source).invokeOnCompletionInternal$kotlinx_coroutines_core(first, second, handler);
    }

    /**
     * Filled together with isTagEnabledMethod on the first reflective fallback in isTraceEnabled,
     * so the hidden field and method are looked up only once.
     */
    public static long traceTagApp;
    public static Method isTagEnabledMethod;
    /**
     * Uses the public Trace.isEnabled while no reflected method is cached. If that method or class
     * is missing at run time, it falls back to the hidden Trace.isTagEnabled(TRACE_TAG_APP) by
     * reflection. A reflection failure is logged at verbose level and reported as false. An
     * exception thrown inside isTagEnabled is rethrown, unwrapped if it is a RuntimeException.
     */
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
        }
        boolean result = false;

        try {
            if (isTagEnabledMethod == null) {
                // traceTagApp is stored before the method lookup. If getMethod fails,
                // isTagEnabledMethod stays null and the whole lookup is retried on the next call.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod =
                        Trace.class.getMethod("isTagEnabled", long.class);
            }
            result = (boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else {
                    throw new RuntimeException(cause);
                }
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
        }

        return result;
    }

    public static boolean isLayoutRtl(View view) {
        // The value 1 is the RTL layout direction; LTR and any other value give false.
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * Requires both language zh and country CN, so zh-TW, zh-HK or a bare zh locale return false.
     */
    public static boolean isChineseLocale() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        return "zh".equals(language) && "CN".equals(country);
    }


    /**
     * Returns the shader id on success and 0 when creation or compilation fails, so callers should
     * test for 0. It must run on a thread with a current GL context.
     */
    public static int compileShader(int shaderType, String shaderSource) {
        int shaderId = GLES20.glCreateShader(shaderType);
        if (shaderId != 0) {
            GLES20.glShaderSource(shaderId, shaderSource);
            GLES20.glCompileShader(shaderId);
            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            if (compileStatus[0] == 0) {
                WeatherLog.error("ES20_ERROR", "Could not compile shader " + shaderType + ":");
                // The info log is read before glDeleteShader, because the log belongs to the
                // shader object being deleted.
                WeatherLog.error("ES20_ERROR", GLES20.glGetShaderInfoLog(shaderId));
                GLES20.glDeleteShader(shaderId);
                shaderId = 0;
            }
        }
        return shaderId;
    }

    /**
     * Returns at once if inputConnection is null or a hint is already set. When inputConnection is
     * non-null, editorInfo is dereferenced, so it must not be null then.
     */
    public static void findScrollableParent(View view, EditorInfo editorInfo, InputConnection inputConnection) {
        if (inputConnection == null) {
            return;
        } else if (editorInfo.hintText != null) {
            return;
        } else {
            // Walks up the parent chain without acting on any parent.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
            return;
        }
    }

    /**
     * From API 31 the distance actually consumed by the stretch effect is returned. On older
     * versions onPull is applied and the full deltaDistance is reported as consumed.
     */
    public static float onPullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }
}
