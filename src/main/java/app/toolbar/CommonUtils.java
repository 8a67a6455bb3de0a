/*
 * Stateless static helpers used across the toolbar code. They cover string and builder assembly,
 * debug logging under a caller-given tag, simple float and double formulas, and single-element
 * iterators that supply the Android main dispatcher factory and exception pre-handler to coroutine
 * service lookup. A few guards throw ClassCastException when given any non-null argument. No
 * helper keeps state between calls, so they can be called in any order.
 */
package app.toolbar;

import android.view.View;

import com.quadedor.news.base.utils.KNResourceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.vivo.vipc.common.database.action.untils.ProjectionMap;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.PreferenceUtils;

import app.log2.SpringLog;
import app.physics.shape.DebugShape;
import vipc.producer.VipcLog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class CommonUtils {
    public static String concat(String s, String customkey) {
        return new StringBuilder(s).append(customkey).toString();
    }

    /**
     * Returns the builder's whole content, not just the new part, and leaves the builder holding
     * it: builder "id=" with 5 and ';' returns "id=5;".
     */
    public static String appendIntCharAndReturn(StringBuilder builder, int propertyId, char c) {
        builder.append(propertyId);
        builder.append(c);
        return builder.toString();
    }

    public static StringBuilder buildString(String prefix, int value, String separator, String key, String suffix) {
        return new StringBuilder(prefix).append(value).append(separator).append(key).append(suffix);
    }

    public static ProjectionMap.Builder addProjections(ProjectionMap.Builder builder, String column1, String column2, String column3, String column4) {
        return builder.add(column1).add(column2).add(column3).add(column4);
    }

    /**
     * Passes only on null; any non-null shape throws ClassCastException.
     */
    public static void checkNullCast(DebugShape debugShape) {
        if (debugShape != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The list always holds exactly one factory. Any Throwable raised while building it is
     * rewrapped as ServiceConfigurationError, the error type that ServiceLoader iteration raises.
     */
    public static Iterator createDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static Iterator createExceptionPreHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Appends the int and s to builder, copies the builder's full text into bottom, then returns a
     * fresh builder seeded with manager: builder "w=", 10 and ";" add "w=10;" to bottom. The
     * caller's builder keeps the appended text.
     */
    public static StringBuilder appendIntToBuffer(StringBuilder builder, int view, String s, StringBuffer bottom, String manager) {
        builder.append(view);
        builder.append(s);
        bottom.append(builder.toString());
        return new StringBuilder(manager);
    }

    /**
     * Follows the same flow as appendIntToBuffer, but the appended value is the view's simple name
     * as VStringUtils resolves it.
     */
    public static StringBuilder appendViewName(View view, StringBuilder builder, String s, StringBuffer bottom, String manager) {
        builder.append(VStringUtils.getObjectSimpleName(view));
        builder.append(s);
        bottom.append(builder.toString());
        return new StringBuilder(manager);
    }

    public static void checkNullClassCast(Class cls) {
        if (cls != null) {
            throw new ClassCastException();
        }
    }

    public static void checkNullContext(CoroutineContext context) {
        if (context != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Gives (width - size*scale)*value: size 10, scale 2, width 30 and value 0.5 give (30-20)*0.5
     * = 5.
     */
    public static float scaleDiff(float size, float scale, float width, float value) {
        return (width - (size * scale)) * value;
    }

    /**
     * Multiplies left to right, then adds height: 2, 3, 4 and 1 give 2*3*4+1 = 25.
     */
    public static double multiplyAdd(double y, double width, double value, double height) {
        return y * width * value + height;
    }

    public static float multiplyAddFloat(float y, float width, float value, float height) {
        return y * width * value + height;
    }

    /**
     * Gives (width - minRgbColorValue)*contentHeight + titleHeight: 10, 4, 2 and 1 give 6*2+1 =
     * 13.
     */
    public static double scaleOffset(double width, double minRgbColorValue, double contentHeight, double titleHeight) {
        return (width - minRgbColorValue) * contentHeight + titleHeight;
    }

    /**
     * Evaluates left to right, so d multiplies the quotient: 2, 3, 4 and 8 give 6/4 = 1.5, then
     * 1.5*8 = 12. A zero c yields infinity or NaN under IEEE double rules, not an exception.
     */
    public static double proportion(double a, double b, double c, double d) {
        return (a * b) / c * d;
    }

    public static String appendFloatAndReturn(StringBuilder builder, float value, String s) {
        builder.append(value);
        builder.append(s);
        return builder.toString();
    }

    /**
     * Returns nothing; the formatted resource string and then newPath end up in the caller's
     * builder.
     */
    public static void appendResString(int resId, Object[] formatArgs, StringBuilder builder, String newPath) {
        builder.append(KNResourceUtils.getString(resId, formatArgs));
        builder.append(newPath);
    }

    /**
     * Follows the same flow as appendIntToBuffer, with a float as the appended value.
     */
    public static StringBuilder appendFloatToBuffer(StringBuilder builder, float view, String s, StringBuffer bottom, String manager) {
        builder.append(view);
        builder.append(s);
        bottom.append(builder.toString());
        return new StringBuilder(manager);
    }

    /**
     * getClass() dereferences webActivity, so a null activity throws NullPointerException. The
     * result itself depends only on url and the static list of trusted domains.
     */
    public static boolean matchesWebActivity(WebActivity webActivity, String url) {
        webActivity.getClass();
        return PreferenceUtils.isDomainAllowed(url, WebActivity.getTrustedDomains());
    }

    /**
     * Builds the message by plain string concatenation, such as "count=" and 3 giving "count=3",
     * and logs it with applyLabel as the tag.
     */
    public static void logInt(String message, int value, String applyLabel) {
        VLogUtils.d(applyLabel, message + value);
    }

    public static void logFloat(String message, float value, String applyLabel) {
        VLogUtils.d(applyLabel, message + value);
    }

    /**
     * Mutates the caller's builder by appending value before logging its whole content.
     */
    public static void logBuilderFloat(StringBuilder builder, float value, String tag) {
        builder.append(value);
        SpringLog.verbose(tag, builder.toString());
    }

    public static void logConcat(String prefix, String suffix, String tag) {
        VipcLog.debug(tag, new StringBuilder(prefix).append(suffix).toString());
    }
}
