/*
 * Static helpers covering several tasks: a host theme color lookup with a one-value cache, warm-up
 * logging, span values keyed by name, refresh and load-more status names and predicates, lenient
 * JSON string reads, a manufacturer check, GL shader compilation from assets and IntRange
 * building. getHostThemeColor prefers the shared themeConfig map, then stored config, then a
 * bundled asset. The status helpers share the codes listed on statusToString.
 */
package adbase;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.quadedor.news.base.config.CommonConfigOutput;
import com.quadedor.news.base.utils.KNHostColorUtils;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNUtils;

import app.common.KNLog;
import warmup.WarmupConfig;
import pager.StringHelper;
import kotlin.ranges.IntRange;
import com.vivo.weather.utils.WeatherLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class UiHelper {

    /**
     * -1 marks no cached color, and only a color read from themeConfig is stored here. Opaque
     * white also parses to -1, so it is looked up again on every call.
     */
    public static int cachedHostColor = -1;

    public static Map themeConfig;

    public abstract void release();

    public static int getHostThemeColor() {
        if (cachedHostColor != -1)
            return cachedHostColor;

        int hostColor = KNHostColorUtils.DEFAULT_THEME_COLOR;
        if (TextUtils.isEmpty("host_color")) {
            return hostColor;
        }
        // A non-empty themeConfig decides alone: without a host_color key the default is returned
        // uncached, and the stored and bundled configs are not read.
        if (!KNUtils.isEmpty(themeConfig)) {
            if (!themeConfig.containsKey("host_color")) {
                return hostColor;
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // malformed host_color reaches the caller.
            hostColor = Color.parseColor((String) themeConfig.get("host_color"));
            return cachedHostColor = hostColor;
        }

        // Fall back to the stored or bundled common config; this result is not cached
        String commonConfigStr = KNSpUtils.getLibSpString("kxk_sdk_common_config", null);
        if (TextUtils.isEmpty(commonConfigStr)) {
            // The bundled asset is read only when the stored string is null or empty.
            commonConfigStr = KNResourceUtils.getStringFromAssets("kxk_sdk_local_common_config.json");
        }

        CommonConfigOutput commonConfigOutput = null;
        if (!TextUtils.isEmpty(commonConfigStr)) {
            commonConfigOutput = KNJsonUtils.decode(commonConfigStr, CommonConfigOutput.class);
        }
        if (commonConfigOutput != null) {
            if (commonConfigOutput.themeConfig != null && commonConfigOutput.themeConfig.get("host_color") != null) {
                hostColor = Color.parseColor(commonConfigOutput.themeConfig.get("host_color"));
            }
        }
        return hostColor;
    }

    public static void logWarmup(String tag, String format, Object... args) {
        // The message is formatted once for each enabled sink, and a format that does not match
        // args throws from String.format.
        if (WarmupConfig.debugLog)
            Log.d("KXK_WARMUP_".concat(tag), String.format(format, args));
        if (WarmupConfig.logListener != null)
            KNLog.logDebug(tag, String.format(format, args));
    }

    public static Integer getWeatherSpan(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Any key with the weather_double_column_ prefix maps to 36 and the exact
        // globalsearch_information_tab key maps to 81; other keys, null and empty give null.
        if (key.startsWith("weather_double_column_")) {
            return 36;
        }

        if (key.equals("globalsearch_information_tab")) {
            return 81;
        }

        return null;
    }

    public static String getRefreshStatusText(int status) {
        // Same mapping as statusToString; codes outside -4 to 4 give status_illegal!.
        switch (status) {
            case 0:
                return "status_default";
            case -1:
                return "status_swiping_to_refresh";
            case -2:
                return "status_release_to_refresh";
            case -3:
                return "status_refreshing";
            case -4:
                return "status_refresh_returning";
            case 1:
                return "status_swiping_to_load_more";
            case 2:
                return "status_release_to_load_more";
            case 3:
                return "status_loading_more";
            case 4:
                return "status_load_more_returning";
            default:
                return "status_illegal!";
        }
    }

    public static String optStringField(String name, JSONObject json) {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so both yield
            // null; any other failure, a null json included, also becomes null.
            if (json.isNull(name)) {
                return null;
            }
            return json.getString(name);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static boolean isLgeOrSamsung() {
        String androidBrand = android.os.Build.MANUFACTURER;
        return (androidBrand.toLowerCase(Locale.ENGLISH).equals("lge")
                || androidBrand.toLowerCase(Locale.ENGLISH).equals("samsung"));
    }

    public static boolean isPositive(int ordinal) {
        if (ordinal > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLoadingStatus(int status) {
        return status == 3;
    }

    public static boolean isRefreshingStatus(int status) {
        return status == -3;
    }

    public static boolean isDefaultStatus(int status) {
        return status == 0;
    }

    public static int loadShader(Context context, int type, String filename) {
        String shaderCode = "";
        try {
            InputStream inputStream = context.getAssets().open(filename);
            // The whole asset is read in one call sized by available(). A read error is logged and
            // compilation goes ahead with the initial source.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            shaderCode = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("loadShader error:"), "ShaderLoader");
        }

        // GLES20 calls need a current GL context on the calling thread.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        final int[] compileStatus = new int[1];

        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        // A status of 0 means compilation failed: the info log is written, but the handle is still
        // returned, so callers must check the status themselves.
        if (compileStatus[0] == 0) {
            WeatherLog.error("ShaderLoader", "loadShader error" + GLES20.glGetShaderInfoLog(shader));
        }

        return shader;
    }

    public static IntRange createIntRange(int v, int l) {
        // l - 1 would wrap from Integer.MIN_VALUE to MAX_VALUE, so that bound gives the empty
        // range; otherwise the range runs from v to l exclusive, so (2, 5) gives 2..4.
        if (l <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY(); // Return empty range if l is minimum integer
        }
        return new IntRange(v, l-1);
    }

    /**
     * Pull-to-refresh / load-more status of a refresh layout: -4 refresh returning, -3 refreshing,
     * -2 release to refresh, -1 swiping to refresh, 0 default, 1 swiping to load more, 2 release
     * to load more, 3 loading more, 4 load-more returning.
     */
    public static String statusToString(int status) {
        switch (status) {
            case -4: return "status_refresh_returning";
            case -3: return "status_refreshing";
            case -2: return "status_release_to_refresh";
            case -1: return "status_swiping_to_refresh";
            case 0: return "status_default";
            case 1: return "status_swiping_to_load_more";
            case 2: return "status_release_to_load_more";
            case 3: return "status_loading_more";
            case 4: return "status_load_more_returning";
            default: return "status_illegal!";
        }
    }

    public static boolean isStatusDefault(int status) {
        return status == 0;
    }

    public static boolean isRefreshing(int status) {
        return status == -3;
    }

    public static boolean isLoadingMore(int status) {
        return status == 3;
    }

    public static boolean isLoadMoreStatus(int status) {
        // Every positive code is a load-more phase (1 to 4); 0 and the negative refresh codes give
        // false.
        return status > 0;
    }
}
